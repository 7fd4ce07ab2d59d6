// Stand-in for the Firebase instance id service: a random id, made once and kept in shared preferences.
package com.meltarix.portal.android.mail.tracking.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseWrapper {

    private static final String KEY_INSTANCE_ID = "instance_id";

    private final SharedPreferences preferences;

    public FirebaseWrapper(Context context) {
        preferences = context.getSharedPreferences("firebase_stand_in", Context.MODE_PRIVATE);
    }

    public String getInstanceId() {
        String instanceId = preferences.getString(KEY_INSTANCE_ID, null);
        if (instanceId == null) {
            instanceId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_INSTANCE_ID, instanceId).apply();
        }
        return instanceId;
    }
}
