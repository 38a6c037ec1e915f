package co.belvirex.app.utils.repositories.checkout

import androidx.lifecycle.MutableLiveData

interface CheckoutRepositoryInterface {
    /** What the url of the page after a completed checkout holds. */
    val thanksMessage: String

    /** The secure payment challenge page to show; null or empty once the challenge is over. */
    val showSecurePaymentChallengeLiveData: MutableLiveData<String?>
}

object CheckoutRepository : CheckoutRepositoryInterface {

    override val thanksMessage = "thank_you"

    override val showSecurePaymentChallengeLiveData = MutableLiveData<String?>()
}
