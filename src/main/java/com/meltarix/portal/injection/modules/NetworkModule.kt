/*
 * Provides one shared OkHttpClient with default settings to the singleton component.
 */
package com.meltarix.portal.injection.modules

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient()
}
