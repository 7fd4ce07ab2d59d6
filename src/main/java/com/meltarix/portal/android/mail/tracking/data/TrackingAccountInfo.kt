package com.meltarix.portal.android.mail.tracking.data

/**
 * Represents brief account information.
 * Right now it used for analytics data.
 */
data class TrackingAccountInfo(
        val accountName: String?,
        val uuid: String,
        val usesPushFolderMode: Boolean,
        val mobsiProfile: MobsiProfile,
        val brand: TrackingBrand,
        val testgroupsString: String
)
