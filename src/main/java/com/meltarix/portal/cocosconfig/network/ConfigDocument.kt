package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.annotation.JsonProperty

/** The config document, as Jackson reads it. */
data class ConfigDocument(
    @JsonProperty("permission_play_out") val permissionPlayOut: PermissionPlayOutJson = PermissionPlayOutJson(),
)
