/*
 * Stand-in for the app's Iterable push set-up: the Iterable SDK is not part of this build and no build setting
 * turns it on, so there is nothing to set up.
 */
package co.belvirex.app.utils.iterable

class IterablePushNotificationHelper {

    companion object {
        fun init() = Unit
    }
}
