// Stand-in server (see WalletServer): merchants, messages, rewards, exchange rates, the merchant SOAP service and the remaining screens.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static stubserver.WalletCodes.signedIn;
import static stubserver.WalletCodes.text;

/**
 * The merchant directory (a SOAP service: cities, their areas, merchants by type and area, by
 * name), merchants with special offers, the message lists, rewards and recommendations of a user,
 * and the exchange rates. Merchants and offers are the directory's own; a test adds its own with
 * {@link #addMerchant}, rewards with {@link #addBonus} / {@link #addRecommendation}.
 */
public final class MerchantCodes {

    /** A merchant of the directory. Type ids are the app's store types ("27" 商场超市 ... "40" 其他). */
    public static class Merchant {
        public String id;
        public String name;
        public String address;
        public String tel;
        public String lng;
        public String lat;
        public String cityId;
        public String areaId;
        public String type;
    }

    /** A reward of a user: a bonus (date yyyy-MM-dd, money in yuan) for a sale to a client. */
    public static class Bonus {
        public String date;
        public String money;
        public String clientPhone;
        public String orderId;
        public String ecardNo;
    }

    /** The merchant service's key for inputData (DES, as the app's EncryptUtils). */
    static final String SOAP_KEY = "CHANGEME";

    /** City id -> name; area id -> {city id, name}. */
    private static final Map<String, String> cities = new LinkedHashMap<>();
    private static final Map<String, String[]> areas = new LinkedHashMap<>();
    private static final List<Merchant> merchants = new ArrayList<>();
    private static final List<JsonObject> promotions = new ArrayList<>();
    private static final Map<String, List<Bonus>> bonuses = new LinkedHashMap<>();
    /** Referrer user id -> {phone, registerTime yyyy-MM-dd} of each user who joined on the referral. */
    private static final Map<String, List<String[]>> recommendations = new LinkedHashMap<>();
    /** Currency name -> yuan per unit. */
    public static final Map<String, String> rates = new LinkedHashMap<>();

    static {
        city("13", "北京市", "1301", "朝阳区", "1302", "海淀区", "1303", "东城区");
        city("2", "上海市", "201", "浦东新区", "202", "徐汇区");
        city("3", "广州市", "301", "天河区");
        city("4", "重庆市", "401", "渝中区");
        addMerchant("13", "1301", "27", "朝阳大悦城超市", "朝阳北路101号", "010-85550101", "116.518", "39.924");
        addMerchant("13", "1302", "27", "海淀华联超市", "中关村大街28号", "010-82220202", "116.316", "39.983");
        addMerchant("13", "1301", "30", "朝阳川味小馆", "建国路88号", "010-85880303", "116.470", "39.908");
        addMerchant("2", "201", "27", "浦东联华超市", "世纪大道100号", "021-58880404", "121.502", "31.238");
        JsonObject offer = new JsonObject();
        offer.addProperty("name", "朝阳大悦城超市");
        offer.addProperty("address", "朝阳北路101号");
        offer.addProperty("phone", "010-85550101");
        offer.addProperty("defPic", "/img/promotion1.png");
        offer.addProperty("discount", "9.5折");
        offer.addProperty("special", "持福卡消费满100元立减10元");
        offer.addProperty("url", "/promotion/dayuecheng.html");
        promotions.add(offer);
        rates.put("美元", "7.10");
        rates.put("欧元", "7.70");
        rates.put("日元", "0.048");
    }

    private MerchantCodes() {
    }

    private static void city(String id, String name, String... areaIdsAndNames) {
        cities.put(id, name);
        for (int i = 0; i < areaIdsAndNames.length; i += 2) {
            areas.put(areaIdsAndNames[i], new String[]{id, areaIdsAndNames[i + 1]});
        }
    }

