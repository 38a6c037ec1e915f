package co.belvirex.commonui.listeners

import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * What a web page asks of the app: device permissions, files, the location.
 */
interface WebChromeClientListener {
    fun onPermissionRequest(request: PermissionRequest)
    fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean
    fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback)
}
