// Stand-in server (see WalletServer): the transit-card (NFC/UIM) endpoints (NetAddressURL.UIMAdress,
// requests in the SdkForms form). It hands out the APDUs that read a card and decodes the card's
// replies, keeps the recharge orders of each card, and drives the flash recharge (the load of a
// paid order onto the card) in three rounds of card commands, checking the card's MACs.
//
// The card it speaks to (a simple e-purse; the tests' TransitCard plays it):
//   00A4040009A00000000386980701  select the transit application (6A82: no such application)
//   00B0950014   public file: city code (2 BCD), card type (1), reserved (1), card number (8 BCD),
//                start date (4 BCD yyyyMMdd), end date (4 BCD)
//   805C000204   balance (4 bytes, fen)
//   805000020B 01 amount(4) terminal(6) 10   initialize for load: old balance(4) online counter(2)
//                key version(1) algorithm(1) random(4) MAC1(4)
//   805200000B date+time(7) MAC2(4) 04      credit for load: TAC(4)
// MACs are mac(card number, data): the first 4 bytes of SHA-256 over "card number:" + data hex.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TransitService {

    static final String SELECT = "00A4040009A00000000386980701";
    static final String READ_PUBLIC = "00B0950014";
    static final String BALANCE = "805C000204";
    static final String TERMINAL = "112233445566";

    /** One recharge order. state: "0" made, not paid; "1" paid, not yet on the card; "2" on the card. */
    static final class Order {
        String orderNo;
        String appsid;
        int money;
        String orderTime;
        String state = "0";
        String tradeno;
        String step;
        int cardBalance;
        String counter;
        String random;
        String dateTime;
    }

    private static final Map<String, Order> orders = new HashMap<>();
    private static final List<Order> orderList = new ArrayList<>();
    private static int nextOrder = 1;

    private TransitService() {
    }

    static void register(WalletServer server) {
        String base = "/etcwap/bus/";
        server.route(base + "getReadCardCommand.do", SdkForms.endpoint(request -> {
            JsonArray data = new JsonArray();
            for (String apdu : new String[] {SELECT, READ_PUBLIC, BALANCE}) {
                data.add(command(apdu));
            }
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return reply;
        }));
        server.route(base + "getCardInfo.do", SdkForms.endpoint(request -> {
            Map<String, String> replies = replies(request.getAsJsonArray("apdus"));
            String info = data(replies.get(READ_PUBLIC));
            String balance = data(replies.get(BALANCE));
            if (info == null || info.length() < 40 || balance == null) {
                throw new WalletServer.Refusal("1001", "读卡数据不完整,请重新读卡");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("citycode", info.substring(0, 4));
            reply.addProperty("cardtype", "01".equals(info.substring(4, 6)) ? "普通卡" : "优惠卡");
            reply.addProperty("appsid", info.substring(8, 24));
            reply.addProperty("csdate", info.substring(24, 32));
            reply.addProperty("wmoney", String.valueOf(Long.parseLong(balance, 16)));
            return reply;
        }));
        server.route(base + "checkPersonAccount.do", SdkForms.endpoint(request -> {
            JsonObject reply = new JsonObject();
            Order open = null;
            synchronized (TransitService.class) {
                for (Order order : orderList) {
                    if (order.appsid.equals(text(request, "appsid")) && "1".equals(state(server, order))) {
                        open = order;
                    }
                }
            }
            if (open != null) {
                reply.addProperty("retState", "4");
                reply.addProperty("retMsg", "您有一笔已支付未闪充的订单,是否现在闪充?");
                reply.addProperty("orderNo", open.orderNo);
                reply.addProperty("money", String.valueOf(open.money));
            } else {
                reply.addProperty("retState", "1");
            }
            return reply;
        }));
        server.route(base + "rechargeOrderPrecheck.do", SdkForms.endpoint(request -> {
            int money = Integer.parseInt(text(request, "money"));
            int balance = Integer.parseInt(text(request, "cmoney"));
            if (money <= 0 || money % 1000 != 0 || balance + money > 100000) {
                throw new WalletServer.Refusal("1002", "充值金额有误");
            }
            Order order = new Order();
            order.appsid = text(request, "appsid");
            order.money = money;
            order.orderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            synchronized (TransitService.class) {
                order.orderNo = "UIM" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", nextOrder++);
                orders.put(order.orderNo, order);
                orderList.add(0, order);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("orderNo", order.orderNo);
            return reply;
        }));
        server.route(base + "flashRecharge.do", SdkForms.endpoint(request -> flash(server, request)));
        server.route(base + "queryRechargeRecord.do", SdkForms.endpoint(request -> {
            JsonArray records = new JsonArray();
            synchronized (TransitService.class) {
                for (Order order : orderList) {
                    if (order.appsid.equals(text(request, "appsid")) && !"0".equals(state(server, order))) {
                        JsonObject record = new JsonObject();
                        record.addProperty("orderNo", order.orderNo);
                        record.addProperty("orderTime", order.orderTime);
                        record.addProperty("money", order.money);
                        record.addProperty("state", order.state);
                        records.add(record);
                    }
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("rechargeRecord", records);
            return reply;
        }));
    }

    /** One round of the flash recharge: checks the card's replies to the last round, gives the next commands. */
    private static synchronized JsonObject flash(WalletServer server, JsonObject request) throws WalletServer.Refusal {
        Order order = orders.get(text(request, "orderNo"));
        if (order == null || !order.appsid.equals(text(request, "appsid"))) {
            throw new WalletServer.Refusal("2001", "订单不存在");
        }
        String step = text(request, "step");
        JsonObject reply = new JsonObject();
        JsonArray out = new JsonArray();
        if ("0".equals(step)) {
            if ("0".equals(state(server, order))) {
                throw new WalletServer.Refusal("2002", "订单未支付");
            }
            if (!"1".equals(order.state)) {
                throw new WalletServer.Refusal("2003", "订单已充值");
            }
            order.tradeno = "T" + System.nanoTime();
            out.add(command(SELECT));
            out.add(command(BALANCE));
            order.step = "1";
        } else {
            if (!step.equals(order.step) || !text(request, "tradeno").equals(order.tradeno)) {
                throw new WalletServer.Refusal("2004", "闪充步骤有误,请重新闪充");
            }
            Map<String, String> replies = replies(request.getAsJsonArray("apdu"));
            String amount = String.format("%08X", order.money);
            if ("1".equals(step)) {
                String balance = data(replies.get(BALANCE));
                if (balance == null) {
                    throw new WalletServer.Refusal("2005", "读取卡片余额失败");
                }
                order.cardBalance = Integer.parseInt(balance, 16);
                out.add(command("805000020B01" + amount + TERMINAL + "10"));
                order.step = "2";
            } else if ("2".equals(step)) {
                String init = data(replies.get("805000020B01" + amount + TERMINAL + "10"));
                if (init == null || init.length() != 32 || Integer.parseInt(init.substring(0, 8), 16) != order.cardBalance) {
                    throw new WalletServer.Refusal("2006", "圈存初始化失败");
                }
                order.counter = init.substring(8, 12);
                order.random = init.substring(16, 24);
                if (!init.substring(24).equals(mac(order.appsid, order.random + order.counter + amount + "02" + TERMINAL))) {
                    throw new WalletServer.Refusal("2007", "卡片认证失败");
                }
                order.dateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                String mac2 = mac(order.appsid, order.random + order.counter + amount + "02" + TERMINAL + order.dateTime);
                out.add(command("805200000B" + order.dateTime + mac2 + "04"));
                order.step = "3";
            } else if ("3".equals(step)) {
                String tac = data(replies.get("805200000B" + order.dateTime
                        + mac(order.appsid, order.random + order.counter + amount + "02" + TERMINAL + order.dateTime) + "04"));
                if (tac == null || !tac.equals(mac(order.appsid, amount + "02" + TERMINAL + order.counter + order.dateTime))) {
                    throw new WalletServer.Refusal("2008", "圈存写卡失败,请重新闪充");
                }
                order.state = "2";
                order.step = null;
                reply.addProperty("step", "-2");
                reply.addProperty("tradeno", order.tradeno);
                reply.addProperty("hmoney", String.valueOf(order.cardBalance + order.money));
                reply.add("outApdu", out);
                return reply;
            } else {
                throw new WalletServer.Refusal("2004", "闪充步骤有误,请重新闪充");
            }
        }
        reply.addProperty("step", order.step);
        reply.addProperty("tradeno", order.tradeno);
        reply.add("outApdu", out);
        return reply;
    }

    /** The order's state, counting the wallet's payment of a made order (the wallet order CreateOrderSign.Req made for it). */
    private static String state(WalletServer server, Order order) {
        if ("0".equals(order.state) && PayCodes.isPaid(server.state.merchantOrders.get(order.orderNo))) {
            order.state = "1";
        }
        return order.state;
    }

    static String mac(String cardNo, String dataHex) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((cardNo + ":" + dataHex.toUpperCase()).getBytes(StandardCharsets.US_ASCII));
            return String.format("%02X%02X%02X%02X", digest[0], digest[1], digest[2], digest[3]);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject command(String apdu) {
        JsonObject command = new JsonObject();
        command.addProperty("APDUDATA", apdu);
        return command;
    }

    /** The card's replies ([{command: reply}, ...]) by command, upper case. */
    private static Map<String, String> replies(JsonArray list) {
        Map<String, String> replies = new HashMap<>();
        if (list != null) {
            for (JsonElement entry : list) {
                for (Map.Entry<String, JsonElement> pair : entry.getAsJsonObject().entrySet()) {
                    replies.put(pair.getKey().toUpperCase(), pair.getValue().getAsString().toUpperCase());
                }
            }
        }
        return replies;
    }

    /** The data of a reply ending in 9000, or null. */
    private static String data(String reply) {
        return reply == null || !reply.endsWith("9000") ? null : reply.substring(0, reply.length() - 4);
    }

    private static String text(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
    }
}
