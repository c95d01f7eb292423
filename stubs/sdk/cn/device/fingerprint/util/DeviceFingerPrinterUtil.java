// Stand-in for the device-fingerprint SDK's util class; delegates to cn.device.fingerprint.sdk.DeviceFingerprint.
package cn.device.fingerprint.util;

import android.content.Context;

public class DeviceFingerPrinterUtil {

    public static String generate(Context context, String appKey, String extra) {
        return cn.device.fingerprint.sdk.DeviceFingerprint.getDeviceFinger(context, appKey, extra);
    }
}
