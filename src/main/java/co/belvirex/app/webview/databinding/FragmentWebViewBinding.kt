/*
 * Inflates the fragment layout and looks up its web view and progress bar by id, once per
 * inflation.
 */
package co.belvirex.app.webview.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import co.belvirex.app.webview.R

/** The views of fragment_web_view. */
class FragmentWebViewBinding private constructor(val root: View, val webView: WebView, val progressIndicator: ProgressBar) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentWebViewBinding {
            // Uses the container for layout parameters without attaching; the fragment manager
            // adds the returned root.
            val root = inflater.inflate(R.layout.fragment_web_view, parent, false)
            return FragmentWebViewBinding(root, root.findViewById(R.id.webView), root.findViewById(R.id.progressIndicator))
        }
    }
}
