/*
 * Saves and reads the TC and AC consent strings for an account. Writes from a TracoResponse go to
 * the account record in Preferences and, only when the account is the default one, to
 * GoogleConsentStorage as well. Reads use Preferences alone and return an empty string when the
 * account or value is absent.
 */
package com.meltarix.portal.consents

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.network.responses.TracoResponse

import dagger.Reusable

@Reusable
class ConsentStorage(private val preferences: Preferences, private val googleConsentStorage: GoogleConsentStorage) {

    fun persistTracoConsent(accountId: Long, tracoResponse: TracoResponse) {
        preferences.getAccount(accountId)?.let { account ->
            account.tcString = tracoResponse.tcString
            account.acString = tracoResponse.acString
            account.save(preferences)
        }
        // This check is independent of the lookup above, so the Google copy is still written for
        // the default account even if getAccount returned null.
        preferences.defaultAccount?.let { account ->
            if (account.id == accountId) {
                googleConsentStorage.persistAcString(tracoResponse.acString)
                googleConsentStorage.persistTcString(tracoResponse.tcString)
            }
        }
    }

    fun getTcString(accountId: Long): String {
        // A non-negative id selects that account, while any negative id, e.g. -1, falls back to
        // the default account; a missing account or null string yields "".
        if (accountId >= 0) {
            val account = preferences.getAccount(accountId) ?: return ""
            return account.tcString ?: ""
        } else {
            val account = preferences.defaultAccount ?: return ""
            return account.tcString ?: ""
        }
    }

    /**
     * Same lookup rule as getTcString, reading acString instead.
     */
    fun getAcString(accountId: Long): String {
        if (accountId >= 0) {
            val account = preferences.getAccount(accountId) ?: return ""
            return account.acString ?: ""
        } else {
            val account = preferences.defaultAccount ?: return ""
            return account.acString ?: ""
        }
    }
}
