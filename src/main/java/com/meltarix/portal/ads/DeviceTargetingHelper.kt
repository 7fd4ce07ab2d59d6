package com.meltarix.portal.ads

import android.content.Context
import android.content.res.Configuration
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import java.util.Locale

class DeviceTargetingHelper(
    private val context: Context,
    private val connectivityManagerWrapper: ConnectivityManagerWrapper,
) {

    /** The active network's type name in lower case, e.g. "wifi"; "none" without one. */
    fun getActiveNetworkName(): String =
        connectivityManagerWrapper.activeNetworkInfo?.typeName?.lowercase(Locale.ROOT) ?: "none"

    /**
     * Any orientation other than landscape, including undefined or square, is reported as
     * portrait.
     */
    fun getOrientation(): String =
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
}
