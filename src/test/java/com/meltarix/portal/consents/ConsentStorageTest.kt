/*
 * Checks how ConsentStorage keeps TC and AC strings. Each pair is saved on its account in
 * Preferences, the default account's pair is also written to the IAB TCF keys, and reads give
 * empty strings where nothing is stored.
 */
package com.meltarix.portal.consents

import android.preference.PreferenceManager
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.network.responses.TracoResponse
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentStorageTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = Preferences(context)
    private val storage = ConsentStorage(preferences, GoogleConsentStorage(context))

    private fun googleStrings() = PreferenceManager.getDefaultSharedPreferences(context)
        .let { listOf(it.getString("IABTCF_TCString", null), it.getString("IABTCF_AddtlConsent", null)) }

    @Before
    fun saveAccounts() {
        // Saved first, account 1 is the default account.
        Account(1, "uuid-1", "Anna", "hid-1").save(preferences)
        Account(2, "uuid-2", "Ben", "hid-2").save(preferences)
    }

    @Test
    fun defaultAccountConsentIsStoredAndMirroredForGoogle() {
        storage.persistTracoConsent(1, TracoResponse("tc-1", "ac-1"))

        // A new Preferences instance rereads the stored JSON, so the strings must have been saved.
        val saved = Preferences(context).getAccount(1)!!
        assertEquals(listOf("tc-1", "ac-1"), listOf(saved.tcString, saved.acString))
        assertEquals(listOf("tc-1", "ac-1"), googleStrings())
        // Account id -1 resolves to the default account, here account 1.
        assertEquals(listOf("tc-1", "ac-1"), listOf(storage.getTcString(-1), storage.getAcString(1)))
    }

    @Test
    fun otherAndUnknownAccountsChangeOnlyTheirOwnStrings() {
        // Before any consent is stored, reads return empty strings, and -1 does too.
        assertEquals(listOf("", ""), listOf(storage.getTcString(1), storage.getAcString(-1)))
        storage.persistTracoConsent(1, TracoResponse("tc-1", "ac-1"))
        storage.persistTracoConsent(2, TracoResponse("tc-2", "ac-2"))
        storage.persistTracoConsent(9, TracoResponse("tc-9", "ac-9"))

        // There are still two accounts, so the unknown id added none.
        assertEquals(listOf("tc-1", "tc-2"), Preferences(context).accounts.map { it.tcString })
        // Only the default account's consent reaches the Google keys, so account 2's strings did
        // not replace account 1's.
        assertEquals(listOf("tc-1", "ac-1"), googleStrings())
        assertEquals(listOf("tc-2", "ac-2"), listOf(storage.getTcString(2), storage.getAcString(2)))
        assertEquals(listOf("", ""), listOf(storage.getTcString(9), storage.getAcString(9)))
    }
}
