/*
 * Inflates the layout once and looks the toolbar up by id, so callers reach it without searching.
 */
package co.belvirex.app.webview.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import co.belvirex.app.webview.R

/** The views of activity_web_view. */
class ActivityWebViewBinding private constructor(val root: View, val toolbar: Toolbar) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityWebViewBinding {
            // Without a parent, the root's own layout parameters from the XML are dropped.
            val root = inflater.inflate(R.layout.activity_web_view, null, false)
            return ActivityWebViewBinding(root, root.findViewById(R.id.toolbar))
        }
    }
}
