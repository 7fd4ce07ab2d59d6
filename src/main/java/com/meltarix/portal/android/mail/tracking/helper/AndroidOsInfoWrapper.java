/*
 * Reads the device's manufacturer and model, and its SDK level, from android.os.Build.
 */
package com.meltarix.portal.android.mail.tracking.helper;

import android.os.Build;

public class AndroidOsInfoWrapper {

    public String getDeviceString() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
