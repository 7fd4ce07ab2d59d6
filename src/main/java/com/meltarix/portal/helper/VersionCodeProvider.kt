/*
 * Returns the version code for 6.18.3, which is 61803.
 */
package com.meltarix.portal.helper

import com.meltarix.portal.ads.ApplicationHelper

class VersionCodeProvider {

    fun provideVersionCode(): Int = ApplicationHelper().generateVersionCodeInt("6.18.3")
}
