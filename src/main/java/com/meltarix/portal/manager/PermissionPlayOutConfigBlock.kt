/*
 * Holds the default token expiry threshold: 5 * 60 * 1000 = 300000 ms.
 */
package com.meltarix.portal.manager

class PermissionPlayOutConfigBlock {

    companion object {
        /** In milliseconds. */
        const val DEFAULT_TOKEN_EXPIRY_THRESHOLD = 5 * 60 * 1000L
    }
}
