package com.caltedex.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.caltedex.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mkt_uc";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "3.4.2";
}
