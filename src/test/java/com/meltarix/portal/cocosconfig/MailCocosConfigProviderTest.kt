/*
 * Checks under Robolectric what MailCocosConfigProvider puts into a pre-filled context. That
 * covers app data from the device, locale, version code and package info, a stored random bucket,
 * and one entry per saved account whose properties combine the Account fields with the PGP flag
 * read from MailDatabase. A second test covers a missing package info, no accounts and a locale
 * without a three-letter country.
 */
package com.meltarix.portal.cocosconfig

import android.content.pm.PackageInfo
import android.os.Build
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.MailaccountQuota
import com.meltarix.portal.account.NotificationSetting
import com.meltarix.portal.account.PostAviseUserState
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.cocos.model.context.types.AccountBrand
import com.meltarix.portal.android.cocos.model.context.types.AppBrand
import com.meltarix.portal.database.MailDatabase
import com.meltarix.portal.database.providers.clients.AccountProviderClient
import com.meltarix.portal.helper.VersionCodeProvider
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MailCocosConfigProviderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = Preferences(context)
    private val defaultLocale = Locale.getDefault()

    /**
     * preferences.accounts is read when provider is called, so a call must follow the saves it
     * should see.
     */
    private fun provider(packageInfo: PackageInfo?) = MailCocosConfigProvider(
        "phone", true, false, preferences.accounts, packageInfo, VersionCodeProvider(),
        AccountProviderClient(context), preferences, CocosBucketProvider(context)
    )

    /**
     * Tests change the JVM-wide default locale, so it is reset to keep later tests unaffected.
     */
    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    @Test
    fun fillsAppDataAndOneEntryPerAccount() {
        // Account 1 is saved first and so becomes the default account.
        Account(1, "uuid-1", "Anna", "hid-1", euebrand = "webde", countryCodeIso = "de", testgroupString = "tg1",
            isUsingPush = true, mailaccountQuota = MailaccountQuota(25, 100), postAviseUserState = PostAviseUserState.ACTIVE,
            isOrdersCategoryActive = true, isTrackAndTraceActive = true).save(preferences)
        Account(2, "uuid-2", "Ben", "hid-2", euebrand = "gmxcom", notificationSetting = NotificationSetting(false)).save(preferences)
        // Account 3 has an unknown brand and no database row.
        Account(3, "uuid-3", "Cleo", "hid-3", euebrand = "brand-x").save(preferences)
        // AccountProviderClient opens its own MailDatabase on the same mail.db file and sees these
        // rows: PGP on for 1, off for 2, none for 3.
        MailDatabase(context).writableDatabase.execSQL("INSERT INTO account (_id, pgp_enabled) VALUES (1, 1), (2, 0)")
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

        val cocosContext = provider(packageInfo).getPreFilledBuilder().build()

        val app = cocosContext.app
        assertEquals("mail", app["appName"])
        assertEquals(false, app["debug"])
        assertEquals("phone", app["deviceType"])
        assertEquals(AppBrand.WEBDE, app["appBrand"])
        assertEquals(listOf(defaultLocale.language, defaultLocale.isO3Country), listOf(app["language"], app["country"]))
        assertEquals(listOf(Build.MANUFACTURER, Build.MODEL, 35), listOf(app["manufacturer"], app["model"], app["osVersion"]))
        // 61803 = 6 * 10000 + 18 * 100 + 3, via VersionCodeProvider.
        assertEquals(listOf("6.18.3", 61803), listOf(app["versionName"], app["versionCode"]))
        // Both ages need package info; the second test shows them missing without it.
        assertTrue((app["elapsedTimeSinceInstall"] as Long) >= 0 && (app["elapsedTimeSinceUpdate"] as Long) >= 0)
        assertEquals(mapOf("activeAdFreeSubscription" to false), cocosContext.appProperties)
        val bucket = cocosContext.generalProperties["bucket"] as Int
        assertTrue(bucket in 0..99)
        // A second provider gets the same bucket because CocosBucketProvider stored the first
        // draw.
        assertEquals(bucket, provider(packageInfo).getPreFilledBuilder().build().generalProperties["bucket"])

        val (first, second, third) = cocosContext.accounts
        // brand-x matches no known brand and maps to UNKNOWN.
        assertEquals(listOf(AccountBrand.WEBDE, AccountBrand.GMXCOM, AccountBrand.UNKNOWN), cocosContext.accounts.map { it.brand })
        assertEquals(listOf("hid-1", "hid-2", "hid-3"), cocosContext.accounts.map { it.hashedAccountId })
        assertTrue(cocosContext.accounts.all { it.isPaymail })
        // The settings come from notifications on, push on, the default account and PGP row 1.
        // mailStorageInPercent is 25 * 100 / 100 = 25, and postAviseUserStatus is the enum's name.
        assertEquals(
            mapOf(
                "settings" to MailAccountSettings(true, true, true, true), "orderCategoryEnabled" to true,
                "newsletterCategoryEnabled" to false, "energyCategoryEnabled" to false, "tntEnabled" to true,
                "country" to "de", "mailStorageInPercent" to "25", "postAviseUserStatus" to "ACTIVE",
                "conversationCategoryEnabled" to false, "socialMediaCategoryEnabled" to false, "testgroups" to "tg1"
            ),
            first.properties
        )
        // Notifications off, no push and not the default account, with PGP row 0 read as false.
        assertEquals(MailAccountSettings(false, false, false, false), second.properties["settings"])
        // The default setting leaves notifications on; with no database row, encryption stays
        // null.
        assertEquals(MailAccountSettings(true, false, false, null), third.properties["settings"])
        // A null PostAviseUserState drops the key instead of storing null.
        assertFalse(second.properties.containsKey("postAviseUserStatus"))
    }

    @Test
    fun withoutPackageInfoOrAccountsOnlyTheAppDataIsSet() {
        // XY has no three-letter code, so the empty country expected below is the provider's
        // fallback.
        Locale.setDefault(Locale("de", "XY"))
        val cocosContext = provider(null).getPreFilledBuilder().build()
        assertEquals(AppBrand.UNKNOWN, cocosContext.app["appBrand"])
        assertEquals("", cocosContext.app["country"])
        assertFalse(cocosContext.app.containsKey("elapsedTimeSinceInstall") || cocosContext.app.containsKey("elapsedTimeSinceUpdate"))
        assertTrue(cocosContext.accounts.isEmpty())
    }
}
