package com.meltarix.portal.database.providers.clients

import android.content.Context
import com.meltarix.portal.database.MailDatabase

class AccountProviderClient(context: Context) {

    /**
     * The first readableDatabase call creates the file and the account table.
     */
    private val database = MailDatabase(context)

    /** Null when the account has no row or no PGP flag. */
    fun isAccountPGPEnabled(accountId: Long): Boolean? =
        database.readableDatabase
            .rawQuery("SELECT pgp_enabled FROM account WHERE _id = ?", arrayOf(accountId.toString()))
            .use { cursor -> if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) != 0 else null }
}
