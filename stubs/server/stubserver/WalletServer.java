// Stand-in for the wallet backend and the other servers the app calls: one small in-memory HTTP
// server on loopback (JDK HttpServer). It keeps what the requests tell it and answers from that
// state. It is a plain stand-in for a payment and sign-in backend, not a copy of one.
package stubserver;

import com.bradafen.common.encrypt.WalletEncryptUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class WalletServer {

    /** A request code's answer: the reply body fields, or a Refusal. */
    public interface Handler {
        JsonObject handle(JsonObject request) throws Refusal;
    }

    /** An error reply: the wallet's "x|code|Base64(desc)" form. */
    public static class Refusal extends Exception {
        public final String code;

        public Refusal(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** A form post's answer (the account API): the JSON reply. */
    public interface FormHandler {
        JsonObject handle(Map<String, String> form);
    }

    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "abc12345";

    private static WalletServer running;

    public final WalletState state = new WalletState();
    private final Map<String, Handler> walletCodes = new HashMap<>();
    private final HttpServer http;
    public final String address;

    private WalletServer() throws IOException {
        // The port of a given wallet.server setting (the tests fix it, so that it holds before any
        // app class reads it), else any free one.
        String setting = System.getProperty("wallet.server");
        int port = setting == null ? 0 : java.net.URI.create(setting).getPort();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/metwallet/index/json", this::wallet);
        http.createContext("/img/", WalletServer::picture);
        http.createContext("/update.xml", exchange -> reply(exchange, 200, "text/xml", state.updateXml()));
        http.createContext("/", exchange -> reply(exchange, 200, "text/html", "<html><body>" + exchange.getRequestURI().getPath() + "</body></html>"));
        address = "http://127.0.0.1:" + http.getAddress().getPort();
        WalletCodes.register(this);
        new AccountForms(this).register();
        AccountCodes.register(this);
        PurchaseCodes.register(this);
        CardCodes.register(this);
        PayCodes.register(this);
        EtcService.register(this);
        TransitService.register(this);
        FaceCodes.register(this);
        MerchantCodes.register(this);
        http.start();
    }

    /**
     * Starts the one server of this JVM and points the app's addresses at it (NetAddressURL.route):
     * on the port of the wallet.server setting when one is given, else on a free port that becomes the setting.
     */
    public static synchronized WalletServer start() {
        if (running == null) {
            try {
                running = new WalletServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("wallet.server", running.address);
        }
        return running;
    }

    public void on(String requestCode, Handler handler) {
        walletCodes.put(requestCode, handler);
    }

    /** Any other endpoint (the ETC, transit and SOAP services speak their own formats). */
    public void route(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(path, handler);
    }

    public void form(String path, FormHandler handler) {
        http.createContext(path, exchange -> reply(exchange, 200, "application/json; charset=utf-8",
                handler.handle(AccountForms.parse(exchange)).toString()));
    }

    /** The JSON endpoint: an encoded request whose "application" names the request code. */
    private void wallet(HttpExchange exchange) throws IOException {
        String frame = read(exchange.getRequestBody());
        String body = WalletEncryptUtils.decode(frame);
        JsonObject request = new Gson().fromJson(body, JsonObject.class);
        String userId = signer(frame); // not the userId header the app sends: only the signature tells the caller
        if (userId != null && !request.has("userId")) {
            request.addProperty("userId", userId);
        }
        String code = request.has("application") ? request.get("application").getAsString() : "";
        Handler handler = walletCodes.get(code);
        String answer;
        if (handler == null) {
            answer = refusal("9999999", "unknown request " + code);
        } else {
            try {
                JsonObject out = handler.handle(request);
                if (!out.has("respCode")) {
                    out.addProperty("respCode", "0000000");
                    out.addProperty("respDesc", "success");
                }
                answer = WalletEncryptUtils.encode(out.toString());
            } catch (Refusal refusal) {
                answer = refusal(refusal.code, refusal.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = refusal("9999998", String.valueOf(e));
            }
        }
        reply(exchange, 200, "application/json; charset=utf-8", answer);
    }

    /** The user whose signing key ("key" + userId, handed out at login) signed the frame, or null. */
    private String signer(String frame) {
        String[] parts = frame.trim().split("\\|");
        synchronized (state) {
            for (WalletState.User user : state.usersByMobile.values()) {
                if (parts.length > 2 && WalletEncryptUtils.sign(parts[1], "key" + user.userId).equalsIgnoreCase(parts[2])) {
                    return user.userId;
                }
            }
        }
        return null;
    }

    private static String refusal(String code, String desc) {
        return "0|" + code + "|" + Base64.getEncoder().encodeToString(desc.getBytes(StandardCharsets.UTF_8));
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** A plain picture for any /img/ path: one solid colour taken from the path. */
    private static void picture(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (exchange.getRequestURI().getPath().hashCode() & 0x7f7f7f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        reply(exchange, 200, "image/png", png.toByteArray());
    }

    static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        reply(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
