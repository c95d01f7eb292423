// Stand-in server (see WalletServer): the account form API that AccountApi posts to (sign-in
// service), answering {head:{retCode,retMsg}, body:{...}} from WalletState's users.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class AccountForms {

    private final WalletServer server;
    /** The signed-in user of the device session (one device talks to this stand-in). */
    private WalletState.User signedIn;

    AccountForms(WalletServer server) {
        this.server = server;
    }

    void register() {
        server.form("/passport/oauth2/authorize", form -> {
            if (signedIn == null) {
                return head("0010001", "未登录");
            }
            JsonObject out = head("0000000", "成功");
            JsonObject body = new JsonObject();
            body.addProperty("code", server.state.issueCode(signedIn));
            out.add("body", body);
            return out;
        });
        server.form("/passport/j_spring_security_check", form -> {
            WalletState.User user = server.state.usersByMobile.get(form.get("j_username"));
            if (user == null || !user.loginPassword.equals(form.get("j_password"))) {
                signedIn = null;
                return head("0110001", "用户名或密码错误");
            }
            signedIn = user;
            return head("0000000", "成功");
        });
    }

    static JsonObject head(String code, String message) {
        JsonObject head = new JsonObject();
        head.addProperty("retCode", code);
        head.addProperty("retMsg", message);
        JsonObject out = new JsonObject();
        out.add("head", head);
        return out;
    }

    static Map<String, String> parse(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : WalletServer.read(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
            }
        }
        return form;
    }
}
