/*
 * A web view fragment for a secure payment challenge page. newInstance stores only the URL under
 * "url". While the page loads, the progress indicator is shown. When the view model signals that
 * the challenge has ended, the host activity is given RESULT_OK and finished.
 */
package co.belvirex.app.webview.checkoutchallenge

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import co.belvirex.app.modules.base.BaseActivity
import co.belvirex.app.webview.WebViewFragment
import co.belvirex.commonandroid.extensions.view.visible

class SecurePaymentChallengeFragment :
    WebViewFragment() {

    /**
     * Created on first use and scoped to this fragment.
     */
    private val viewModel by lazy { ViewModelProvider(this)[SecurePaymentChallengeViewModel::class.java] }

    companion object {
        fun newInstance(url: String): SecurePaymentChallengeFragment {
            val fragment = SecurePaymentChallengeFragment()
            val args = Bundle()
            args.putString("url", url)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeChallengeFinished()
    }

    /**
     * Does not call super, so only the progress indicator is shown here.
     */
    override fun onPageStarted(url: String?) {
        binding.progressIndicator.visible()
    }

    private fun observeChallengeFinished() {
        // Tied to the view lifecycle. If the host is not a BaseActivity, the signal is ignored.
        viewModel.challengeFinishedLiveData.observe(viewLifecycleOwner){
           (activity as? BaseActivity)?.apply {
               setResult(Activity.RESULT_OK)
               finish()
           }
        }
    }
}
