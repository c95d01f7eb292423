// Stand-in for the device-fingerprint SDK under its obfuscated name (a = getDeviceFinger); delegates to cn.device.fingerprint.sdk.DeviceFingerprint.
package cn.a.a.a;

import android.content.Context;

public class a_2 {

    public static String a(Context context, String appKey, String extra) {
        return cn.device.fingerprint.sdk.DeviceFingerprint.getDeviceFinger(context, appKey, extra);
    }
}
