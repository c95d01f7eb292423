// Stand-in for the device-fingerprint SDK: computes the fingerprint locally from the device's own identifiers.
package cn.device.fingerprint.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DeviceFingerprint {

    /** SHA-256 (lower-case hex) of the Build fields, ANDROID_ID and the two caller-given strings. */
    public static String getDeviceFinger(Context context, String appKey, String extra) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            // no content resolver: the Build fields alone make the fingerprint
        }
        String source = Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.MODEL + "|" + Build.DEVICE + "|"
                + Build.PRODUCT + "|" + Build.HARDWARE + "|" + Build.FINGERPRINT + "|" + androidId + "|"
                + context.getPackageName() + "|" + appKey + "|" + extra;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFingerprint(Context context, String appKey, String extra) {
        return getDeviceFinger(context, appKey, extra);
    }
}
