/*
 * Logging behind an interface; Logger forwards both calls to Android's Log.
 */
package co.belvirex.utilities

interface LogInterface {
    fun logWarning(tag: String, message: String)
    fun logError(tag: String, message: String, throwable: Throwable?)
}
