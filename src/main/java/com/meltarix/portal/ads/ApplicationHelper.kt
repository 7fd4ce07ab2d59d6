package com.meltarix.portal.ads

class ApplicationHelper {

    /** "major.minor.patch" as major * 10000 + minor * 100 + patch, e.g. "6.18.3" gives 61803. */
    fun generateVersionCodeInt(versionName: String): Int {
        // Fewer than three parts, or a part that is not a number, throws.
        val (major, minor, patch) = versionName.split('.').map { it.toInt() }
        return major * 10000 + minor * 100 + patch
    }
}