    public static synchronized Merchant addMerchant(String cityId, String areaId, String type, String name,
                                                    String address, String tel, String lng, String lat) {
        Merchant merchant = new Merchant();
        merchant.id = String.valueOf(merchants.size() + 1);
        merchant.cityId = cityId;
        merchant.areaId = areaId;
        merchant.type = type;
        merchant.name = name;
        merchant.address = address;
        merchant.tel = tel;
        merchant.lng = lng;
        merchant.lat = lat;
        merchants.add(merchant);
        return merchant;
    }

    public static synchronized Bonus addBonus(WalletState.User user, String date, String money, String clientPhone) {
        Bonus bonus = new Bonus();
        List<Bonus> list = bonuses.computeIfAbsent(user.userId, k -> new ArrayList<>());
        bonus.date = date;
        bonus.money = money;
        bonus.clientPhone = clientPhone;
        bonus.orderId = "B" + user.userId + list.size();
        bonus.ecardNo = "8888" + user.userId + list.size();
        list.add(bonus);
        return bonus;
    }

    public static synchronized void addRecommendation(WalletState.User referrer, String phone, String date) {
        recommendations.computeIfAbsent(referrer.userId, k -> new ArrayList<>()).add(new String[]{phone, date});
    }

    static void register(WalletServer server) {
        WalletState state = server.state;
        server.route("/FukaService.asmx", MerchantCodes::soap);
        server.on("GetAllPromotion.Req", request -> {
            JsonArray list = new JsonArray();
            synchronized (MerchantCodes.class) {
                for (JsonObject offer : promotions) {
                    JsonObject item = offer.deepCopy();
                    item.addProperty("url", server.address + offer.get("url").getAsString());
                    list.add(item);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("picServer", server.address);
            out.add("list", list);
            return out;
        });
        // One page of one message type, newest first; the messages listed are read from then on.
        server.on("MsgList.Req", request -> {
            WalletState.User user = signedIn(state, request);
            String type = text(request, "type");
            int page = request.get("currentPage").getAsInt();
            int size = request.get("pageCount").getAsInt();
            List<WalletState.Message> mine = new ArrayList<>();
            synchronized (state) {
                for (WalletState.Message message : state.messages) {
                    if (message.userId.equals(user.userId) && message.msgType.equals(type)) {
                        mine.add(0, message);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, mine.size()); i++) {
                WalletState.Message message = mine.get(i);
                message.read = true;
                JsonObject item = new JsonObject();
                item.addProperty("msgId", String.valueOf(state.messages.indexOf(message)));
                item.addProperty("msgType", message.msgType);
                item.addProperty("content", message.content);
                item.addProperty("sendTime", message.sendTime);
                item.addProperty("title", message.content); // unless the message has a title of its own
                for (Map.Entry<String, String> detail : message.details.entrySet()) {
                    item.addProperty(detail.getKey(), detail.getValue());
                }
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.addProperty("pageCount", (mine.size() + size - 1) / size);
            out.add("msgList", list);
            return out;
        });
        // A refund of a merchant purchase (bisType 8) the user was told of: the order is then
        // "退款申请中" and a refund message follows.
        server.on("ApplyForRefund.Req", request -> {
            WalletState.User user = signedIn(state, request);
            String orderId = text(request, "oldOrderNo");
            WalletState.Message purchase = null;
            synchronized (state) {
                for (WalletState.Message message : state.messages) {
                    if (message.userId.equals(user.userId) && orderId != null
                            && orderId.equals(message.details.get("orderId")) && "8".equals(message.details.get("bisType"))) {
                        purchase = message;
                    }
                }
            }
            if (purchase == null) {
                throw new WalletServer.Refusal("5013001", "订单不存在");
            }
            if (!"1".equals(purchase.details.get("isOkOfBis"))) {
                throw new WalletServer.Refusal("5013002", "该订单不能退款");
            }
            long fen = Math.round(Double.parseDouble(purchase.details.get("acount")) * 100);
            if (Math.round(Double.parseDouble(text(request, "orderPrice"))) != fen) {
                throw new WalletServer.Refusal("5013003", "退款金额与订单金额不符");
            }
            purchase.details.put("isOkOfBis", "4");
            WalletState.Message refund = state.addMessage(user.userId, "2", "订单" + orderId + "退款申请已受理");
            refund.details.put("bisType", "8");
            refund.details.put("isOkOfBis", "4");
            refund.details.put("orderId", orderId);
            refund.details.put("acount", purchase.details.get("acount"));
            JsonObject out = new JsonObject();
            out.addProperty("respCode", "0000000");
            out.addProperty("respDesc", "退款申请已提交");
            return out;
        });
        server.on("GetTotalBonus.Req", request -> {
            double total = 0;
            for (Bonus bonus : bonuses(signedIn(state, request))) {
                total += Double.parseDouble(bonus.money);
            }
            JsonObject out = new JsonObject();
            out.addProperty("data", String.format("%.2f", total));
            return out;
        });
        server.on("GetTotalClient.Req", request -> {
            JsonObject out = new JsonObject();
            out.addProperty("data", String.valueOf(recommendations(signedIn(state, request)).size()));
            return out;
        });
        // Rewards ("bonus") or referred users ("relation") between two dates, in pages, one group a month.
        server.on("QuerySalesInfo.Req", request -> {
            WalletState.User user = signedIn(state, request);
            String from = text(request, "startDate");
            String to = text(request, "endDate");
            List<JsonObject> rows = new ArrayList<>();
            if ("bonus".equals(text(request, "type"))) {
                for (Bonus bonus : bonuses(user)) {
                    if (within(bonus.date, from, to)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("date", bonus.date);
                        row.addProperty("money", bonus.money);
                        row.addProperty("name", "推荐购卡返佣");
                        row.addProperty("clientPhone", bonus.clientPhone);
                        row.addProperty("phone", bonus.clientPhone);
                        row.addProperty("orderId", bonus.orderId);
                        row.addProperty("ecardNo", bonus.ecardNo);
                        rows.add(row);
                    }
                }
            } else {
                for (String[] referred : recommendations(user)) {
                    if (within(referred[1], from, to)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("data", referred[1]);
                        row.addProperty("phone", referred[0]);
                        row.addProperty("name", "推荐注册");
                        row.addProperty("status", "已注册");
                        rows.add(row);
                    }
                }
            }
            return page(rows, request.get("pageNo").getAsInt(), request.get("pageSize").getAsInt());
        });
        // My recommendations: the users who joined on my referral between two dates, 10 a page.
        server.on("SinopecExtend.Req", request -> {
            List<String[]> found = new ArrayList<>();
            for (String[] referred : recommendations(signedIn(state, request))) {
                if (within(referred[1], text(request, "startDate"), text(request, "endDate"))) {
                    found.add(referred);
                }
            }
            int page = request.get("currentPage").getAsInt();
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(page * 10, found.size()); i++) {
                JsonObject row = new JsonObject();
                row.addProperty("subPhone", found.get(i)[0]);
                row.addProperty("registerTime", found.get(i)[1]);
                list.add(row);
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", String.valueOf(found.size()));
            out.addProperty("totalPage", (found.size() + 9) / 10);
            out.add("registerList", list);
            return out;
        });
        // The welfare pages read the user's session afresh (公益, FukaManager.refreshCache).
        server.on("RefreshCache.Req", request -> {
            signedIn(state, request);
            return new JsonObject();
        });
        server.on("ExchangeRateList.Req", request -> {
            JsonArray list = new JsonArray();
            synchronized (MerchantCodes.class) {
                for (Map.Entry<String, String> rate : rates.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", rate.getKey());
                    item.addProperty("rate", rate.getValue());
                    list.add(item);
                }
            }
            JsonObject out = new JsonObject();
            out.add("exchangeRateList", list);
            return out;
        });
    }

    private static synchronized List<Bonus> bonuses(WalletState.User user) {
        return new ArrayList<>(bonuses.getOrDefault(user.userId, new ArrayList<>()));
    }

    private static synchronized List<String[]> recommendations(WalletState.User user) {
        return new ArrayList<>(recommendations.getOrDefault(user.userId, new ArrayList<>()));
    }

    /** yyyy-MM-dd dates compare as text. */
    private static boolean within(String date, String from, String to) {
        return (from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0);
    }

    /** One page of the rows, grouped by month (yyyy-MM of "date" or "data"), newest month first. */
    private static JsonObject page(List<JsonObject> rows, int pageNo, int pageSize) {
        rows.sort((a, b) -> day(b).compareTo(day(a)));
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(pageNo * pageSize, rows.size()); i++) {
            months.computeIfAbsent(day(rows.get(i)).substring(0, 7), k -> new JsonArray()).add(rows.get(i));
        }
        JsonArray list = new JsonArray();
        for (JsonArray detail : months.values()) {
            JsonObject group = new JsonObject();
            group.add("detail", detail);
            list.add(group);
        }
        JsonObject out = new JsonObject();
        out.addProperty("totalPages", (rows.size() + pageSize - 1) / pageSize);
        out.add("list", list);
        return out;
    }

    private static String day(JsonObject row) {
        return (row.has("date") ? row.get("date") : row.get("data")).getAsString();
    }

    // ---- The merchant SOAP service (FukaService.asmx) ----

    private static final Pattern METHOD = Pattern.compile("<(?:\\w+:)?Body>\\s*<(?:\\w+:)?(\\w+)");
    private static final Pattern INPUT = Pattern.compile("<inputData\\s*>([^<]*)</inputData\\s*>");

    /**
     * A call: the method element holds inputData, the request text DES-encrypted and Base64-encoded
     * twice; the answer is the method's XML, Base64-encoded, in {Method}Result.
     */
    private static void soap(HttpExchange exchange) throws IOException {
        String body = WalletServer.read(exchange.getRequestBody());
        Matcher method = METHOD.matcher(body);
        Matcher input = INPUT.matcher(body);
        if (!method.find()) {
            WalletServer.reply(exchange, 500, "text/xml; charset=utf-8", fault("no method"));
            return;
        }
        String name = method.group(1);
        String query;
        try {
            query = input.find() ? decrypt(input.group(1)) : "";
        } catch (Exception e) {
            WalletServer.reply(exchange, 500, "text/xml; charset=utf-8", fault("bad inputData"));
            return;
        }
        String answer;
        switch (name) {
            case "GetCityTable":
                answer = cityTable();
                break;
            case "GetAreaTable":
                answer = areaTable(query.trim());
                break;
            case "QueryCustomInfoByMap": {
                // lng|lat|distance|cityId|areaId|type|page|size|rank
                String[] f = query.split("\\|", -1);
                answer = merchantPage(f[3], f[4], f[5], null, f[6], f[7], f[0], f[1], f[2]);
                break;
            }
            case "QueryCustomInfo": {
                // cityId|areaId|type|name|lng|lat|page|size|advertisement
                String[] f = query.split("\\|", -1);
                answer = merchantPage(f[0], f[1], f[2], f[3], f[6], f[7], f[4], f[5], "-1");
                break;
            }
            default:
                WalletServer.reply(exchange, 500, "text/xml; charset=utf-8", fault("unknown method " + name));
                return;
        }
        String result = Base64.getEncoder().encodeToString(answer.getBytes(StandardCharsets.UTF_8));
        WalletServer.reply(exchange, 200, "text/xml; charset=utf-8",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                        + "<soap:Body><" + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + result
                        + "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>");
    }

    private static String fault(String text) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + text
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    static String decrypt(String inputData) throws Exception {
        String inner = new String(Base64.getMimeDecoder().decode(inputData.trim()), StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(SOAP_KEY.getBytes(StandardCharsets.UTF_8))));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(inner)), StandardCharsets.UTF_8);
    }

