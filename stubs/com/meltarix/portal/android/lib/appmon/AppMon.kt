// Stand-in for the maker's monitoring library (AppMon): keeps its configuration and HTTP client; the
// project never asks it to send, so it sends nothing.
package com.meltarix.portal.android.lib.appmon

import android.content.Context
import java.net.URI
import okhttp3.OkHttpClient

class AppMon private constructor(val configuration: AppMonConfiguration, val okHttpClient: OkHttpClient) {

    class Builder {
        fun build(context: Context, configuration: AppMonConfiguration, okHttpClient: OkHttpClient) =
            AppMon(configuration, okHttpClient)
    }
}

data class AppMonConfiguration(
    val baseUrl: URI,
    val appEventsRemoteQuery: String,
    val appErrorsRemoteQuery: String,
    val appPerformanceRemoteQuery: String,
    val applicationName: String,
    val deviceData: Map<String, String>,
)
