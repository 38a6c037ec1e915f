package co.belvirex.app.utils.extensions

import co.belvirex.app.home.utils.extensions.imageResource
import co.belvirex.app.utils.enums.MenuDestination
import co.belvirex.commondomain.app.App

/** The icon of the menu's cart entry. */
fun App.getCartIcon(): Int? = settings?.menu
    ?.firstOrNull { MenuDestination.fromString(it.type, it.destination) == MenuDestination.CART }
    ?.imageResource
