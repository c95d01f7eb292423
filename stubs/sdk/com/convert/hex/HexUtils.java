// Stand-in for the hex codec library's HexUtils (com.convert.hex name); delegates to com.codec.hex.HexUtils.
package com.convert.hex;

public class HexUtils {

    public static String bytes2hex(byte[] bytes) {
        return com.codec.hex.HexUtils.bytes2hex(bytes);
    }

    public static byte[] hex2bytes(String hex) {
        return com.codec.hex.HexUtils.hex2bytes(hex);
    }
}
