/*
 * Jackson-mapped shape of the permission play-out config section, binding snake_case JSON keys to
 * typed fields. Defaults are disabled, zero intervals, limits of 3000 and 5000, campaign mode and
 * a shared token expiry threshold.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock
import com.meltarix.portal.manager.PermissionPlayOutMode

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and an
 * instance built that way has the feature switched off.
 */
data class PermissionPlayOutJson(
    @JsonProperty("enabled") val isEnabled: Boolean = false,
    @JsonProperty("check_interval") val checkInterval: Long = 0,
    @JsonProperty("close_action_timer") val closeActionTimer: Long = 0,
    @JsonProperty("show_interval") val showInterval: Long = 0,
    @JsonProperty("get_access_token_max_time") val getAccessTokenMaxTime: Long = 3000L,
    @JsonProperty("init_to_show_max_time") val initToShowMaxTime: Long = 5000L,
    @JsonProperty("mode") val mode: PermissionPlayOutMode = PermissionPlayOutMode.CAMPAIGN,
    @JsonProperty(
        "token_expiry_threshold",
    ) val tokenExpiryThreshold: Long = PermissionPlayOutConfigBlock.DEFAULT_TOKEN_EXPIRY_THRESHOLD,
)
