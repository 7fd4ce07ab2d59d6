/*
 * Stores one batched URL and its base time together in a private preferences file, and reports
 * whether a non-empty URL is stored.
 */
package com.meltarix.portal.android.mail.tracking.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltarix.portal.android.lib.string.StringUtils;

/**
 * Keeps the open tracking batch and its base time in shared preferences.
 */
public class TrackingBatchDao {

    private static final String KEY_URL = "batched_url";
    private static final String KEY_BASE_TIME = "base_time";

    private final SharedPreferences preferences;

    public TrackingBatchDao(Context context) {
        preferences = context.getSharedPreferences("tracking_batch", Context.MODE_PRIVATE);
    }

    /**
     * Both values go into one edit so they stay paired; apply updates the in-memory values at once
     * and writes to disk in the background.
     */
    public void saveUrl(String url, long baseTime) {
        preferences.edit().putString(KEY_URL, url).putLong(KEY_BASE_TIME, baseTime).apply();
    }

    public String getBatchedUrl() {
        return preferences.getString(KEY_URL, null);
    }

    /**
     * Yields 0 when no batch was ever saved.
     */
    public long getBaseTime() {
        return preferences.getLong(KEY_BASE_TIME, 0);
    }

    /**
     * Relies on getBatchedUrl, which yields null when nothing was saved.
     */
    public boolean hasNonEmptyBatch() {
        return !StringUtils.isEmpty(getBatchedUrl());
    }
}
