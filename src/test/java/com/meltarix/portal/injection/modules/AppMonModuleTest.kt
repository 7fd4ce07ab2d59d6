/*
 * Checks the AppMon configuration that the application component builds: the base URL host, the
 * remote query names, the application name, and device data taken from Build and the app's
 * version.
 */
package com.meltarix.portal.injection.modules

import android.os.Build
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.manager.AppMonConfigBlock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppMonModuleTest {

    @Test
    fun appMonIsConfiguredFromTheDeviceAndTheBaseUrlString() {
        // Robolectric has already run MailApplication.onCreate, which filled ComponentProvider.
        val component = ComponentProvider.getApplicationComponent()
        val configuration = component.appMon.configuration
        assertEquals("localhost", configuration.baseUrl.host)
        assertEquals(
            listOf("app-events", "app-errors", "app-performance", "appmon-mail"),
            with(configuration) { listOf(appEventsRemoteQuery, appErrorsRemoteQuery, appPerformanceRemoteQuery, applicationName) }
        )
        // The device entries mirror Build fields, so they match whatever Robolectric reports.
        assertEquals(
            mapOf(
                "appbrand" to "webde", "appversion" to "6.18.3", "device" to Build.DEVICE,
                "devicemanufacturer" to Build.MANUFACTURER, "androidsdk" to "35",
                "androidversion" to Build.VERSION.RELEASE, "debug" to "false", "app" to "mail"
            ),
            configuration.deviceData
        )
        // single() fails unless the set holds exactly one element, so adding another config block
        // breaks this test.
        assertTrue(component.configBlocks.single() is AppMonConfigBlock)
    }
}
