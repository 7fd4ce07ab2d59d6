/*
 * Checks that Jackson reads the permission_play_out block into PermissionPlayOutJson, with the
 * class defaults for absent keys and for an absent block.
 */
package com.meltarix.portal.cocosconfig.network

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock
import com.meltarix.portal.manager.PermissionPlayOutMode
import org.junit.Assert.assertEquals
import org.junit.Test

class ConfigDocumentTest {

    private val mapper = jacksonObjectMapper()

    @Test
    fun readsThePermissionPlayOutConfigAndDefaultsTheMissingKeys() {
        val document: ConfigDocument = mapper.readValue(
            """{"permission_play_out": {"enabled": true, "mode": "CAMPAIGN", "check_interval": 60}}"""
        )
        // Only enabled, mode and check_interval are in the JSON, so the other arguments here must
        // equal the constructor defaults.
        assertEquals(
            PermissionPlayOutJson(true, 60, 0, 0, 3000, 5000, PermissionPlayOutMode.CAMPAIGN,
                PermissionPlayOutConfigBlock.DEFAULT_TOKEN_EXPIRY_THRESHOLD),
            document.permissionPlayOut
        )
        // An empty document yields the default block through ConfigDocument's own default.
        assertEquals(PermissionPlayOutJson(), mapper.readValue<ConfigDocument>("{}").permissionPlayOut)
    }
}
