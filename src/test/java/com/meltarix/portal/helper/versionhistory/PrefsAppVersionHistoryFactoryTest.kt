/*
 * Checks PrefsAppVersionHistoryFactory against its app_versions preferences. The current version
 * code 61803 is appended once, the history is trimmed to ten codes, and a stored code that cannot
 * be parsed throws.
 */
package com.meltarix.portal.helper.versionhistory

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsAppVersionHistoryFactoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("app_versions", Context.MODE_PRIVATE)
    private val factory = PrefsAppVersionHistoryFactory()

    private fun stored() = listOf(prefs.getString("version_history", null), prefs.getString("formatted_version_history", null))

    @Test
    fun firstLaunchStoresTheCurrentVersionAndTheNextAddsNothing() {
        val history = factory.appVersionHistoryInfo(context)
        assertEquals(listOf(0, 61803), history.versionCodes)
        assertEquals(listOf("", "6.18.3"), history.formattedVersions)
        assertEquals(listOf("0,61803", "6.18.3,"), stored())

        // The current code is already last, so a second launch stores nothing new.
        assertEquals(listOf(0, 61803), factory.appVersionHistoryInfo(context).versionCodes)
        assertEquals(listOf("0,61803", "6.18.3,"), stored())
    }

    @Test
    fun keepsTheNewestNineOlderCodes() {
        prefs.edit().putString("version_history", (1..10).joinToString(",")).commit()
        // Ten stored codes plus the current one makes eleven, so the oldest, 1, is dropped to keep
        // ten.
        assertEquals((2..10).toList() + 61803, factory.appVersionHistoryInfo(context).versionCodes)
    }

    @Test(expected = RuntimeException::class)
    fun storedEntryThatIsNotANumberThrows() {
        // "x" is not a number, and the parse failure surfaces as a RuntimeException.
        prefs.edit().putString("version_history", "61802,x").commit()
        factory.appVersionHistoryInfo(context)
    }
}
