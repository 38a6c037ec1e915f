/*
 * Stand-in for the app's Sailthru marketing set-up: the Sailthru SDK is not part of this build and no build
 * setting turns it on, so there is nothing to set up.
 */
package co.belvirex.app.utils.sailthru

object Sailthru {
    fun init() = Unit
}
