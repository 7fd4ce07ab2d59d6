/*
 * Holds integer view id constants for the debug drawer commons module in two groups: location,
 * network and settings ids initialized inline, and build and device ids assigned in a static
 * initializer. It has no methods or other state.
 */
package io.jaldenia.debugdrawer.commons;

/**
 * View id constants of the debug drawer commons module.
 */
public final class R$id {
  /**
   * Does nothing; every field is static, so instances carry no data.
   */
  public R$id() {
  }

  /**
   * Debug drawer location, network and settings
   */
  public static final int dd_debug_location_settings = 2131362220;
  /**
   * Inline constant expressions make these compile-time constants that javac copies into
   * referencing classes, which must be recompiled if a value changes.
   */
  public static final int dd_debug_location_settings_title = 2131362221;
  public static final int dd_debug_network_bluetooth = 2131362222;
  public static final int dd_debug_network_mobile = 2131362223;
  public static final int dd_debug_network_wifi = 2131362224;
  public static final int dd_debug_settings_batery = 2131362225;
  public static final int dd_debug_settings_batery_title = 2131362226;
  public static final int dd_debug_settings_delete = 2131362227;
  public static final int dd_debug_settings_delete_title = 2131362228;
  public static final int dd_debug_settings_developer = 2131362229;
  public static final int dd_debug_settings_developer_title = 2131362230;
  public static final int dd_debug_settings_info = 2131362231;
  public static final int dd_debug_settings_info_title = 2131362232;
  public static final int dd_debug_settings_settings = 2131362233;
  public static final int dd_debug_settings_settings_title = 2131362234;

  /**
   * Debug drawer build and device info
   */
  public static final int dd_debug_build_code;
  /**
   * Blank finals: each must be assigned exactly once in the static block below.
   */
  public static final int dd_debug_build_name;
  public static final int dd_debug_build_package;
  public static final int dd_debug_device_api;
  public static final int dd_debug_device_density;
  public static final int dd_debug_device_make;
  public static final int dd_debug_device_model;
  public static final int dd_debug_device_release;
  public static final int dd_debug_device_resolution;

  // Assigned at class initialization, so these are not compile-time constants
  static {
    // Reading any of these fields triggers class initialization, which runs this block first.
    dd_debug_build_code = 2131362211;
    dd_debug_build_name = 2131362212;
    dd_debug_build_package = 2131362213;
    dd_debug_device_api = 2131362214;
    dd_debug_device_density = 2131362215;
    dd_debug_device_make = 2131362216;
    dd_debug_device_model = 2131362217;
    dd_debug_device_release = 2131362218;
    dd_debug_device_resolution = 2131362219;
  }
}