    /** Cities grouped by the first letter of their pinyin. */
    private static synchronized String cityTable() {
        Map<String, StringBuilder> groups = new java.util.TreeMap<>();
        for (Map.Entry<String, String> city : cities.entrySet()) {
            String letter = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(city.getValue().charAt(0))[0]
                    .substring(0, 1).toUpperCase();
            groups.computeIfAbsent(letter, k -> new StringBuilder("<firstLetter>" + k + "</firstLetter>"))
                    .append("<City><cityid>").append(city.getKey()).append("</cityid><cityName>")
                    .append(city.getValue()).append("</cityName></City>");
        }
        StringBuilder xml = new StringBuilder("<Result><Data><CityList>");
        for (StringBuilder group : groups.values()) {
            xml.append("<Group>").append(group).append("</Group>");
        }
        return xml.append("</CityList></Data></Result>").toString();
    }

    private static synchronized String areaTable(String cityId) {
        StringBuilder xml = new StringBuilder("<Result><Data><AreaList>");
        for (Map.Entry<String, String[]> area : areas.entrySet()) {
            if (area.getValue()[0].equals(cityId)) {
                xml.append("<Area><areaid>").append(area.getKey()).append("</areaid><areaName>")
                        .append(area.getValue()[1]).append("</areaName></Area>");
            }
        }
        return xml.append("</AreaList></Data></Result>").toString();
    }

