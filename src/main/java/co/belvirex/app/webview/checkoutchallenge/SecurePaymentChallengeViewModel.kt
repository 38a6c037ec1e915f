package co.belvirex.app.webview.checkoutchallenge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import co.belvirex.app.utils.repositories.checkout.CheckoutRepository
import co.belvirex.app.utils.repositories.checkout.CheckoutRepositoryInterface

/**
 * ViewModel for handling the secure payment challenge page.
 *
 * This ViewModel observes changes in the `showSecurePaymentChallengeLiveData` from [CheckoutRepositoryInterface]
 * and updates the `challengeFinishedLiveData` to indicate when the challenge has finished.
 *
 * The ViewModel is responsible for determining when the secure payment challenge is complete, based on the
 * `showSecurePaymentChallengeLiveData` value in the [CheckoutRepositoryInterface].
 */
internal class SecurePaymentChallengeViewModel(
    checkoutRepository: CheckoutRepositoryInterface = CheckoutRepository
) : ViewModel() {

    /**
     * Mutable only here. Callers see the read-only challengeFinishedLiveData.
     */
    private val challengeFinishedMediatorLiveData = MediatorLiveData<Unit>()

    /**
     * LiveData that emits when the secure payment challenge has finished.
     *
     * This LiveData will emit a [Unit] when the challenge is considered complete.
     */
    val challengeFinishedLiveData: LiveData<Unit> = challengeFinishedMediatorLiveData
        
    init {
        // The source is observed only while challengeFinishedLiveData has an active observer.
        challengeFinishedMediatorLiveData.addSource(checkoutRepository.showSecurePaymentChallengeLiveData) {
            // A null or empty value means the challenge is no longer shown. Every such value emits
            // again. postValue delivers later on the main thread.
            if (it.isNullOrEmpty()) challengeFinishedMediatorLiveData.postValue(Unit)
        }
    }
}
