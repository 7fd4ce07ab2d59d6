package com.meltarix.portal.consents

import android.content.Context
import android.preference.PreferenceManager

/** Writes the consent strings under the IAB TCF keys of the default shared preferences. */
class GoogleConsentStorage(context: Context) {

    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The key names come from the IAB TCF standard; SDKs that read consent look them up here.
     */
    fun persistTcString(tcString: String) = sharedPreferences.edit().putString("IABTCF_TCString", tcString).apply()

    fun persistAcString(acString: String) = sharedPreferences.edit().putString("IABTCF_AddtlConsent", acString).apply()
}
