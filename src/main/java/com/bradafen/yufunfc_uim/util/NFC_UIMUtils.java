package com.bradafen.yufunfc_uim.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Helpers of the transit-card screens: by-name resource lookup and the hex form of card replies.
 */
public class NFC_UIMUtils {

    /**
     * Returns -1 when a name is empty, and 0 (from getIdentifier) when no such resource exists.
     */
    public static int getResourceID(Context context, String packageName, String resourceType, String resourceName) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(resourceType) || TextUtils.isEmpty(resourceName)) {
            return -1;
        }
        return context.getResources().getIdentifier(resourceName, resourceType, packageName);
    }

    /**
     * Lower-case hex, two digits per byte, e.g. {0x6A, (byte) 0x82} gives "6a82"; null for null or
     * empty input.
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null || src.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : src) {
            String hv = Integer.toHexString(b & 0xFF);
            if (hv.length() < 2) {
                sb.append('0');
            }
            sb.append(hv);
        }
        return sb.toString();
    }
}
