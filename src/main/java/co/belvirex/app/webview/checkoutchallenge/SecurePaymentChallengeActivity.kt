/*
 * Sets the challenge layout and puts the challenge fragment into its container on first creation.
 */
package co.belvirex.app.webview.checkoutchallenge

import android.os.Bundle
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.webview.R

/**
 * Hosts the secure payment challenge page of the "url" extra.
 */
class SecurePaymentChallengeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secure_payment_challenge)
        // After recreation the fragment manager restores the existing fragment, so only the first
        // creation adds one; a missing extra becomes an empty url.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SecurePaymentChallengeFragment.newInstance(intent.getStringExtra("url").orEmpty()))
                .commit()
        }
    }
}