    /**
     * The merchants of a city, narrowed to an area (an id that is no area of the city, such as the
     * city's own, means all of it), a type ("0" or empty: all) and a name part; page from 0. With
     * a known position each row tells its distance ("dis", km) and a radius in km ("-1": none) keeps those within it.
     */
    private static synchronized String merchantPage(String cityId, String areaId, String type, String name,
                                                    String page, String size, String lng, String lat, String radius) {
        double[] here = position(lng, lat);
        List<Merchant> found = new ArrayList<>();
        boolean wholeCity = areaId.isEmpty() || !areas.containsKey(areaId);
        for (Merchant merchant : merchants) {
            if ((wholeCity ? merchant.cityId.equals(wholeCityId(cityId, areaId)) : merchant.areaId.equals(areaId))
                    && (type.isEmpty() || "0".equals(type) || merchant.type.equals(type))
                    && (name == null || name.isEmpty() || merchant.name.contains(name))
                    && (here == null || radius.isEmpty() || Double.parseDouble(radius) < 0
                        || km(here, position(merchant.lng, merchant.lat)) <= Double.parseDouble(radius))) {
                found.add(merchant);
            }
        }
        int from = Integer.parseInt(page) * Integer.parseInt(size);
        int to = Math.min(from + Integer.parseInt(size), found.size());
        StringBuilder xml = new StringBuilder("<Result><Data><InfoList><recordCount>").append(found.size())
                .append("</recordCount><pageCount>")
                .append((found.size() + Integer.parseInt(size) - 1) / Integer.parseInt(size)).append("</pageCount>");
        for (int i = from; i < to; i++) {
            Merchant m = found.get(i);
            xml.append("<row><id>").append(m.id).append("</id><CustName>").append(m.name)
                    .append("</CustName><Address>").append(m.address).append("</Address><Tel>").append(m.tel)
                    .append("</Tel><Lng>").append(m.lng).append("</Lng><Lat>").append(m.lat)
                    .append("</Lat><CityId>").append(m.cityId).append("</CityId><DistrictId>").append(m.areaId)
                    .append("</DistrictId><isDel>0</isDel>");
            if (here != null) {
                xml.append("<dis>").append(String.format("%.3f", km(here, position(m.lng, m.lat)))).append("</dis>");
            }
            xml.append("</row>");
        }
        return xml.append("</InfoList></Data></Result>").toString();
    }

    private static double[] position(String lng, String lat) {
        try {
            double[] p = {Double.parseDouble(lng), Double.parseDouble(lat)};
            return p[0] == 0 && p[1] == 0 ? null : p;
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** Great-circle distance in km between two {lng, lat} positions. */
    private static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** A city picked in place of an area (the city list passes the city when it has no areas). */
    private static String wholeCityId(String cityId, String areaId) {
        return cities.containsKey(areaId) ? areaId : cityId;
    }
}
