package com.meltarix.portal.android.mail.tracking

import com.meltarix.portal.android.mail.tracking.data.TrackingAccountInfo

/** What the tracking module takes from the app. */
interface TrackingModuleAdapter {
    /**
     * Its version text goes into the tracking base URL.
     */
    val appInfo: AppInfo

    /** Null when there is no account to track. */
    val trackingInfo: TrackingAccountInfo?
}
