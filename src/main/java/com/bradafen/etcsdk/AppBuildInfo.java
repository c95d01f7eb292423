/*
 * Compile-time build constants; because they are static final primitives and strings, code that
 * reads them gets the values inlined when it is compiled.
 */
package com.bradafen.etcsdk;

public final class AppBuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bradafen.etcsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.0.6";
  public static final int BUILD_NUMBER = 7;
  public static final String CHANNEL = "1";
}
