/*
 * Looks up the system connectivity service on each read and returns its active network, or null.
 */
package com.meltarix.portal.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class ConnectivityManagerWrapper(private val context: Context) {

    val activeNetworkInfo: NetworkInfo?
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
}
