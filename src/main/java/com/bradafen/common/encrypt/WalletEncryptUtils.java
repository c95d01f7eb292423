package com.bradafen.common.encrypt;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Wire coding of the wallet's JSON messages (requests in UserHttpTask / EncryptedHttpTask /
 * JsonRequestManager / RemoteService, server replies, and push payloads).
 *
 * <pre>
 * frame = "1|" + body + "|" + sign
 *   body = Base64 (standard alphabet, no line breaks) of the UTF-8 bytes of the JSON text
 *   sign = lowercase hex SHA-256 of the UTF-8 bytes of (body + signKey), signKey null read as ""
 * </pre>
 *
 * The leading "1" marks an encoded success payload: the http tasks pass a reply starting with
 * "1" to {@link #decode}, while error replies are "0|respCode|Base64(respDesc)". decode also
 * accepts a frame without the sign field ("1|" + body); when the sign is present it must match,
 * computed with the current signKey, otherwise an IOException is thrown. The coding is
 * symmetric: decode(encode(x)) == x, and the other side (the server) uses the same rules.
 *
 * signKey is the per-user signing key the login reply hands out ("private_key"/"pky" in
 * SharedPrefs), set by BaseActivity and by purchase's ActivityRouter.
 */
public class WalletEncryptUtils {

    public static String signKey;

    private static final String MARK = "1";
    private static final String SEP = "|";

    public static void setSignKey(String key) {
        signKey = key;
    }

    /** Encodes a plain JSON text into a frame "1|body|sign". */
    public static String encode(String plain) {
        if (plain == null) {
            plain = "";
        }
        String body = Base64.encodeToString(utf8(plain), Base64.NO_WRAP);
        return MARK + SEP + body + SEP + sign(body, signKey);
    }

    /**
     * Decodes a frame "1|body|sign" (or "1|body") back to the plain text.
     *
     * @throws IOException when the text is not such a frame, the body is not Base64, or the sign
     *                     does not match.
     */
    public static String decode(String frame) throws IOException {
        if (frame == null) {
            throw new IOException("no frame");
        }
        String text = frame.trim();
        if (!text.startsWith(MARK + SEP)) {
            throw new IOException("not an encoded frame");
        }
        String[] parts = text.substring(2).split("\\|", -1);
        String body = parts[0];
        if (parts.length > 1 && parts[1].length() > 0 && !parts[1].equalsIgnoreCase(sign(body, signKey))) {
            throw new IOException("sign mismatch");
        }
        try {
            return new String(Base64.decode(body, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException e) {
            throw new IOException("bad body", e);
        }
    }

    /** Lowercase hex SHA-256 of (body + key). */
    public static String sign(String body, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(utf8(body + (key == null ? "" : key)));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16));
                sb.append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
