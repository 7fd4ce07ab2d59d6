/*
 * Collects tracking events into one batch URL and persists it through TrackingBatchDao after every
 * change. The batch is a base URL carrying device and account query parameters, followed by events
 * that each start with "?". The constructor either restores a stored non-empty batch or starts a
 * new one. addEvent hands back the finished batch only when adding an event would exceed the
 * length limit, while getCurrentBatchedUrl hands back any batch that holds events. Both then start
 * a fresh batch, so the two synchronized methods share batchedUrlBuilder and basetimeStamp.
 */
package com.meltarix.portal.android.mail.tracking.helper;

import android.net.Uri;

import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.mail.tracking.TrackingModuleAdapter;
import com.meltarix.portal.android.mail.tracking.data.TrackingAccountInfo;

import java.util.regex.Pattern;

import timber.log.Timber;

public class BatchTrackingHelper {

    /**
     * Upper bound for a batch's length, including the closing "?t=" segment; it is checked before
     * each event is appended.
     */
    private static final int BATCH_URL_LENGTH_LIMIT = 1000;

    /**
     * Matches a batch that has no "?" after the "pushset" parameter of its base URL, meaning no
     * event has been appended since it was started.
     */
    private static final Pattern BATCH_URL_PUSH_SET_PATTERN = Pattern.compile(".*pushset=\\d[^?]*$");

    /**
     * One event, with spaces in its labels turned into "+" so they sit in the query string, and
     * stamped with the wall-clock time at construction.
     */
    public static class TrackingEvent {

        final long timestamp;
        final String section;
        String labels = "";

        public TrackingEvent(final String section, final String labels) {
            this.section = section;
            if (!StringUtils.isEmpty(labels)) {
                this.labels = labels.replace(" ", "+");
            }
            timestamp = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            // Only used by addEvent to estimate the event's length; with the absolute "&t=" it is
            // longer than the derived form actually appended, so the estimate errs high. Example:
            // section "inbox", labels "a=b", t=5000 gives "?n=inbox&a=b&t=5000".
            return "?n=" + section + (StringUtils.isEmpty(labels) ? "" : "&" + labels) + "&t=" + timestamp;
        }

        /**
         * Writes the time as an offset from the batch start, for example timestamp 5000 and
         * baseTime 2000 give "?n=inbox&p=3000&a=b". Empty labels append nothing.
         */
        public String generateDerivedEvent(long baseTime) {
            long derivedTimestamp = timestamp - baseTime;
            return new StringBuilder("?").append("n=").append(section)
                    .append("&p=").append(derivedTimestamp)
                    .append(StringUtils.isEmpty(labels) ? "" : "&").append(labels)
                    .toString();
        }

        /**
         * True when the labels contain the closed status marker "status=spring.CLOSED".
         */
        public boolean forceSend() {
            return labels != null && labels.contains("status=spring.CLOSED");
        }
    }

    /**
     * Source of all batch times: the batch start, the base URL's "t" and the closing "?t="
     * segment.
     */
    private TimeProvider timeProvider = new TimeProvider();

    private final TrackingBatchDao trackingBatchDao;
    private final TrackingModuleAdapter trackingModuleAdapter;
    private final FirebaseWrapper firebaseWrapper;
    private final String thiloBatchBaseUrl;
    private final String agofId;
    private final AndroidOsInfoWrapper androidOsInfoWrapper;
    /**
     * Start time of the current batch; events store their "p" offsets from it, and it is persisted
     * together with the URL.
     */
    private long basetimeStamp;
    private StringBuilder batchedUrlBuilder;

    public BatchTrackingHelper(final String thiloBatchBaseUrl, final String agofId,
            final TrackingBatchDao trackingBatchDao, final TrackingModuleAdapter trackingModuleAdapter,
            final FirebaseWrapper firebaseWrapper, final AndroidOsInfoWrapper androidOsInfoWrapper) {
        this.trackingBatchDao = trackingBatchDao;
        this.trackingModuleAdapter = trackingModuleAdapter;
        this.firebaseWrapper = firebaseWrapper;
        this.thiloBatchBaseUrl = thiloBatchBaseUrl;
        this.agofId = agofId;
        this.androidOsInfoWrapper = androidOsInfoWrapper;

        // A stored batch is resumed with its original base time, so the offsets of events already
        // in it stay valid.
        if (trackingBatchDao.hasNonEmptyBatch()) {
            batchedUrlBuilder = new StringBuilder(trackingBatchDao.getBatchedUrl());
            basetimeStamp = trackingBatchDao.getBaseTime();
        } else {
            generateNewBatchUrl();
        }
    }

