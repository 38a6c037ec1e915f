/*
 * A host activity implements this to receive page titles, which may be null.
 */
package co.belvirex.app.webview.utils.listeners

interface UpdatePageTitleListener {
    fun updatePageTitle(title: String?)
}
