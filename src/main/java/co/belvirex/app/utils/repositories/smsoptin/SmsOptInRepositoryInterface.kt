package co.belvirex.app.utils.repositories.smsoptin

interface SmsOptInRepositoryInterface {
    val isEnabled: Boolean

    /** Days between two offers of SMS opt-in. */
    val frequency: Int?
}
