/*
 * Keeps a list of up to ten app version codes in SharedPreferences as comma-separated integers and
 * appends the current code when it differs from the last entry. Alongside it keeps a list of
 * formatted version names and returns both in a BasicAppVersionHistory. Calling it updates the
 * stored history as a side effect.
 */
package com.meltarix.portal.helper.versionhistory;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltarix.portal.ads.ApplicationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dmfs.iterables.CsvIterable;

public final class PrefsAppVersionHistoryFactory implements AppVersionHistoryFactory {

    private static final String KEY_VERSIONS = "version_history";
    private static final String KEY_VERSIONS_FORMATTED = "formatted_version_history";
    private static final int MAX_VERSIONS = 10;
    private static final char SEPARATOR = ',';

    @Override
    public AppVersionHistory appVersionHistoryInfo(Context context) {
        ApplicationHelper applicationHelper = new ApplicationHelper();
        SharedPreferences prefs = context.getSharedPreferences("app_versions", Context.MODE_PRIVATE);
        // With nothing stored, the list starts as [0], so the first run stores "0,<current code>".
        String versions = prefs.getString(KEY_VERSIONS, "0");

        List<Integer> history = new ArrayList<>(MAX_VERSIONS);
        for (String version : new CsvIterable(versions, SEPARATOR)) {
            // Drops the oldest entry, so at most the ten newest are kept.
            if (history.size() == MAX_VERSIONS) {
                history.remove(0);
            }
            try {
                history.add(Integer.parseInt(version));
            } catch (NumberFormatException e) {
                // A non-numeric entry aborts the whole read rather than skipping it.
                throw new RuntimeException("Illegal number in version history.", e);
            }
        }

        int currentVersion = applicationHelper.generateVersionCodeInt("6.18.3");
        // The current code is added only when it differs from the newest entry, so repeated
        // launches of one version add nothing.
        if (history.size() == 0 || history.get(history.size() - 1) != currentVersion) {

            if (history.size() == MAX_VERSIONS) {
                history.remove(0);
            }
            history.add(currentVersion);

            // Sizes the builder for about seven characters per entry.
            StringBuilder sb = new StringBuilder(history.size() * 7);
            boolean first = true;
            for (Integer number : history) {
                if (first) {
                    first = false;
                } else {
                    sb.append(SEPARATOR);
                }
                sb.append(number.toString());
            }
            prefs.edit().putString(KEY_VERSIONS, sb.toString()).apply();
        }
        return new BasicAppVersionHistory(history, getFormattedVersionHistory(prefs));
    }

    private List<String> getFormattedVersionHistory(SharedPreferences prefs) {
        String formattedVersions = prefs.getString(KEY_VERSIONS_FORMATTED, "");
        List<String> formattedVersionList = new ArrayList<>(Arrays.asList(formattedVersions.split(",")));

        // Uses a substring check on the whole stored string; each name is stored followed by a
        // separator, so the list grows one name at a time.
        if (!formattedVersions.contains("6.18.3")) {
            formattedVersions += "6.18.3" + SEPARATOR;
            prefs.edit().putString(KEY_VERSIONS_FORMATTED, formattedVersions).apply();
            formattedVersionList.add("6.18.3");
        }
        return formattedVersionList;
    }
}
