/*
 * Builds a JSON string describing the device, app version, network, screen, orientation, paid or
 * free user level and the hashed IDs of stored accounts. Display metrics and the targeting helper
 * are set up from the Context when the object is created, while pay status and accounts come from
 * the ApplicationComponent on each call. When a put fails, the keys added so far are still
 * returned.
 */
package com.meltarix.portal.magazine;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.ads.DeviceTargetingHelper;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.injection.ApplicationComponent;
import com.meltarix.portal.injection.ComponentProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class DeviceInfoCreator {
    // Constants for the device info
    private static final String PLATFORM_INFO = "d";
    private static final String PLATFORM_VALUE = "android";
    private static final String DEVICE_INFO = "hw";
    private static final String APPVERS_INFO = "appvers";
    private static final String NET_INFO = "net";
    private static final String APILEVEL_INFO = "apilevel";
    private static final String USERLEVEL_INFO = "userlevel";
    private static final String USER_LEVEL_INFO_PAY = "pay";
    private static final String USER_LEVEL_INFO_FREE = "free";
    private static final String SCREENSIZEWIDTH_INFO = "screensizewidth";
    private static final String SCREENSIZEHEIGHT_INFO = "screensizeheight";
    private static final String ORIENTATION_INFO = "orientation";
    private static final String HASHED_ACCOUNT_IDS = "hids";


    /**
     * Taken from the context's resources when created and read for the screen width and height.
     */
    private final DisplayMetrics metrics;

    private final DeviceTargetingHelper deviceTargetingHelper;

    private final ApplicationComponent applicationComponent;

    public DeviceInfoCreator(Context context, ConnectivityManagerWrapper connectivityManagerWrapper) {
        this.metrics = context.getResources().getDisplayMetrics();
        this.deviceTargetingHelper = new DeviceTargetingHelper(context, connectivityManagerWrapper);
        // Gives access to the pay-mail manager and the stored accounts.
        applicationComponent = ComponentProvider.getApplicationComponent();
    }

    public String getDeviceInfosForMagazine() {
        JSONObject deviceInfoObject = new JSONObject();
        // Read outside the try, so a failure here is not caught by the JSONException handler.
        boolean isAdFreeCustomer = applicationComponent.getPayMailManager().isAdFreeCustomer();
        try {
            deviceInfoObject.put(APILEVEL_INFO, Build.VERSION.SDK_INT);
            deviceInfoObject.put(APPVERS_INFO, "6.18.3");
            deviceInfoObject.put(NET_INFO, deviceTargetingHelper.getActiveNetworkName());
            // Width and height go in as strings, while apilevel goes in as a number.
            deviceInfoObject.put(SCREENSIZEWIDTH_INFO, String.valueOf(metrics.widthPixels));
            deviceInfoObject.put(SCREENSIZEHEIGHT_INFO, String.valueOf(metrics.heightPixels));
            deviceInfoObject.put(PLATFORM_INFO, PLATFORM_VALUE);
            // Joins the device, model and product names with single spaces.
            deviceInfoObject.put(DEVICE_INFO, Build.DEVICE + " " + Build.MODEL + " " + Build.PRODUCT);
            deviceInfoObject.put(ORIENTATION_INFO, deviceTargetingHelper.getOrientation());
            deviceInfoObject.put(USERLEVEL_INFO, isAdFreeCustomer ? USER_LEVEL_INFO_PAY : USER_LEVEL_INFO_FREE);
            // With no stored accounts this is an empty array.
            deviceInfoObject.put(HASHED_ACCOUNT_IDS, new JSONArray(getHashedAccountIds()));
        } catch (final JSONException e) {
            // The object keeps whatever keys were put before the failure, so the returned JSON may
            // be partial.
            Timber.e(e, "Error creating device info json");
        }
        return deviceInfoObject.toString();
    }

    /**
     * Collects one hashed ID per stored account, in the order the preferences return them.
     */
    private List<String> getHashedAccountIds() {
        List<String> hashedAccountIds = new ArrayList<>();
        Account[] accounts = applicationComponent.getPreferences().getAccounts();
        for (Account account : accounts) {
            hashedAccountIds.add(account.getHashedAccountId());
        }
        return hashedAccountIds;
    }
}
