/*
 * Lists the permission play-out modes; CAMPAIGN is the only one.
 */
package com.meltarix.portal.manager

enum class PermissionPlayOutMode { CAMPAIGN }
