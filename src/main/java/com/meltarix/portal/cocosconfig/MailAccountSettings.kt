/*
 * Holds one account's notification, push, default and encryption flags; encryption may be unknown.
 */
package com.meltarix.portal.cocosconfig

data class MailAccountSettings(
    val mobileNotificationEnabled: Boolean,
    val usesPushFolderMode: Boolean,
    val isDefaultAccount: Boolean,
    val encryptionEnabled: Boolean?,
)
