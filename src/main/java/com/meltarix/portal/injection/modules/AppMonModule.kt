/*
 * Dagger module that builds the AppMon monitoring client and registers its config block.
 * provideAppMon collects brand and device details into a string map. It combines that map with a
 * base URL from resources and fixed remote query names into an AppMonConfiguration, then builds
 * the client on the injected OkHttpClient. provideAppMonConfigBlock adds AppMonConfigBlock to the
 * multibound set of ConfigBlock<ConfigDocument>.
 */
package com.meltarix.portal.injection.modules

import android.content.Context
import android.os.Build

import com.meltarix.portal.android.lib.appmon.AppMon
import com.meltarix.portal.android.lib.appmon.AppMonConfiguration
import com.meltarix.portal.android.lib.brand.Brand
import com.meltarix.portal.android.lib.brand.BrandHelper
import com.meltarix.portal.cocosconfig.ConfigBlock
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import com.meltarix.portal.manager.AppMonConfigBlock

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import de.web.mobile.android.mail.R

import java.net.URI

import okhttp3.OkHttpClient

@Module
class AppMonModule {

    /**
     * No scope annotation is present, so Dagger runs this and builds a new AppMon for each
     * request.
     */
    @Provides
    fun provideAppMon(
        context: Context,
        okHttpClient: OkHttpClient,
    ): AppMon {
        // The brand is detected from the package name at run time, so each branded build reports
        // its own name.
        val appBrandName = Brand.getAppBrandName(BrandHelper.detectBrand(context.packageName))
        val manufacturer = Build.MANUFACTURER
        val device = Build.DEVICE
        val sdkVersion = Build.VERSION.SDK_INT
        val osVersion = Build.VERSION.RELEASE

        // Every value is a string, with the SDK level converted by toString; the app version and
        // debug flag are fixed literals, not read from the build.
        val data = mapOf(
            "appbrand" to appBrandName,
            "appversion" to "6.18.3",
            "device" to device,
            "devicemanufacturer" to manufacturer,
            "androidsdk" to sdkVersion.toString(),
            "androidversion" to osVersion,
            "debug" to false.toString(),
            "app" to "mail",
        )

        // URI.create throws IllegalArgumentException if the resource string is not a valid URI.
        val configuration = AppMonConfiguration(
            baseUrl = URI.create(context.getString(R.string.appmon_base_url)),
            appEventsRemoteQuery = "app-events",
            appErrorsRemoteQuery = "app-errors",
            appPerformanceRemoteQuery = "app-performance",
            applicationName = "appmon-mail",
            deviceData = data,
        )

        return AppMon.Builder().build(context, configuration, okHttpClient)
    }

    @Provides
    @IntoSet
    fun provideAppMonConfigBlock(appMonConfigBlock: AppMonConfigBlock): ConfigBlock<ConfigDocument> {
        return appMonConfigBlock
    }
}
