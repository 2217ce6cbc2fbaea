package com.hg.framework.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hg.framework.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "java";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
