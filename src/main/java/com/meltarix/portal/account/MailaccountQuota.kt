package com.meltarix.portal.account

import com.fasterxml.jackson.annotation.JsonIgnore

/** Used and total storage of a mail account, in bytes. */
class MailaccountQuota(val usedStorage: Long = 0, val totalStorage: Long = 0) {

    /** The whole used percent as text, e.g. "25"; "0" while the total is unknown. */
    @get:JsonIgnore
    val mailStorageFullPercentageFormatted: String
        get() = (if (totalStorage > 0) usedStorage * 100 / totalStorage else 0).toString()
}
