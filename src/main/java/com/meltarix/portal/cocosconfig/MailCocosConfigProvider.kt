/*
 * Assembles a CocosContextBuilder pre-filled with app, device, locale and per-account data, which
 * callers extend before building. The constructor takes the device class, the pay and ad-free
 * flags, the accounts, optional package info and the providers the builder needs.
 * getPreFilledBuilder first sets app-wide fields, then overrides the app brand and install and
 * update ages only when package info is present. Last, it adds one account entry per Account. The
 * helper methods map brand strings and brand ids to enums and compute each account's settings,
 * which requires preferences to hold a default account.
 */
package com.meltarix.portal.cocosconfig

import android.content.pm.PackageInfo
import android.os.Build

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.cocos.model.context.AccountBuilder
import com.meltarix.portal.android.cocos.model.context.CocosContextBuilder
import com.meltarix.portal.android.cocos.model.context.types.AccountBrand
import com.meltarix.portal.android.cocos.model.context.types.AppBrand
import com.meltarix.portal.android.lib.brand.BrandHelper
import com.meltarix.portal.database.providers.clients.AccountProviderClient
import com.meltarix.portal.helper.VersionCodeProvider

import java.util.Locale
import java.util.MissingResourceException

open class MailCocosConfigProvider(
        private val deviceClass: String,
        private val isPayCustomer: Boolean,
        private val hasActiveAdFreeSubscription: Boolean,
        private val accounts: Array<Account>,
        private val packageInfo: PackageInfo?,
        private val versionCodeProvider: VersionCodeProvider,
        private val accountProviderClient: AccountProviderClient,
        private val preferences: Preferences,
        private val cocosBucketProvider: CocosBucketProvider
) {

    /** Gets everything already prefilled, you only need to attach some more things needed.  */
    fun getPreFilledBuilder(): CocosContextBuilder {
        val cocosContextBuilder = CocosContextBuilder()

        cocosContextBuilder.apply {
            setAppName("mail")
            setDebug(false)
            setDeviceType(deviceClass)
            // Stays UNKNOWN unless packageInfo is non-null, in which case the block below replaces
            // it with the detected brand.
            setAppBrand(AppBrand.UNKNOWN)
            setLanguage(Locale.getDefault().language)
            // Receives an empty string when the default locale has no three-letter country code.
            setCountry(ISO3166Alpha3CountryCode)
            setManufacturer(Build.MANUFACTURER)
            setModel(Build.MODEL)
            setOsVersion(Build.VERSION.SDK_INT)
            // The version name is a fixed literal and is not read from packageInfo.
            setVersionName("6.18.3")
            setVersionCode(versionCodeProvider.provideVersionCode())

            putGeneralProperty("bucket", cocosBucketProvider.getBucket())
            putAppProperty("activeAdFreeSubscription", hasActiveAdFreeSubscription)
        }

        // Ages are in milliseconds; for example, firstInstallTime 1,000 with a current time of
        // 61,000 gives 60,000. Without package info these fields stay unset.
        packageInfo?.let {
            with(packageInfo) {
                cocosContextBuilder.apply {
                    setElapsedTimeSinceInstall(System.currentTimeMillis() - firstInstallTime)
                    setElapsedTimeSinceUpdate(System.currentTimeMillis() - lastUpdateTime)
                    setAppBrand(getAppBrand(BrandHelper.detectBrand(packageName)))
                }
            }
        }

        // Each Account yields exactly one account entry, in array order; an empty array adds none.
        accounts.forEach { currentAccount ->
            val accountBuilder = AccountBuilder()
                    .apply {
                        setBrand(getAccountBrand(currentAccount))
                        setHashedAccountId(currentAccount.hashedAccountId)
                        // The same isPayCustomer value is written for every account, not computed
                        // per account.
                        setIsPaymail(isPayCustomer)
                        putProperty(PROPERTY_NAME_SETTINGS, getSettings(currentAccount))
                        putProperty("orderCategoryEnabled", currentAccount.isOrdersCategoryActive)
                        putProperty("newsletterCategoryEnabled", currentAccount.isSmartInboxNewsletterActive)
                        putProperty("energyCategoryEnabled", currentAccount.isSmartInboxEnergyActive)
                        putProperty("tntEnabled", currentAccount.isTrackAndTraceActive)
                        putProperty(PROPERTY_NAME_COUNTRY, currentAccount.countryCodeIso)
                        putProperty(
                                PROPERTY_NAME_MAIL_STORAGE,
                                currentAccount.mailaccountQuota.mailStorageFullPercentageFormatted
                        )

                        // The status property is omitted entirely, not written as null, when the
                        // account has no post avise state.
                        currentAccount.postAviseUserState?.let {
                            putProperty(PROPERTY_NAME_POST_AVISE_USER_STATUS, it.name)
                        }

                        putProperty("conversationCategoryEnabled", currentAccount.isConversationCategoryActive)
                        putProperty("socialMediaCategoryEnabled", currentAccount.isSocialMediaCategoryActive)

                        putProperty("testgroups", currentAccount.testgroupString)
                    }

            // build() is called on each account here, while the outer context builder is returned
            // unbuilt for the caller to finish.
            cocosContextBuilder.addAccount(accountBuilder.build())
        }

        return cocosContextBuilder
    }

    /**
     * Recomputed from the current default locale on every access rather than cached.
     */
    private val ISO3166Alpha3CountryCode: String
        get() {
            // isO3Country throws MissingResourceException when no three-letter code exists, so
            // this getter falls back instead of failing the whole builder.
            return try {
                Locale.getDefault().isO3Country
            } catch (e: MissingResourceException) {
                ""
            }
        }

    private fun getAccountBrand(currentAccount: Account): AccountBrand {
        // Matching is exact and case-sensitive; any other string maps to UNKNOWN. Note that
        // "gmxde" maps to GMXNET, not a GMXDE constant.
        return when (currentAccount.euebrand) {
            "gmxcom" -> AccountBrand.GMXCOM
            "eue" -> AccountBrand.EUE
            "gmxde" -> AccountBrand.GMXNET
            "webde" -> AccountBrand.WEBDE
            "mailcom" -> AccountBrand.MAILCOM
            else -> AccountBrand.UNKNOWN
        }
    }

    // Maps the brand id from BrandHelper.detectBrand to the cocos app brand
    private fun getAppBrand(brand: Int): AppBrand {
        // Any id other than 0 to 3 falls through to UNKNOWN.
        return when (brand) {
            0 -> AppBrand.GMX
            1 -> AppBrand.WEBDE
            2 -> AppBrand.MAILCOM
            3 -> AppBrand.EUE
            else -> AppBrand.UNKNOWN
        }
    }

    private fun getSettings(
            mailAccount: Account
    ): MailAccountSettings {
        val notificationSetting = mailAccount.notificationSetting
        val mobileNotificationEnabled = notificationSetting.isMailNotificationEnabled
        val usesPushFolderMode = mailAccount.isUsingPush
        val accountId = mailAccount.id
        val defaultAccount = preferences.defaultAccount
        // Throws NullPointerException when preferences has no default account, so every account in
        // the array needs one to exist.
        val defaultAccountId: Long = defaultAccount!!.id
        // Compares by id, so exactly the account whose id equals the default's id is flagged as
        // default.
        val isDefaultAccount = accountId == defaultAccountId

        // The nullable result is passed into the settings unchanged, so encryption can be reported
        // as unknown.
        val encryptionEnabled: Boolean? = accountProviderClient.isAccountPGPEnabled(mailAccount.id)

        return MailAccountSettings(
                mobileNotificationEnabled,
                usesPushFolderMode,
                isDefaultAccount,
                encryptionEnabled
        )
    }

    /**
     * Keys shared by the account properties set in getPreFilledBuilder.
     */
    companion object {
        private const val PROPERTY_NAME_COUNTRY = "country"
        private const val PROPERTY_NAME_SETTINGS = "settings"
        private const val PROPERTY_NAME_MAIL_STORAGE = "mailStorageInPercent"
        private const val PROPERTY_NAME_POST_AVISE_USER_STATUS = "postAviseUserStatus"
    }
}
