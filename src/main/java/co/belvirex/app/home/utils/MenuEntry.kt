/*
 * Wraps one settings menu item with the destination it leads to and the kind of view that shows
 * it. The destination is resolved once, when the entry is built, from the item's type first and
 * then its destination. The view type follows from that destination. Two factories build the fixed
 * account and install entries from string resources.
 */
package co.belvirex.app.home.utils

import co.belvirex.app.R
import co.belvirex.app.home.utils.enums.ViewType
import co.belvirex.app.utils.enums.MenuDestination
import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepository
import co.belvirex.commondomain.settings.SettingsMenu
import com.belvirex.tracker.events.AccountCreateSource

data class MenuEntry(
    val settingsMenu: SettingsMenu,
    /** Where an account created from this entry came from. */
    val accountCreateSource: AccountCreateSource? = null,
) {
    val menuDestination = MenuDestination.fromString(settingsMenu.type, settingsMenu.destination)

    /**
     * For example, type "webview" gives WEBVIEW and so ViewType.WEBVIEW. A null destination, when
     * neither name matches, falls to FRAGMENT like any unlisted one.
     */
    val viewType = when (menuDestination) {
        MenuDestination.COLLECTION -> ViewType.COLLECTION
        MenuDestination.INSTALL -> ViewType.INSTALL
        MenuDestination.CONTACT_SHARING -> ViewType.REFERRAL
        MenuDestination.WEBVIEW -> ViewType.WEBVIEW
        MenuDestination.WISH_LIST -> ViewType.WISH_LIST
        MenuDestination.SMS_OPTIN -> ViewType.SMS_OPTIN
        else -> ViewType.FRAGMENT
    }

    companion object {
        fun myAccountEntry(source: AccountCreateSource?) = MenuEntry(
            SettingsMenu(ResourceRepository.getString(R.string.menu_my_account), destination = MenuDestination.MY_ACCOUNT.key),
            source
        )

        fun installEntry() = MenuEntry(
            SettingsMenu(ResourceRepository.getString(R.string.menu_install), destination = MenuDestination.INSTALL.key, image = "ic_get_app")
        )
    }
}
