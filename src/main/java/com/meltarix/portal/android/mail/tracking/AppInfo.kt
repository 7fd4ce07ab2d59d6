/*
 * Joins a version name with the version code that ApplicationHelper derives from it, using a
 * hyphen.
 */
package com.meltarix.portal.android.mail.tracking

import com.meltarix.portal.ads.ApplicationHelper

class AppInfo(private val versionName: String) {

    /** e.g. "6.18.3-61803". */
    val versionNameAndCalculatedVersionCode: String
        get() = "$versionName-${ApplicationHelper().generateVersionCodeInt(versionName)}"
}
