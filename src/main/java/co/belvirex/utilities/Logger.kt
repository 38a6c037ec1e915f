package co.belvirex.utilities

import android.util.Log

object Logger : LogInterface {

    /**
     * The simple name of the class it is read in, as a log tag.
     */
    val Any.TAG: String
        @JvmName("tagOf")
        get() = getTAG(this)

    fun getTAG(any: Any): String = any.javaClass.simpleName

    override fun logWarning(tag: String, message: String) {
        Log.w(tag, message)
    }

    override fun logError(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
