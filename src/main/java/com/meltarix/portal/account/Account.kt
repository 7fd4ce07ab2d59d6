package com.meltarix.portal.account

/**
 * A mail account as the app keeps it in [Preferences].
 */
class Account(
    val id: Long,
    val uuid: String,
    val name: String?,
    val hashedAccountId: String,
    val euebrand: String? = null,
    val countryCodeIso: String = "",
    val testgroupString: String = "",
    val isUsingPush: Boolean = false,
    val isTrackingOptedOut: Boolean = false,
    val notificationSetting: NotificationSetting = NotificationSetting(),
    val mailaccountQuota: MailaccountQuota = MailaccountQuota(),
    val postAviseUserState: PostAviseUserState? = null,
    val isOrdersCategoryActive: Boolean = false,
    val isSmartInboxNewsletterActive: Boolean = false,
    val isSmartInboxEnergyActive: Boolean = false,
    val isTrackAndTraceActive: Boolean = false,
    val isConversationCategoryActive: Boolean = false,
    val isSocialMediaCategoryActive: Boolean = false,
    var tcString: String? = null,
    var acString: String? = null,
) {
    /** Adds this account to [preferences], or updates the saved account with the same id. */
    fun save(preferences: Preferences) = preferences.save(this)
}

/**
 * An account saved without this setting reads back with mail notifications on.
 */
class NotificationSetting(val isMailNotificationEnabled: Boolean = true)

/**
 * An account whose state is unknown keeps null rather than either value.
 */
enum class PostAviseUserState { ACTIVE, INACTIVE }
