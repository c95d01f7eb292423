// Stand-in server (see WalletServer): face check. The face-login setting on the wallet endpoint (QueryFaceConfig.Req,
// SaveFaceConfig.Req) and the face service FaceVerifyRequester posts to (/metwallet/face/SaveFaceConfig and
// /metwallet/face/CompareFaceConfig, plain JSON both ways). Opening face login keeps the submitted face as the user's
// (WalletState.User.face); a comparison decodes the submitted face and the stored one and matches them when their grey
// levels differ little on average (misc "0", else "1"). Comparisons are counted per user and day: past
// FACE_CHECKS_PER_DAY the config query refuses with 5012023.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class FaceCodes {

    static final int FACE_CHECKS_PER_DAY = 5;
    /** Mean grey difference (0..255) up to which two faces are the same. */
    private static final int SAME_FACE_DIFFERENCE = 12;

    /** Face comparisons per "mobile|day". */
    private static final Map<String, Integer> checks = new HashMap<>();

    private FaceCodes() {
    }

    static void register(WalletServer server) {
        WalletState state = server.state;
        server.on("QueryFaceConfig.Req", request -> {
            WalletState.User user = user(state, WalletCodes.text(request, "phone"));
            int count = checksToday(user);
            if (count >= FACE_CHECKS_PER_DAY) {
                throw new WalletServer.Refusal("5012023", "超过当日人脸识别次数");
            }
            JsonObject out = new JsonObject();
            out.addProperty("faceConfig", faceStatus(user));
            out.addProperty("faceCount", count);
            return out;
        });
        server.on("SaveFaceConfig.Req", request -> save(state, request));
        server.route("/metwallet/face/", exchange -> {
            JsonObject request = new Gson().fromJson(WalletServer.read(exchange.getRequestBody()), JsonObject.class);
            String path = exchange.getRequestURI().getPath();
            JsonObject out;
            try {
                if (path.endsWith("/SaveFaceConfig")) {
                    out = save(state, request);
                } else if (path.endsWith("/CompareFaceConfig")) {
                    out = compare(state, request);
                } else {
                    throw new WalletServer.Refusal("9999999", "unknown request " + path);
                }
                out.addProperty("respCode", "0000000");
                out.addProperty("respDesc", "success");
            } catch (WalletServer.Refusal refusal) {
                out = new JsonObject();
                out.addProperty("respCode", refusal.code);
                out.addProperty("respDesc", refusal.getMessage());
            }
            WalletServer.reply(exchange, 200, "application/json; charset=utf-8", out.toString());
        });
    }

    /** The user's face-login setting: "1" on (a face is stored), "0" off. */
    static String faceStatus(WalletState.User user) {
        return user.face != null ? "1" : "0";
    }

    /** faceConfig "1" opens face login with the submitted face, "0" closes it. */
    private static JsonObject save(WalletState state, JsonObject request) throws WalletServer.Refusal {
        WalletState.User user = user(state, WalletCodes.text(request, "phoneNo"));
        String config = WalletCodes.text(request, "faceConfig");
        if ("1".equals(config)) {
            String face = WalletCodes.text(request, "faceImage");
            if (image(face) == null) {
                throw new WalletServer.Refusal("5012024", "未检测到人脸,请重试");
            }
            user.face = face;
        } else if ("0".equals(config)) {
            user.face = null;
        } else {
            throw new WalletServer.Refusal("5012025", "人脸配置有误");
        }
        return new JsonObject();
    }

    private static JsonObject compare(WalletState state, JsonObject request) throws WalletServer.Refusal {
        WalletState.User user = user(state, WalletCodes.text(request, "phoneNo"));
        if (user.face == null) {
            throw new WalletServer.Refusal("5012022", "未开通刷脸登录");
        }
        synchronized (checks) {
            checks.merge(user.mobile + "|" + LocalDate.now(), 1, Integer::sum);
        }
        JsonObject out = new JsonObject();
        out.addProperty("misc", sameFace(user.face, WalletCodes.text(request, "queryImage")) ? "0" : "1");
        return out;
    }

    private static int checksToday(WalletState.User user) {
        synchronized (checks) {
            return checks.getOrDefault(user.mobile + "|" + LocalDate.now(), 0);
        }
    }

    private static WalletState.User user(WalletState state, String mobile) throws WalletServer.Refusal {
        WalletState.User user = mobile == null ? null : state.usersByMobile.get(mobile);
        if (user == null) {
            throw new WalletServer.Refusal("5011014", "登录超时,请重新登录");
        }
        return user;
    }

    private static boolean sameFace(String stored, String submitted) {
        BufferedImage a = image(stored);
        BufferedImage b = image(submitted);
        if (a == null || b == null || a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) {
            return false;
        }
        long difference = 0;
        long samples = 0;
        for (int y = 0; y < a.getHeight(); y += 2) {
            for (int x = 0; x < a.getWidth(); x += 2) {
                difference += Math.abs(grey(a.getRGB(x, y)) - grey(b.getRGB(x, y)));
                samples++;
            }
        }
        return difference <= samples * SAME_FACE_DIFFERENCE;
    }

    private static int grey(int rgb) {
        return (((rgb >> 16) & 0xFF) * 30 + ((rgb >> 8) & 0xFF) * 59 + (rgb & 0xFF) * 11) / 100;
    }

    /** The picture of a Base64 image, or null when it is none. */
    private static BufferedImage image(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }
}
