package com.meltarix.portal

import android.app.Application
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.injection.DaggerApplicationComponent

/**
 * The app's start: builds the application component and hands it to ComponentProvider.
 */
class MailApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Built before anything else runs, so ComponentProvider returns null only before this
        // line.
        ComponentProvider.setApplicationComponent(DaggerApplicationComponent.factory().create(this))
    }
}
