// Stand-in server (see WalletServer): buying cards (card styles, orders, delivery, invoices, enterprise accounts).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PurchaseCodes {

    /** A card order placed through the purchase module: e-cards (VirtualCardMakeOrder.Req) or physical cards (NewMakeOrderSign.Req). */
    public static final class Order {
        public String orderNo;
        public String userId;
        public String mobile;
        /** true: e-cards; false: physical cards. */
        public boolean ecard;
        /** Physical orders: 1 company, 0 personal buyer (NewMakeOrderSign orderType). */
        public int orderType;
        /** Face value in fen -> number of cards. */
        public final Map<Long, Integer> cards = new LinkedHashMap<>();
        public long deliverFeeFen;
        public long costFen;
        /** What the buyer pays, in fen. */
        public long totalFen;
        /** Physical orders: 1 door delivery, 2 pick-up, 3 express. */
        public int deliverMode;
        public int payMode;
        public String linkMan;
        public String companyName;
        public String address;
        public String cardStyle;
        public String invoiceType;
        public boolean paid;
        /** Physical orders: 0 to ship, 1 sent, 2 awaiting receipt (the stand-in's operator sets it), 3 received. */
        public int deliverStatus;
        public String deliverNo;
        public int pointId;
        public long createTime = System.currentTimeMillis();

        public int count() {
            int n = 0;
            for (int c : cards.values()) {
                n += c;
            }
            return n;
        }

        public long cardFen() {
            long sum = 0;
            for (Map.Entry<Long, Integer> e : cards.entrySet()) {
                sum += e.getKey() * e.getValue();
            }
            return sum;
        }
    }

    /** A company registered for enterprise purchases (RegistCompany.Req), by the wallet user who registered it. */
    static final class Company {
        String userId;
        String companyName;
        String address;
        String phone;
        String realName;
        String identityNo;
        String mobile;
        String password;
        boolean authorized;
    }

    private static final List<Order> orders = new ArrayList<>();
    private static final Map<String, Company> companies = new LinkedHashMap<>();
    /** Uploaded photos (the multipart bodies), in order. */
    public static final List<byte[]> uploads = new ArrayList<>();
    /** E-card invoice details per mobile (saveInvoice.Req). */
    private static final Map<String, JsonObject> invoices = new LinkedHashMap<>();

    /** The voucher campaign for card buyers (IsHaveCoupons.Req): "0" none, "1" vouchers left, "2" all claimed. */
    public static volatile String couponCampaign = "0";

    /** Card face values under this pay a per-card fee (GetExpenseFee.Req), in fen. */
    static final long FEE_LIMIT_FEN = 30000;
    static final long FEE_PER_CARD_FEN = 500;

    /** Areas for the delivery address: id, parent id, name. */
    private static final String[][] AREAS = {
            {"1", "0", "北京市"}, {"2", "0", "河北省"},
            {"101", "1", "市辖区"}, {"201", "2", "石家庄市"},
            {"10101", "101", "朝阳区"}, {"10102", "101", "海淀区"}, {"20101", "201", "长安区"}};

    private PurchaseCodes() {
    }

    /** The orders a user placed, oldest first (for the order lists and cards of the wallet). */
    public static synchronized List<Order> orders(String userId) {
        List<Order> out = new ArrayList<>();
        for (Order order : orders) {
            if (order.userId != null && order.userId.equals(userId)) {
                out.add(order);
            }
        }
        return out;
    }

    public static synchronized Order order(String orderNo) {
        for (Order order : orders) {
            if (order.orderNo.equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    public static synchronized Order add(Order order) {
        order.orderNo = (order.ecard ? "E" : "P") + (20000000 + orders.size() + 1);
        orders.add(order);
        return order;
    }

    /** The wallet paid walletOrderNo (PayCodes): the purchase order it pays is paid, and its e-cards are the buyer's. */
    static synchronized void paid(WalletState state, String walletOrderNo) {
        for (Order order : orders) {
            if (!order.paid && walletOrderNo.equals(state.merchantOrders.get(order.orderNo))) {
                order.paid = true;
                int n = 0;
                for (Map.Entry<Long, Integer> e : order.cards.entrySet()) {
                    for (int i = 0; order.ecard && i < e.getValue(); i++) {
                        String cardNo = "8000" + order.orderNo.substring(1) + String.format("%04d", ++n);
                        CardCodes.issue(cardNo, null, null, e.getKey(), true).ownerId = order.userId;
                    }
                }
            }
        }
    }

    static void register(WalletServer server) {
        WalletState state = server.state;
        server.on("CardTypeStyleList.Req", request -> {
            JsonArray list = new JsonArray();
            String[][] types = {{"1", "经典主题"}, {"2", "节日主题"}};
            for (String[] type : types) {
                JsonObject item = new JsonObject();
                item.addProperty("id", type[0]);
                item.addProperty("styleTypeName", type[1]);
                item.addProperty("picUrl", server.address + "/img/style" + type[0] + ".png");
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("listData", list);
            return out;
        });
        server.on("CardStyleListByCardType.Req", request -> {
            String type = WalletCodes.text(request, "levelType");
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("id", type + "0" + i);
                item.addProperty("styleTypeId", type);
                item.addProperty("cardName", "卡样" + type + "0" + i);
                item.addProperty("cardUrl", server.address + "/img/card" + type + "0" + i + ".png");
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("cardStyleList", list);
            return out;
        });
        server.on("IsHaveCoupons.Req", request -> {
            JsonObject out = new JsonObject();
            out.addProperty("msgExt", couponCampaign);
            return out;
        });
        server.on("GetTextConfValue.Req", request -> new JsonObject());
        server.on("VirtualCardMakeOrder.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            Order order = new Order();
            order.ecard = true;
            order.userId = user.userId;
            order.mobile = WalletCodes.text(request, "mobile");
            // orderContent: "count,face value in fen"
            String[] content = WalletCodes.text(request, "orderContent").split(",");
            order.cards.put(Math.round(Double.parseDouble(content[1])), Integer.parseInt(content[0]));
            order.totalFen = order.cardFen();
            order.cardStyle = WalletCodes.text(request, "cardStyle");
            order.invoiceType = WalletCodes.text(request, "invoiceType");
            order.payMode = request.get("payMode").getAsInt();
            add(order);
            JsonObject out = new JsonObject();
            out.addProperty("orderNo", order.orderNo);
            out.addProperty("orderId", order.orderNo);
            return out;
        });
        server.on("CardEorderList.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            JsonArray list = new JsonArray();
            for (Order order : page(ecards(orders(user.userId), true), request)) {
                JsonObject item = new JsonObject();
                item.addProperty("orderNo", order.orderNo);
                item.addProperty("orderAmount", String.valueOf(order.totalFen));
                item.addProperty("bisnessType", "1");
                item.addProperty("status", paid(state, order) ? "1" : "0");
                item.addProperty("createTime", String.valueOf(order.createTime));
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("listData", list);
            return out;
        });
        server.on("GetOrdersBusiness.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            List<Order> mine = ecards(orders(user.userId), false);
            JsonArray list = new JsonArray();
            for (Order order : page(mine, request)) {
                JsonObject item = pageData(state, order);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", mine.size());
            data.addProperty("pageCount", 1);
            data.add("pageData", list);
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });
        server.on("GetOrderBusiness.Req", request -> {
            Order order = mine(state, request);
            JsonObject data = pageData(state, order);
            data.addProperty("mobile", order.mobile);
            data.addProperty("deliverAddress", order.address);
            data.addProperty("selfPointName", "营业网点" + order.pointId + "##" + order.address);
            JsonArray lines = new JsonArray();
            for (Map.Entry<Long, Integer> e : order.cards.entrySet()) {
                JsonObject line = new JsonObject();
                line.addProperty("faceValue", e.getKey() / 100f);
                line.addProperty("quantity", e.getValue());
                lines.add(line);
            }
            data.add("lines", lines);
            JsonObject out = new JsonObject();
            out.add("data", data);
            return out;
        });
        server.on("GetConfirmReceiptBusiness.Req", request -> {
            Order order = mine(state, request);
            synchronized (PurchaseCodes.class) {
                if (order.deliverStatus != 2) {
                    throw new WalletServer.Refusal("0120010", "订单未发货");
                }
                order.deliverStatus = 3;
            }
            return new JsonObject();
        });
        // Whether the user has passed the real-name check: "1" buys again at once, "0" checks first.
        server.on("IsExamine.Req", request -> {
            JsonObject out = new JsonObject();
            out.addProperty("msgExt", WalletCodes.signedIn(state, request).realName != null ? "1" : "0");
            return out;
        });
        server.on("GetExpenseFee.Req", request -> {
            JsonObject out = new JsonObject();
            out.addProperty("limitAmount", String.valueOf(FEE_LIMIT_FEN));
            out.addProperty("lessFee", String.valueOf(FEE_PER_CARD_FEN));
            out.addProperty("greatFee", "0");
            return out;
        });
        server.on("GetDeliveryRegion.Req", request -> {
            JsonArray list = new JsonArray();
            for (String city : new String[] {"北京", "上海", "天津"}) {
                JsonObject region = new JsonObject();
                region.addProperty("areaName", city);
                list.add(region);
            }
            JsonObject out = new JsonObject();
            out.add("data", list);
            return out;
        });
        server.on("GetDeliveryFee.Req", request -> {
            // Express: free from 5000 yuan of cards, else 12 yuan in the same city, 18 elsewhere.
            long average = request.get("averageAmout").getAsLong();
            boolean sameCity = request.get("isSameCity").getAsInt() == 0;
            JsonObject out = new JsonObject();
            out.addProperty("fee", String.valueOf(average >= 500000 ? 0 : sameCity ? 1200 : 1800));
            return out;
        });
        server.on("GetComeShopTakeBusiness.Req", request -> {
            String city = WalletCodes.text(request, "provinceId");
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                JsonObject point = new JsonObject();
                point.addProperty("pointId", city + i);
                point.addProperty("ziTiDianAddress", "营业网点" + i + "号(城市" + city + ")");
                point.addProperty("businessTime", "09:00-17:00");
                list.add(point);
            }
            JsonObject out = new JsonObject();
            out.add("data", list);
            return out;
        });
        server.on("GetProvinceList.Req", request -> {
            // The areas under fid (0: the provinces); the third level (districts) has none below it.
            String fid = WalletCodes.text(request, "fid");
            JsonArray list = new JsonArray();
            for (String[] area : AREAS) {
                if (area[1].equals(fid)) {
                    JsonObject province = new JsonObject();
                    province.addProperty("id", Integer.parseInt(area[0]));
                    province.addProperty("provinceCity", area[2]);
                    province.addProperty("leaf", false);
                    list.add(province);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("fid", Integer.parseInt(fid));
            out.add("provinceList", list);
            return out;
        });
        server.on("GetInvoiceTypeBusiness.Req", request -> {
            JsonArray list = new JsonArray();
            for (String name : new String[] {"购卡款", "办公用品"}) {
                JsonObject type = new JsonObject();
                type.addProperty("invoiceName", name);
                list.add(type);
            }
            JsonObject out = new JsonObject();
            out.add("data", list);
            return out;
        });
        server.on("NewMakeOrderSign.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            Order order = new Order();
            order.userId = user.userId;
            order.orderType = request.get("orderType").getAsInt();
            order.mobile = WalletCodes.text(request, "mobile");
            order.linkMan = WalletCodes.text(request, "linkman");
            order.companyName = WalletCodes.text(request, "companyName");
            order.address = WalletCodes.text(request, "postAddress");
            order.deliverMode = request.has("deliverMode") ? request.get("deliverMode").getAsInt() : 0;
            order.pointId = request.has("zitiPointId") ? request.get("zitiPointId").getAsInt() : 0;
            order.payMode = request.get("payMode").getAsInt();
            for (JsonElement element : request.getAsJsonArray("bookItems")) {
                JsonObject item = element.getAsJsonObject();
                order.cards.merge(Math.round(item.get("faceValue").getAsDouble()), item.get("quantity").getAsInt(), Integer::sum);
            }
            order.deliverFeeFen = request.has("postFee") ? request.get("postFee").getAsLong() : 0;
            order.costFen = request.has("cost") ? request.get("cost").getAsLong() : 0;
            order.totalFen = order.cardFen() + order.deliverFeeFen + order.costFen;
            add(order);
            JsonObject out = new JsonObject();
            out.addProperty("orderId", order.orderNo);
            out.addProperty("orderNo", order.orderNo);
            return out;
        });
        server.on("queryInvoice.Req", request -> {
            JsonObject saved;
            synchronized (PurchaseCodes.class) {
                saved = invoices.get(WalletCodes.text(request, "mobile"));
            }
            return saved == null ? new JsonObject() : saved.deepCopy();
        });
        server.on("saveInvoice.Req", request -> {
            JsonObject saved = new JsonObject();
            for (String field : new String[] {"invoiceTitle", "invoiceContent", "invoiceNumber", "invoiceAddress",
                    "invoiceOpenBank", "invoiceEmail", "invoiceRemark"}) {
                if (request.has(field)) {
                    saved.add(field, request.get(field));
                }
            }
            String id;
            synchronized (PurchaseCodes.class) {
                invoices.put(WalletCodes.text(request, "mobile"), saved);
                id = String.valueOf(invoices.size());
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            return out;
        });
        registerEnterprise(server);
    }

    /** Enterprise accounts: personal registration, company registration, login, authorisation. */
    private static void registerEnterprise(WalletServer server) {
        WalletState state = server.state;
        server.on("GetCompanyUserInfo.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            Company company = company(user.userId);
            JsonObject out = new JsonObject();
            out.addProperty("userId", user.userId);
            out.addProperty("mobile", user.mobile);
            // type 1: the personal record; type 2: the company record. Status 2 = approved.
            boolean company2 = "2".equals(WalletCodes.text(request, "type"));
            if (company != null && (!company2 || company.companyName != null)) {
                out.addProperty("status", "2");
                out.addProperty("realName", company.realName);
                out.addProperty("identityNo", company.identityNo);
                out.addProperty("companyName", company.companyName);
                out.addProperty("address", company.address);
                out.addProperty("phone", company.phone);
            }
            return out;
        });
        server.on("PersonalRegist.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            String realName = WalletCodes.text(request, "realName");
            if (realName == null || realName.isEmpty()) {
                throw new WalletServer.Refusal("0120001", "请输入购卡人姓名");
            }
            Company record = record(user.userId);
            record.realName = realName;
            record.identityNo = WalletCodes.text(request, "idCardNo");
            record.mobile = user.mobile;
            JsonObject out = new JsonObject();
            out.addProperty("status", "2");
            out.addProperty("userId", user.userId);
            return out;
        });
        server.on("RegistCompany.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            String name = WalletCodes.text(request, "companyName");
            if (name == null || name.trim().isEmpty()) {
                throw new WalletServer.Refusal("0120002", "请输入企业名称");
            }
            Company record = record(user.userId);
            record.companyName = name.trim();
            record.realName = WalletCodes.text(request, "legalPerson");
            record.identityNo = WalletCodes.text(request, "userIDCardNo");
            record.address = WalletCodes.text(request, "companyAddress");
            record.phone = WalletCodes.text(request, "phone");
            record.mobile = user.mobile;
            JsonObject out = new JsonObject();
            out.addProperty("status", "2");
            out.addProperty("userId", user.userId);
            out.addProperty("companyId", "C" + user.userId);
            out.addProperty("companyName", record.companyName);
            return out;
        });
        server.on("GetExactCompanyInfo.Req", request -> {
            String name = WalletCodes.text(request, "companyName");
            synchronized (PurchaseCodes.class) {
                for (Company company : companies.values()) {
                    if (company.companyName != null && company.companyName.equals(name)) {
                        JsonObject out = new JsonObject();
                        out.addProperty("companyId", "C" + company.userId);
                        out.addProperty("companyName", company.companyName);
                        out.addProperty("address", company.address);
                        out.addProperty("phone", company.phone);
                        out.addProperty("legalPerson", company.realName);
                        out.addProperty("expiryDate", "0");
                        return out;
                    }
                }
            }
            // A company not on record: nothing is known of it yet.
            JsonObject out = new JsonObject();
            out.addProperty("companyName", name);
            return out;
        });
        // Photos of the company and agent papers (PurchaseConfig.uploadUrl, multipart): kept, answered with their address.
        server.route("/wapweb/uploadFile/upload.do", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String url;
            synchronized (PurchaseCodes.class) {
                uploads.add(body);
                url = server.address + "/img/upload" + uploads.size() + ".jpg";
            }
            JsonObject out = new JsonObject();
            out.addProperty("url", url);
            WalletServer.reply(exchange, 200, "application/json; charset=utf-8", out.toString());
        });
        server.on("CompanyUsersLogin.Req", request -> {
            WalletState.User user = state.usersByMobile.get(WalletCodes.text(request, "loginName"));
            Company company = user == null ? null : company(user.userId);
            if (company == null) {
                throw new WalletServer.Refusal("0120004", "该手机号未注册企业购卡");
            }
            JsonObject out = new JsonObject();
            out.addProperty("userId", user.userId);
            out.addProperty("mobile", user.mobile);
            out.addProperty("realName", company.realName);
            out.addProperty("identityNo", company.identityNo);
            out.addProperty("companyName", company.companyName);
            out.addProperty("phone", company.phone);
            out.addProperty("address", company.address);
            return out;
        });
        server.on("WalletAuthorize.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            Company company = company(WalletCodes.text(request, "cardUserId"));
            if (company == null || !("C" + company.userId).equals(WalletCodes.text(request, "companyId"))) {
                throw new WalletServer.Refusal("0120005", "企业信息不存在");
            }
            company.authorized = true;
            company.mobile = user.mobile;
            return new JsonObject();
        });
    }

    private static synchronized Company company(String userId) {
        return userId == null ? null : companies.get(userId);
    }

    private static synchronized Company record(String userId) {
        return companies.computeIfAbsent(userId, id -> {
            Company company = new Company();
            company.userId = id;
            return company;
        });
    }

    /** Paid: marked so, or its wallet order (CreateOrderSign.Req) paid through PayCodes. */
    private static boolean paid(WalletState state, Order order) {
        return order.paid || PayCodes.isPaid(state.merchantOrders.get(order.orderNo));
    }

    /** The signed-in user's physical order named by orderCode. */
    private static Order mine(WalletState state, JsonObject request) throws WalletServer.Refusal {
        WalletState.User user = WalletCodes.signedIn(state, request);
        Order order = order(String.valueOf(WalletCodes.text(request, "orderCode")));
        if (order == null || order.ecard || !user.userId.equals(order.userId)) {
            throw new WalletServer.Refusal("0120009", "订单不存在");
        }
        return order;
    }

    /** A physical order as the order list shows it (amounts in yuan). */
    private static JsonObject pageData(WalletState state, Order order) {
        boolean paid = paid(state, order);
        JsonObject item = new JsonObject();
        item.addProperty("orderCode", order.orderNo);
        item.addProperty("orderDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(order.createTime)));
        item.addProperty("orderType", order.orderType);
        item.addProperty("orderStatus", paid ? 1 : 5);
        item.addProperty("payStatus", paid ? 1 : 0);
        item.addProperty("payMode", order.payMode);
        item.addProperty("deliverMode", order.deliverMode);
        item.addProperty("deliverStatus", order.deliverStatus);
        item.addProperty("deliverNo", order.deliverNo);
        item.addProperty("deliverFee", order.deliverFeeFen / 100f);
        item.addProperty("cardTotalPrice", order.cardFen() / 100f);
        item.addProperty("cost", order.costFen / 100f);
        item.addProperty("linkMan", order.linkMan);
        item.addProperty("companyName", order.companyName);
        return item;
    }

    private static List<Order> ecards(List<Order> orders, boolean ecard) {
        List<Order> out = new ArrayList<>();
        for (Order order : orders) {
            if (order.ecard == ecard) {
                out.add(order);
            }
        }
        return out;
    }

    /** The requested page (pageSize, currentPage from 1) of the orders, newest first. */
    private static List<Order> page(List<Order> orders, JsonObject request) {
        List<Order> newest = new ArrayList<>(orders);
        java.util.Collections.reverse(newest);
        int size = request.has("pageSize") ? Integer.parseInt(WalletCodes.text(request, "pageSize")) : 10;
        int page = request.has("currentPage") ? Integer.parseInt(WalletCodes.text(request, "currentPage")) : 1;
        int from = Math.min(newest.size(), Math.max(0, (page - 1) * size));
        return newest.subList(from, Math.min(newest.size(), from + size));
    }
}
