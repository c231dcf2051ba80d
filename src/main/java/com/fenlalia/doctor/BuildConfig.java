package com.fenlalia.doctor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenlalia.doctor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xianshang";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  // Fields from build type: release
  public static final String BASE_INTERFACE = "https://api.service-host.example";
}
