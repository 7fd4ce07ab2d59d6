/*
 * Holds an account's hashed id and whether it opted out of tracking.
 */
package com.meltarix.portal.android.mail.tracking.data

data class MobsiProfile(val hashedAccountId: String, val optedOut: Boolean)
