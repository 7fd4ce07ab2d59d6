/*
 * Builds the tracking module's view of the app from a fixed version name and the first saved
 * account. trackingInfo reads Preferences on every access, so it reflects accounts saved later,
 * and it is null until one exists.
 */
package com.meltarix.portal.tracking

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.AppInfo
import com.meltarix.portal.android.mail.tracking.TrackingModuleAdapter
import com.meltarix.portal.android.mail.tracking.data.MobsiProfile
import com.meltarix.portal.android.mail.tracking.data.TrackingAccountInfo
import com.meltarix.portal.android.mail.tracking.data.TrackingBrand

/** Hands the tracking module the app's version and the default account. */
class MailTrackingModuleAdapter(private val preferences: Preferences) : TrackingModuleAdapter {

    override val appInfo = AppInfo("6.18.3")

    /**
     * A missing euebrand becomes an empty brand; the country and test group pass through as
     * stored.
     */
    override val trackingInfo: TrackingAccountInfo?
        get() = preferences.defaultAccount?.let { account ->
            TrackingAccountInfo(
                account.name,
                account.uuid,
                account.isUsingPush,
                MobsiProfile(account.hashedAccountId, account.isTrackingOptedOut),
                TrackingBrand(account.euebrand ?: "", account.countryCodeIso),
                account.testgroupString
            )
        }
}
