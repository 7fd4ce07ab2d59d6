/*
 * Returns the system wall-clock time in milliseconds since the epoch.
 */
package com.meltarix.portal.android.mail.tracking.helper;

public class TimeProvider {

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
