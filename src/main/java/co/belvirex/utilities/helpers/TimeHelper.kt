package co.belvirex.utilities.helpers

import java.util.concurrent.TimeUnit

object TimeHelper {

    /** The epoch millis of [days] days before now. */
    fun daysAgo(days: Int): Long = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong())
}
