/*
 * An SQLite helper for belvirex.db at version 1, built only through buildDatabase since the
 * constructor is private.
 */
package co.belvirex.datamodel

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.CoroutineScope

/**
 * The app's local database; it holds no tables yet.
 */
class AppDatabase private constructor(context: Context) : SQLiteOpenHelper(context, NAME, null, VERSION) {

    override fun onCreate(db: SQLiteDatabase) = Unit

    /**
     * Raising VERSION runs this empty upgrade, which leaves the file as it is.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        private const val NAME = "belvirex.db"
        private const val VERSION = 1

        /**
         * scope is unused, and each call makes a new helper.
         */
        fun buildDatabase(context: Context, scope: CoroutineScope) = AppDatabase(context)
    }
}
