// Stand-in for the OBU library's HexUtil: hex text <-> bytes and the fixed-width hex fields of OBU frames (upper case).
package com.obu.util;

import android.util.Log;

import com.codec.hex.HexUtils;

public class HexUtil {

    private static final String TAG = "HexUtil";

    public static String bytesToHexString(byte[] bytes) {
        return HexUtils.bytes2hex(bytes);
    }

    public static byte[] hexToBytes(String hex) {
        return HexUtils.hex2bytes(hex);
    }

    public static byte[] decodeHex(String hex) {
        return HexUtils.hex2bytes(hex);
    }

    public static byte[] frameToBytes(String frame) {
        return HexUtils.hex2bytes(frame);
    }

    /** Value of a hex field, e.g. "4E21" gives 0x4E21. */
    public static int parseTypeCode(String hex) {
        return Integer.parseInt(hex, 16);
    }

    public static int hexToInt(String hex) {
        return Integer.parseInt(hex, 16);
    }

    /** value as upper-case hex, left-padded with zeros to digits characters (longer values keep their low digits). */
    public static String intToHex(int value, int digits) {
        String hex = Integer.toHexString(value).toUpperCase();
        if (hex.length() > digits) {
            return hex.substring(hex.length() - digits);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i < digits; i++) {
            sb.append('0');
        }
        return sb.append(hex).toString();
    }

    public static String toHex(int value, int digits) {
        return intToHex(value, digits);
    }

    /** hex text upper-cased and left-padded with zeros to a field of bytes bytes. */
    public static String padHex(String hex, int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i < bytes * 2; i++) {
            sb.append('0');
        }
        return sb.append(hex.toUpperCase()).toString();
    }

    /** One-byte length field for a body of length bytes. */
    public static String encodeLength(int length) {
        return Integer.toHexString(length & 0xFF).toUpperCase();
    }

    /** XOR of all bytes of the hex text, as hex (an odd trailing digit is ignored). */
    public static String xorChecksum(String hex) {
        int x = 0;
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            x ^= Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return Integer.toHexString(x).toUpperCase();
    }

    /** A Bluetooth address as the 12 hex digits the OBU reports, e.g. "AA:BB:CC:DD:EE:FF" gives "AABBCCDDEEFF". */
    public static String formatAddress(String address) {
        return address.replace(":", "").toUpperCase();
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logMessage(String msg) {
        Log.d(TAG, msg);
    }
}
