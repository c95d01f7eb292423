// Stand-in server (see WalletServer): the wallet JSON endpoint's request codes, answered from WalletState.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class WalletCodes {

    private WalletCodes() {
    }

    static void register(WalletServer server) {
        WalletState state = server.state;
        server.on("GetKeyBoardKey.Req", request -> new JsonObject());
        server.on("UserManagerLogin.Req", request -> {
            WalletState.User user = state.userForCode(text(request, "code"));
            if (user == null) {
                throw new WalletServer.Refusal("1002", "登录已失效,请重新登录");
            }
            if (user.frozen) {
                throw new WalletServer.Refusal("payplatform_0011001", "账户已冻结");
            }
            JsonObject out = new JsonObject();
            out.addProperty("userId", user.userId);
            out.addProperty("mobileNum", user.mobile);
            out.addProperty("privateKey", "key" + user.userId);
            out.addProperty("loginStatus", user.payPassword == null ? "0" : "1");
            out.addProperty("faceStatus", FaceCodes.faceStatus(user));
            out.addProperty("openPaymentStatus", user.payPassword == null ? "0" : "1");
            out.addProperty("msgExt", user.realName == null ? "0" : "2");
            return out;
        });
        server.on("QueryUserInfo.Req", request -> userInfo(signedIn(state, request)));
        // The optional rows of the my tab and the card menu grid.
        server.on("UserPageConfig.Req", request -> {
            WalletState.User user = signedIn(state, request);
            JsonObject out = new JsonObject();
            out.addProperty("isPushPerson", user.pushPerson ? "1" : "0");
            out.addProperty("isFundManage", user.fundManage ? "1" : "0");
            return out;
        });
        server.on("MsgIndex.Req", request -> {
            WalletState.User user = signedIn(state, request);
            Map<String, JsonObject> latest = new java.util.LinkedHashMap<>();
            Map<String, Integer> unread = new java.util.HashMap<>();
            for (WalletState.Message message : state.messages) {
                if (message.userId.equals(user.userId)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("msgType", message.msgType);
                    item.addProperty("content", message.content);
                    item.addProperty("sendTime", message.sendTime);
                    latest.put(message.msgType, item);
                    unread.merge(message.msgType, message.read ? 0 : 1, Integer::sum);
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonObject> entry : latest.entrySet()) {
                entry.getValue().addProperty("unReadNum", String.valueOf(unread.get(entry.getKey())));
                list.add(entry.getValue());
            }
            JsonObject out = new JsonObject();
            out.add("msgList", list);
            return out;
        });
        server.on("IsLogin.Req", request -> {
            JsonObject out = new JsonObject();
            out.addProperty("isExist", user(state, request) != null ? "1" : "0");
            return out;
        });
        server.on("PushTokenUpdate.Req", request -> {
            WalletState.User user = state.userById(text(request, "userId"));
            if (user != null && user.frozen) {
                throw new WalletServer.Refusal("0011004", "账户已冻结");
            }
            return new JsonObject();
        });
        server.on("LooppicList.Req", request -> {
            JsonObject out = new JsonObject();
            JsonArray items = new JsonArray();
            int n = 0;
            for (String remark : state.banners) {
                JsonObject item = new JsonObject();
                item.addProperty("content", "/img/banner" + n + ".png");
                item.addProperty("linkAddress", "/img/banner" + n + ".png");
                item.addProperty("url", "/img/banner" + n + ".png");
                item.addProperty("remark", remark);
                item.addProperty("visitType", "1");
                items.add(item);
                n++;
            }
            out.add("looppicItems", items);
            out.addProperty("serverAddress", server.address);
            return out;
        });
        server.on("GetMainFuction.Req", request -> {
            JsonArray groups = new JsonArray();
            int typeSeq = 1;
            for (Map.Entry<String, Map<String, String>> group : state.functionGroups.entrySet()) {
                JsonObject type = new JsonObject();
                type.addProperty("typeId", String.valueOf(typeSeq));
                type.addProperty("typeName", group.getKey());
                type.addProperty("typeSeq", String.valueOf(typeSeq));
                JsonArray functions = new JsonArray();
                int seq = 1;
                for (Map.Entry<String, String> named : group.getValue().entrySet()) {
                    JsonObject function = new JsonObject();
                    function.addProperty("typeId", String.valueOf(typeSeq));
                    function.addProperty("typeName", group.getKey());
                    function.addProperty("typeSeq", String.valueOf(typeSeq));
                    function.addProperty("functionId", named.getKey());
                    function.addProperty("functionName", named.getValue());
                    function.addProperty("functionSeq", String.valueOf(seq++));
                    function.addProperty("isdefault", "1");
                    function.addProperty("imageUrl", server.address + "/img/function" + named.getKey() + ".png");
                    functions.add(function);
                }
                type.add("functionlist", functions);
                groups.add(type);
                typeSeq++;
            }
            JsonObject out = new JsonObject();
            out.add("list", groups);
            return out;
        });
    }

    /** The user a request comes from: its "userId" field, else the one logged in on that device. */
    static WalletState.User user(WalletState state, JsonObject request) {
        return state.userById(text(request, "userId"));
    }

    /** The user's account, real-name and pay-password state (QueryUserInfo.Req, QueryMemUserInfo.Req). */
    static JsonObject userInfo(WalletState.User user) {
        JsonObject out = new JsonObject();
        out.addProperty("userId", user.userId);
        out.addProperty("mobileNum", user.mobile);
        out.addProperty("authName", user.realName);
        out.addProperty("idNo", user.certNo);
        out.addProperty("authLevel", user.realName == null ? "0" : "2");
        out.addProperty("payAuthLevel", user.realName == null ? "0" : "2");
        out.addProperty("openPaymentStatus", user.payPassword == null ? "0" : "1");
        return out;
    }

    /** The signed-in user a request comes from; refused as the wallet does when there is none. */
    static WalletState.User signedIn(WalletState state, JsonObject request) throws WalletServer.Refusal {
        WalletState.User user = user(state, request);
        if (user == null) {
            throw new WalletServer.Refusal("5011014", "登录超时,请重新登录");
        }
        return user;
    }

    static String text(JsonObject request, String field) {
        return request.has(field) && !request.get(field).isJsonNull() ? request.get(field).getAsString() : null;
    }
}
