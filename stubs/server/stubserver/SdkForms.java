// Stand-in server (see WalletServer): the request form of the ETC and transit-card services
// (etcsdk / yufunfc_uim RemoteService, NetProtocolServerCodec): "enc" carries the one-off AES key
// encrypted for the certificate src/main/resources/assets/release/public-rsa.cer, "data" the JSON
// encrypted with that key. This file holds the certificate's private key; both are made for the
// stand-in only. Replies are plain JSON with retCode "0000" on success.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class SdkForms {

    /** One service call's answer: the reply fields, or a Refusal (retCode, retMsg). */
    interface Handler {
        JsonObject handle(JsonObject request) throws WalletServer.Refusal;
    }

    private static final String PRIVATE_KEY =
            "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDMDMqa7NkSg3KmFrKrdga0I6qbwx7LbhdMT7Uyda4P8IrD"
            + "E0On+D56cpzx2EU/x8kHZsUdvwAta3HhGrMZzarxtXopU7OMM0vwhmIKPna+cuSxOqpwrOqmpQCtSZ8a9mmME1Ga+gN4QN8U"
            + "2E9/JruOXa6q/12+bMQbUHkIH1NzzWAv9i8D9tj48OF78bkmGqElKarM6PqL9ekYYBAae4j2borTDgLuZLGxinXsgHB6pfTV"
            + "o1vokIdTmhqn+0H+fWL/2gKrG+NfS/IzSp6/UNdyt7rpzte7YO7LeLXFPpEQvHwD9B7Hu2zmy4L2C/Y4jzbKYnEG3tGNX0TL"
            + "hserK67ZAgMBAAECggEAAdi0BtH1l2YymSRzFJ/F5m/boR7bCwZFb9Jy/gT29nR70H+BOvha5vHYX2EYTUAdUfoqkFxydXbD"
            + "JazWraIy7LegwpienBuapeaKsk08NF8yZQqAaBEkW9Hll4gDXP8oxaK2Zihn9CbuIbWUH93cAMK/bW9kb8IrX5RN3gC6umtt"
            + "hosVG3WBTOXW0Jisr1G43DHT2+JeHUPwPhn6HgmVpChhu/dJ+PRhX9VNRQ4bFtMIDZbVrBwNIfsk5q+HcxFgDcPiJiIfLV+O"
            + "2WZvAN6TkZSoEiaiFniOD9LqQXlhGDExmx1rkC4sruoH6Dzkx/I6iGH4JHIrg0iYvOIN6gRQywKBgQDlYI/hrGy5Nzi4kGnP"
            + "+6KB2Ls3QmEdd7GBTpvSieVrRVSdVKNRg+zrsLrbpyZipX8zR5PJ6jPAce9Zc/xIOf8xKIlZ64faoIakKUyW1WTW11K48lm0"
            + "tnwww0zS2SiOzdRMBMuvUCC57h4PmbpmB9bRd5WzEtec1QSH531QYw8mCwKBgQDju6/EGXhf3ZQyeGUGB4KsG3gj+y6xJdss"
            + "CbINBdMGEgZZ4VNrKoQqtkyt049CMEQMsqu8RL0Wdy/D7U2TBnc8UlSkQHwDF7QJkeuxR0OWP1HAK3zxF3QmwMa7QeJ/3o0b"
            + "sAylX2OgXPRfJ7mPIxoAyy4a3ZxuYBffiTF7ZRbBKwKBgQC3kO+Uy0i3cVoTWn9T0y3afHhXYOgXjRKhSSeq9nCDyJhO0M1j"
            + "DxEsDeN8pegySf/iKgY8MRH5kTTbgdcEdmWkEazaKYQvkwgtmF+S1nQ8+1VYbZsc5G2/GI0CsIekwVSFAdGAG8AVDFtCYOSr"
            + "gtqICAvlo86p1FAr8zZ2ftBAwQKBgQCvZBuooh0taA/9FvBnRl2Dg9xxicCaOpekQQtaMEQoBrXRf1Kp1KLZ6nD/51IMHfQq"
            + "+2h8pUwkA0NMWHVIaNBoKth5cBiSoSzNug6WCFarXrTtlhCx9ehE+G+WRNXWuWZgDqSOsPqfxTeIGaY18UjTl6g4lLkn4OZC"
            + "CP2NFXwC5QKBgF14sDi7UKKJPFoe+vSnl9L9juHBu5I3U+dCm0QBpOcS1sUEEctfexSk7UJAJhta7kMUFP/5uay8qarEO9PY"
            + "N4XunZTdghVtR/3kYzexcs8w25qWu124xIsATTe04Stcd71tRUS39RzyAgrcNui2Klmn/9PoQzcf+44lZWfRjQgU";

    private SdkForms() {
    }

    /** An endpoint taking the encrypted form; handler gets the decrypted JSON. */
    static HttpHandler endpoint(Handler handler) {
        return exchange -> {
            JsonObject reply;
            try {
                reply = handler.handle(decode(AccountForms.parse(exchange)));
                if (!reply.has("retCode")) {
                    reply.addProperty("retCode", "0000");
                    reply.addProperty("retMsg", "成功");
                }
            } catch (WalletServer.Refusal refusal) {
                reply = new JsonObject();
                reply.addProperty("retCode", refusal.code);
                reply.addProperty("retMsg", refusal.getMessage());
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                reply = new JsonObject();
                reply.addProperty("retCode", "9999");
                reply.addProperty("retMsg", String.valueOf(e));
            }
            WalletServer.reply(exchange, 200, "application/json; charset=utf-8", reply.toString());
        };
    }

    static JsonObject decode(Map<String, String> form) throws IOException {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            byte[] aesKey = rsa.doFinal(Base64.getDecoder().decode(form.get("enc")));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            String json = new String(aes.doFinal(Base64.getDecoder().decode(form.get("data"))), StandardCharsets.UTF_8);
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (Exception e) {
            throw new IOException("request not readable: " + e, e);
        }
    }
}
