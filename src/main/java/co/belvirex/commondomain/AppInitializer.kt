package co.belvirex.commondomain

import android.app.Application

/**
 * One piece of set-up that runs when the application is created.
 */
interface AppInitializer {
    fun init(application: Application)
}
