/*
 * Holds a version history as a list of codes and a list of formatted names, which the getters
 * return unchanged.
 */
package com.meltarix.portal.helper.versionhistory;

import java.util.List;

public final class BasicAppVersionHistory implements AppVersionHistory {

    private final List<Integer> versionCodes;
    private final List<String> formattedVersions;

    /**
     * The lists are kept by reference, so later changes by the caller show through both getters.
     */
    public BasicAppVersionHistory(List<Integer> versionCodes, List<String> formattedVersions) {
        this.versionCodes = versionCodes;
        this.formattedVersions = formattedVersions;
    }

    @Override
    public List<Integer> getVersionCodes() {
        return versionCodes;
    }

    @Override
    public List<String> getFormattedVersions() {
        return formattedVersions;
    }
}
