/*
 * Answers whether contact sharing should auto-present, given a returning-user flag.
 */
package co.belvirex.app.utils.helpers

interface ContactSharingAutoPresentHelperInterface {
    fun shouldAutoPresentContactSharing(isReturningUser: Boolean): Boolean
}
