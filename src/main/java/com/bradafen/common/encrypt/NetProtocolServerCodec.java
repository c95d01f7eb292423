package com.bradafen.common.encrypt;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request coding of the ETC / transit-card servers (etcsdk and yufunfc_uim RemoteService): the
 * JSON is encrypted with a one-off 16-character key and the key with the server's RSA
 * certificate; both go as Base64 form fields ("data" and "enc").
 *
 * <pre>
 * data = Base64( AES/ECB/PKCS5Padding( json bytes in charset, key = the 16 key bytes ) )
 * enc  = Base64( RSA/ECB/PKCS1Padding( key bytes, the certificate's public key ) )
 * </pre>
 * Base64 is the standard alphabet without line breaks.
 */
public class NetProtocolServerCodec {

    private static final String AES = "AES/ECB/PKCS5Padding";
    private static final String RSA = "RSA/ECB/PKCS1Padding";

    /** Encrypts the key with the public key of the X.509 certificate read from certStream. */
    public static String encryptRsaKey(byte[] key, InputStream certStream) throws Exception {
        if (certStream == null) {
            throw new IOException("no server certificate");
        }
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(certStream);
            PublicKey publicKey = cert.getPublicKey();
            Cipher cipher = Cipher.getInstance(RSA);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(key), Base64.NO_WRAP);
        } finally {
            certStream.close();
        }
    }

    /** AES-encrypts text (in charset) with the 16-character key; Base64 of the result. */
    public static String encryptToBase64(String text, String key, String charset) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(charset), "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(charset)), Base64.NO_WRAP);
    }
}
