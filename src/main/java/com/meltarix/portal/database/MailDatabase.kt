/*
 * Opens a version-1 SQLite database whose one table records per-account PGP flags.
 */
package com.meltarix.portal.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The app's SQLite database. */
class MailDatabase(context: Context) : SQLiteOpenHelper(context, "mail.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // pgp_enabled is nullable; AccountProviderClient reads NULL as an unknown flag.
        db.execSQL("CREATE TABLE account (_id INTEGER PRIMARY KEY, pgp_enabled INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
