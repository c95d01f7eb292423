// Stand-in for cytalin libcommon's shared parameters (options passed to the liveness session).
package com.cytalin.libcommon.utility;

public class LibCommonParameters {

    /** Options string for SessionManager.appendFrame; empty = the session's defaults. */
    public static String appendFrameOption = "";
}
