/*
 * Stand-in for the app's Iterable push set-up: the Iterable SDK is not part of this build and no build setting
 * turns it on, so Iterable stays off and never supplies a launch intent.
 */
package co.belvirex.app.utils.iterable

import android.content.Intent

class IterablePushNotificationHelper {

    fun isIterableEnabled() = false

    /** The intent of the Iterable notification that opened the app; there is none without the SDK. */
    fun provideIterableIntent() = Intent()

    companion object {
        private var instance: IterablePushNotificationHelper? = null

        fun init() {
            instance = IterablePushNotificationHelper()
        }

        fun getInstance() = instance
    }
}
