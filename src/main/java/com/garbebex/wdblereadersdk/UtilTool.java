package com.garbebex.wdblereadersdk;

/**
 * Byte helpers of the WD reader frames: hex text, big-endian lengths and the XOR check byte.
 */
public class UtilTool {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	/** Upper-case hex of the whole array, two digits per byte; "" for null. */
	public static String bytes2HEX(byte[] data) {
		if (data == null) {
			return "";
		}
		return bytes2HEX(data, 0, data.length);
	}

	/** Upper-case hex of len bytes from offset, clamped to the array. */
	public static String bytes2HEX(byte[] data, int offset, int len) {
		if (data == null) {
			return "";
		}
		int end = Math.min(data.length, offset + Math.max(0, len));
		StringBuilder sb = new StringBuilder();
		for (int i = Math.max(0, offset); i < end; i++) {
			sb.append(HEX[(data[i] >> 4) & 0x0F]).append(HEX[data[i] & 0x0F]);
		}
		return sb.toString();
	}

	/** The unsigned 16-bit big-endian value at offset, e.g. 01 2C gives 300. */
	public static int bytes2shortBE(byte[] data, int offset) {
		return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
	}

	/** Hex text (either case, even length) to bytes, e.g. "0a1B" gives {0x0A, 0x1B}. */
	public static byte[] string2Bytes(String hex) {
		int len = hex.length() / 2;
		byte[] out = new byte[len];
		for (int i = 0; i < len; i++) {
			out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}

	/** XOR of the first len bytes. */
	public static byte calXor(byte[] data, int len) {
		byte x = 0;
		for (int i = 0; i < len; i++) {
			x ^= data[i];
		}
		return x;
	}
}