    public synchronized String addEvent(TrackingEvent trackingEvent) {
        String url = null;
        String baseParameters = "?t=" + timeProvider.getCurrentTimeMillis();
        // Example: 900 chars in the batch, a 60-char event and the 16-char "?t=" plus 13 digits
        // make 976, so the event is just appended; a 90-char event makes 1006, which closes the
        // batch first.
        if (batchedUrlBuilder.length() + trackingEvent.toString().length() + baseParameters.length()
            > BATCH_URL_LENGTH_LIMIT) {
            // The closing "?t=" segment records when the batch was handed over.
            batchedUrlBuilder.append(baseParameters);
            url = batchedUrlBuilder.toString();
            // The event that did not fit becomes the first entry of the new batch, offset from the
            // new base time.
            generateNewBatchUrl();
        }
        batchedUrlBuilder.append(trackingEvent.generateDerivedEvent(basetimeStamp));
        // Saving after every event lets the constructor restore the batch after a restart.
        saveUrl();
        return url;
    }

    /**
     * Returns null when the batch holds no events, otherwise the closed batch URL, and resets to
     * an empty batch.
     */
    public synchronized String getCurrentBatchedUrl() {
        String result = null;
        String baseParameters = "?t=" + timeProvider.getCurrentTimeMillis();
        // A batch that is still just the base URL, with no "?" after "pushset=<digit>", counts as
        // empty and is not returned.
        if (batchedUrlBuilder != null && batchedUrlBuilder.length() > 0
                && !BATCH_URL_PUSH_SET_PATTERN.matcher(batchedUrlBuilder.toString()).matches()) {
            batchedUrlBuilder.append(baseParameters);
            result = batchedUrlBuilder.toString();
            generateNewBatchUrl();
            // Persisting the empty batch keeps a restart from restoring the URL already handed
            // out.
            saveUrl();
        }
        Timber.v("Found following batched URL: %s", result);
        return result;
    }

    private void generateNewBatchUrl() {
        // The base time is taken before the URL is built, so it can differ slightly from the URL's
        // own "t" parameter.
        basetimeStamp = timeProvider.getCurrentTimeMillis();
        batchedUrlBuilder = generateBatchBaseUrlStringBuilder();
    }

    public long getBaseTime() {
        return basetimeStamp;
    }

    private void saveUrl() {
        trackingBatchDao.saveUrl(batchedUrlBuilder.toString(), basetimeStamp);
    }

    StringBuilder generateBatchBaseUrlStringBuilder() {
        String version = trackingModuleAdapter.getAppInfo().getVersionNameAndCalculatedVersionCode();
        TrackingAccountInfo trackingAccountInfo =  trackingModuleAdapter.getTrackingInfo();
        String brand = "";
        String hid = "";
        String country = "";
        String testGroups = "";
        // Without account info the profile counts as blocked, so no hid, iid or test groups are
        // sent.
        boolean profileBlocked = true;
        boolean usePushFoldersMode = false;
        if (trackingAccountInfo != null) {
            hid = trackingAccountInfo.getMobsiProfile().getHashedAccountId();
            profileBlocked = trackingAccountInfo.getMobsiProfile().getOptedOut();
            brand = trackingAccountInfo.getBrand().getBrand();
            country = trackingAccountInfo.getBrand().getCountry();
            usePushFoldersMode = trackingAccountInfo.getUsesPushFolderMode();

            if (!profileBlocked) {
                testGroups = trackingAccountInfo.getTestgroupsString();
            }
        }

        long timestamp = timeProvider.getCurrentTimeMillis();
        String iid = "";
        // This value is what BATCH_URL_PUSH_SET_PATTERN looks at; appendQueryParameter encodes
        // values, so a raw "?" after it only comes from appended events or the closing segment.
        String pushSet = usePushFoldersMode ? "1" : "0";
        if (!profileBlocked) {
            iid = firebaseWrapper.getInstanceId();
        } else {
            // An opted-out profile clears the hashed account ID, and iid stays empty.
            hid = "";
        }

        Uri.Builder baseUrlBuilder = Uri.parse(thiloBatchBaseUrl).buildUpon()
                .appendQueryParameter("t", String.valueOf(timestamp))
                .appendQueryParameter("brand", brand)
                .appendQueryParameter("device", androidOsInfoWrapper.getDeviceString())
                .appendQueryParameter("version", version)
                .appendQueryParameter("os",
                        String.valueOf(androidOsInfoWrapper.getSdkInt()))
                .appendQueryParameter("pushset", pushSet)
                .appendQueryParameter("hid", hid)
                .appendQueryParameter("agofId", agofId)
                .appendQueryParameter("iid", iid)
                .appendQueryParameter("profileblocked", profileBlocked ? "1" : "0");
        // country and testgroup are added only when non-empty; the rest are always present, even
        // if empty.
        if (!StringUtils.isEmpty(country)) {
            baseUrlBuilder.appendQueryParameter("country", country);
        }
        if (!StringUtils.isEmpty(testGroups)) {
            baseUrlBuilder.appendQueryParameter("testgroup", testGroups);
        }
        return new StringBuilder(baseUrlBuilder.build().toString());
    }

}
