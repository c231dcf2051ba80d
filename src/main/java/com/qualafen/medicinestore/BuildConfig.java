package com.qualafen.medicinestore;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualafen.medicinestore";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xianshang";
  public static final int VERSION_CODE = 252;
  public static final String VERSION_NAME = "2.5.2";
}
