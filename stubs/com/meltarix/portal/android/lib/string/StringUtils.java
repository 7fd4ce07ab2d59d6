// Stand-in for the maker's string helpers: only what the project calls.
package com.meltarix.portal.android.lib.string;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
