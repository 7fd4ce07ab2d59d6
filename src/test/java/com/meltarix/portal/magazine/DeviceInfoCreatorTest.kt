/*
 * Checks the JSON that DeviceInfoCreator builds for the magazine. Two accounts are saved before
 * each test. Each test then sets the active network, screen qualifiers or pay flag, and a fresh
 * creator reads them.
 */
package com.meltarix.portal.magazine

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import android.os.Build
import com.meltarix.portal.account.Account
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.injection.ComponentProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class DeviceInfoCreatorTest {

    private val context = RuntimeEnvironment.getApplication()
    private val component = ComponentProvider.getApplicationComponent()

    /**
     * The shadow lets a test pick the active network before deviceInfo() builds the creator that
     * looks it up.
     */
    private val connectivityManager = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    /**
     * A new creator for each call, so the JSON reflects the network, qualifiers and pay flag set
     * just before it.
     */
    private fun deviceInfo() =
        JSONObject(DeviceInfoCreator(context, ConnectivityManagerWrapper(context)).deviceInfosForMagazine)

    @Before
    fun saveAccounts() {
        // Saved in this order, which the hids assertion expects back: ["hid-1","hid-2"].
        Account(1, "uuid-1", "Anna", "hid-1").save(component.preferences)
        Account(2, "uuid-2", "Ben", "hid-2").save(component.preferences)
    }

    @Test
    fun describesDeviceNetworkUserAndAccounts() {
        val wifi = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI") // the shadow leaves the type name unset
        connectivityManager.setActiveNetworkInfo(wifi)
        val info = deviceInfo()
        val metrics = context.resources.displayMetrics
        // get() keeps the stored JSON type, so the API level must be a number while the screen
        // sizes below must be strings.
        assertEquals(35, info.get("apilevel"))
        assertEquals("6.18.3", info.get("appvers"))
        // The type name was set to "WIFI", yet the expected value is lower case.
        assertEquals("wifi", info.get("net"))
        assertEquals(metrics.widthPixels.toString(), info.get("screensizewidth"))
        assertEquals(metrics.heightPixels.toString(), info.get("screensizeheight"))
        assertEquals("android", info.get("d"))
        assertEquals("${Build.DEVICE} ${Build.MODEL} ${Build.PRODUCT}", info.get("hw"))
        assertEquals("portrait", info.get("orientation"))
        assertEquals("free", info.get("userlevel"))
        assertEquals("[\"hid-1\",\"hid-2\"]", info.getJSONArray("hids").toString())
    }

    @Test
    fun followsNetworkOrientationAndPayState() {
        connectivityManager.setActiveNetworkInfo(null)
        RuntimeEnvironment.setQualifiers("land")
        component.payMailManager.isAdFreeCustomer = true

        val info = deviceInfo()
        // The three keys are compared as one list, so a failure shows all three values together.
        assertEquals(listOf("none", "landscape", "pay"), listOf("net", "orientation", "userlevel").map { info.get(it) })
    }
}
