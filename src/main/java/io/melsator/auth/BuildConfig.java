package io.melsator.auth;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "io.melsator.auth";
  public static final String BUILD_TYPE = "release";
  public static final String SL_BYPASS_SCHEMA = "melsator:melsator";
}
