package com.meltarix.portal.account

import android.content.Context
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The accounts, kept as JSON in shared preferences in the order they were first saved. The first
 * saved account is the default account.
 */
@Singleton
class Preferences @Inject constructor(context: Context) {

    private val sharedPreferences = context.getSharedPreferences("accounts", Context.MODE_PRIVATE)
    private val mapper = jacksonObjectMapper()

    /**
     * Parsed anew from the stored JSON on every read, so changing the returned array saves
     * nothing; "[]" gives an empty array.
     */
    val accounts: Array<Account>
        get() = mapper.readValue(sharedPreferences.getString(KEY_ACCOUNTS, "[]")!!)

    val defaultAccount: Account?
        get() = accounts.firstOrNull()

    fun getAccount(id: Long): Account? = accounts.firstOrNull { it.id == id }

    /**
     * A known id is replaced in place, keeping the order and so the default account; a new id goes
     * last.
     */
    fun save(account: Account) {
        val saved = accounts.toMutableList()
        val index = saved.indexOfFirst { it.id == account.id }
        if (index >= 0) saved[index] = account else saved.add(account)
        sharedPreferences.edit().putString(KEY_ACCOUNTS, mapper.writeValueAsString(saved)).apply()
    }

    private companion object {
        const val KEY_ACCOUNTS = "accounts"
    }
}
