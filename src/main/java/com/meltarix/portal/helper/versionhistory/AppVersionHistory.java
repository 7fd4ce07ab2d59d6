package com.meltarix.portal.helper.versionhistory;

import java.util.List;

/**
 * The app versions seen so far, oldest first.
 */
public interface AppVersionHistory {

    /**
     * Same order as getFormattedVersions; one index describes one version.
     */
    List<Integer> getVersionCodes();

    List<String> getFormattedVersions();
}
