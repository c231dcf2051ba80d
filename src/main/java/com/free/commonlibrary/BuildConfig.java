package com.free.commonlibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.free.commonlibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xianshang";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BASE_INTERFACE = "http://203.0.113.10:9012/";
  public static final String BASE_IMAGE_URL = "http://image.example/";
  public static final String BASE_IMAGE_UPLOAD = "http://upload.example";
  public static final String BASE_H5_URL = "http://203.0.113.10:8886/";
  public static final String BASE_INTERFACE_DRUG = "http://203.0.113.20:8028/healthchain/";
  public static final boolean DEBUG_STATE = false;
  public static final String BASE_INTERFACE_28 = "http://203.0.113.20:8028/healthchain/";
  public static final boolean PAY_TYPE = true;
}
