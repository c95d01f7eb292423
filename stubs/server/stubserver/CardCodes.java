// Stand-in server (see WalletServer): prepaid cards (card lists, balances, bills, binding, gifts, coupons, orders).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.WalletCodes.signedIn;
import static stubserver.WalletCodes.text;

/**
 * The card issuer's side: every card the issuer knows (physical cards with their online trading
 * password and CVV2, e-cards), whom each is bound to, its balance and bills; E-codes that stand
 * for an e-card; gifts of e-cards; the users' coupons. Cards and E-codes come into being when the
 * issuer sells them: {@link #issue}, {@link #issueECode} (the start state, the tests, the purchase stand-in).
 */
public final class CardCodes {

    /** A card the issuer knows. Balance in fen. */
    public static class Card {
        public String cardNo;
        public String pin;
        public String cvn2;
        public long balanceFen;
        /** "fuka", "caika", "zhongxin", "wanke", or the property card type "wanke-yikatong". */
        public String cardType = "fuka";
        /** An e-card (electronic card): face value in yuan. */
        public boolean virtual;
        public String faceYuan;
        /** The user the card is bound to, or null. */
        public String ownerId;
        public boolean defaultCard;
        /** Card real-name registration (FukaRealName.Req). */
        public String holderName;
        public String holderIdNo;
        public String holderPhone;
        /** The gift the card is on its way in, or null. */
        public Gift gift;
        /** Taken from a gift (not the user's own purchase): listed with ownCard false. */
        public boolean received;
        public final List<JsonObject> bills = new ArrayList<>();
    }

    /** E-cards given by one user: to a phone (SMS, "1") or as a WeChat envelope ("2"). */
    public static class Gift {
        public String id;
        public String fromUserId;
        public String fromPhone;
        public String fromUser;
        public String toUser;
        public String notifyPhone;
        public String type;
        public String blessings;
        public String faceYuan;
        public long time;
        public final List<Card> cards = new ArrayList<>();
        /** "0" waiting, "2" taken (every card answered, some accepted), "6" returned (all refused). */
        public String status = "0";
    }

    private static final Map<String, Card> cards = new LinkedHashMap<>();
    private static final Map<String, String> eCodes = new LinkedHashMap<>();
    private static final List<Gift> gifts = new ArrayList<>();
    private static final Map<String, List<JsonObject>> coupons = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> suggestions = new LinkedHashMap<>();
    private static final List<JsonObject> places = new ArrayList<>();
    /** Merchant QR codes (QueryMrchInfo.Req): code -> {msgExt "1" card recharge / "2" pay, amount in fen}. */
    private static final Map<String, String[]> merchantQrs = new LinkedHashMap<>();
    /** POS terminals: merchant id + terminal id -> merchant name (QueryMerchantName.Req). */
    private static final Map<String, String> terminals = new LinkedHashMap<>();
    /** POS sales paid with a card (PosCusScan.Req): reference number -> {card number, fen left to refund}. */
    private static final Map<String, String[]> posSales = new LinkedHashMap<>();

    private CardCodes() {
    }

    /** The issuer sells a card: a physical card (virtual false) or an e-card of the face value. */
    public static synchronized Card issue(String cardNo, String pin, String cvn2, long balanceFen, boolean virtual) {
        Card card = new Card();
        card.cardNo = cardNo;
        card.pin = pin;
        card.cvn2 = cvn2;
        card.balanceFen = balanceFen;
        card.virtual = virtual;
        card.faceYuan = String.valueOf(balanceFen / 100);
        cards.put(cardNo, card);
        return card;
    }

    public static synchronized Card card(String cardNo) {
        return cards.get(cardNo);
    }

    /** The cards bound to the user (what a card payment can draw on). */
    public static synchronized List<Card> cards(String userId) {
        List<Card> out = new ArrayList<>();
        for (Card card : cards.values()) {
            if (userId != null && userId.equals(card.ownerId) && card.gift == null) {
                out.add(card);
            }
        }
        return out;
    }

    /** A card payment or top-up: moves the balance and writes the bill. */
    public static synchronized void book(Card card, long fen, String transType, String merchantName) {
        card.balanceFen += fen;
        JsonObject bill = new JsonObject();
        bill.addProperty("transDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        bill.addProperty("merchantName", merchantName);
        bill.addProperty("amount", String.format("%.2f", Math.abs(fen) / 100.0));
        bill.addProperty("transType", transType);
        bill.addProperty("serialNo", String.valueOf(card.bills.size() + 1));
        card.bills.add(0, bill);
    }

    /** A QR code a merchant shows: kind "1" opens a card recharge, "2" a payment of amountFen. */
    public static synchronized void merchantQr(String code, String kind, String amountFen) {
        merchantQrs.put(code, new String[] {kind, amountFen});
    }

    public static synchronized void posTerminal(String merchantId, String terminalId, String name) {
        terminals.put(merchantId + "/" + terminalId, name);
    }

    /** An E-code the issuer sold: redeeming it binds the e-card to the user. */
    public static synchronized void issueECode(String eCode, Card eCard) {
        eCodes.put(eCode, eCard.cardNo);
    }

    /** A coupon given to the user: status "1" unused, "2" used, "3" expired; amount in fen. */
    public static synchronized JsonObject giveCoupon(String userId, String name, String amountFen, String status) {
        JsonObject coupon = new JsonObject();
        List<JsonObject> list = coupons.computeIfAbsent(userId, k -> new ArrayList<>());
        coupon.addProperty("productId", "P" + userId + list.size());
        coupon.addProperty("productCode", "C" + userId + list.size());
        coupon.addProperty("productName", name);
        coupon.addProperty("productAmount", amountFen);
        coupon.addProperty("useRequired", "0");
        coupon.addProperty("status", status);
        coupon.addProperty("validTimeStart", "2024-01-01");
        coupon.addProperty("validTimeEnd", "2030-12-31");
        list.add(coupon);
        return coupon;
    }

    /** A place that sells cards (营业网点, QueryCustomerServiceTel.Req). */
    public static synchronized void addPlace(String name, String phone, String address) {
        JsonObject place = new JsonObject();
        place.addProperty("name", name);
        place.addProperty("phone", phone);
        place.addProperty("address", address);
        places.add(place);
    }

    public static synchronized List<Gift> gifts() {
        return new ArrayList<>(gifts);
    }

    static void register(WalletServer server) {
        WalletState state = server.state;
        // 福卡/电子卡列表: type "2" physical cards, "1" e-cards, else all.
        server.on("GetFKCardListWithBin.Req", request -> cardList(signedIn(state, request), text(request, "type")));
        server.on("GiftCardList.Req", request -> cardList(signedIn(state, request), "1"));
        server.on("GetCardInfo.Req", request -> {
            Card card = owned(signedIn(state, request), text(request, "cardNo"));
            JsonObject out = detail(card);
            out.addProperty("qrCode", "FK" + card.cardNo + System.currentTimeMillis() % 100000);
            out.addProperty("trackStr", card.cardNo + "=" + System.currentTimeMillis() % 1000000);
            return out;
        });
        server.on("SetDefaultCard.Req", request -> {
            WalletState.User user = signedIn(state, request);
            Card card = owned(user, text(request, "cardNo"));
            synchronized (CardCodes.class) {
                for (Card other : cards(user.userId)) {
                    other.defaultCard = false;
                }
                card.defaultCard = true;
            }
            return new JsonObject();
        });
        // UnBindCardSign.Req is PayCodes' (bank cards); it hands prepaid cards (cardType "P5") to unbind.
        server.on("GetCardBin.Req", request -> {
            Card card = known(text(request, "cardNo"));
            JsonObject out = new JsonObject();
            out.addProperty("bankType", card.cardType);
            return out;
        });
        server.on("BindFukaCardSign.Req", request -> {
            WalletState.User user = signedIn(state, request);
            Card card = cards.get(text(request, "cardNo"));
            if (card == null || card.virtual || !card.pin.equals(text(request, "pin")) || !card.cvn2.equals(text(request, "cvn2"))) {
                throw new WalletServer.Refusal("5008101", "卡号、密码或CVV2不正确");
            }
            if (card.ownerId != null) {
                throw new WalletServer.Refusal("5008102", card.ownerId.equals(user.userId) ? "该卡已绑定" : "该卡已被其他用户绑定");
            }
            card.ownerId = user.userId;
            return new JsonObject();
        });
        // 卡余额 / 交易明细 by card number (anyone holding the number may look).
        server.on("GetYFCardBalance.Req", request -> detail(known(text(request, "cardNo"))));
        // 付款码: the QR code and the bar code a merchant's POS scans (PushGateway.pay).
        PushGateway.open();
        server.on("CardTrackInfo.Req", request -> {
            Card card = owned(signedIn(state, request), text(request, "cardNo"));
            JsonObject out = detail(card);
            out.addProperty("qrCode", "FK" + card.cardNo + System.currentTimeMillis() % 100000);
            out.addProperty("trackStr", card.cardNo + "=" + System.currentTimeMillis() % 1000000);
            PushGateway.issue(out.get("qrCode").getAsString(), card);
            PushGateway.issue(out.get("trackStr").getAsString(), card);
            return out;
        });
        server.on("GetYFCardBillInfo.Req", request -> {
            Card card = known(text(request, "cardNumber"));
            int page = Integer.parseInt(text(request, "currentPage"));
            int size = Integer.parseInt(text(request, "pageSize"));
            JsonArray items = new JsonArray();
            synchronized (CardCodes.class) {
                for (int i = (page - 1) * size; i < Math.min(page * size, card.bills.size()); i++) {
                    items.add(card.bills.get(i));
                }
            }
            JsonObject out = new JsonObject();
            out.add("billItems", items);
            out.addProperty("currentPage", page);
            out.addProperty("pageCount", (card.bills.size() + size - 1) / size);
            return out;
        });
        // 卡密码修改: the SMS code must be the one issued to the phone (GetSimpleMobileMac.Req).
        server.on("GetSimpleMobileMac.Req", request -> {
            String code = String.valueOf(100000 + (int) (Math.random() * 900000));
            synchronized (state.smsCodes) {
                state.smsCodes.put(text(request, "mobileNum") + "/" + text(request, "macType"), code);
            }
            JsonObject out = new JsonObject();
            out.addProperty("mobileMac", code);
            return out;
        });
        server.on("VerifyMobileMac.Req", request -> {
            checkSms(state, text(request, "mobileNum"), text(request, "macType"), text(request, "mobileMac"));
            return new JsonObject();
        });
        server.on("ResetCardPwdSign.Req", request -> {
            WalletState.User user = signedIn(state, request);
            checkSms(state, user.mobile, "6", text(request, "mobileMac"));
            Card card = owned(user, text(request, "cardNo"));
            String password = text(request, "password");
            if (password == null || !password.equals(text(request, "password1"))) {
                throw new WalletServer.Refusal("5008201", "两次输入的密码不一致");
            }
            card.pin = password;
            synchronized (state.smsCodes) {
                state.smsCodes.remove(user.mobile + "/6");
            }
            return new JsonObject();
        });
        // 福卡实名
        server.on("CardRealName.Req", request -> {
            Card card = known(text(request, "cardNo"));
            JsonObject out = new JsonObject();
            out.addProperty("realName", card.holderName != null);
            out.addProperty("name", card.holderName);
            out.addProperty("idNo", card.holderIdNo);
            out.addProperty("userPhone", card.holderPhone);
            return out;
        });
        server.on("FukaRealName.Req", request -> {
            Card card = known(text(request, "cardNo"));
            if (card.holderName != null) {
                throw new WalletServer.Refusal("5008301", "该卡已实名");
            }
            card.holderName = text(request, "name");
            card.holderIdNo = text(request, "idNo");
            card.holderPhone = text(request, "mobile");
            return new JsonObject();
        });
        // E码兑换
        server.on("BindCardSignExchange.Req", request -> {
            WalletState.User user = signedIn(state, request);
            String cardNo;
            synchronized (CardCodes.class) {
                cardNo = eCodes.remove(text(request, "fkeCode"));
            }
            if (cardNo == null) {
                throw new WalletServer.Refusal("5008401", "E码无效或已兑换");
            }
            cards.get(cardNo).ownerId = user.userId;
            return new JsonObject();
        });
        registerGifts(server, state);
        registerScans(server, state);
        // 卡券
        server.on("QueryCouponUser.Req", request -> {
            WalletState.User user = signedIn(state, request);
            JsonArray list = new JsonArray();
            synchronized (CardCodes.class) {
                for (JsonObject coupon : coupons.getOrDefault(user.userId, new ArrayList<>())) {
                    if (coupon.get("status").getAsString().equals(text(request, "status"))) {
                        list.add(coupon);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("couponUserList", list);
            return out;
        });
        server.on("QueryCouponProduct.Req", request -> {
            synchronized (CardCodes.class) {
                for (List<JsonObject> list : coupons.values()) {
                    for (JsonObject coupon : list) {
                        if (coupon.get("productId").getAsString().equals(text(request, "productId"))) {
                            JsonObject out = new JsonObject();
                            out.addProperty("content", "<html><body><p>" + coupon.get("productName").getAsString()
                                    + "</p><p>满0元可用</p></body></html>");
                            return out;
                        }
                    }
                }
            }
            throw new WalletServer.Refusal("5008601", "卡券不存在");
        });
        // 意见反馈
        server.on("SaveUserSuggestion.Req", request -> {
            WalletState.User user = signedIn(state, request);
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("title", text(request, "title"));
            suggestion.addProperty("content", text(request, "content"));
            suggestion.addProperty("recordTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
            synchronized (CardCodes.class) {
                suggestions.computeIfAbsent(user.userId, k -> new ArrayList<>()).add(suggestion);
            }
            return new JsonObject();
        });
        server.on("GetUserSuggestions.Req", request -> {
            WalletState.User user = signedIn(state, request);
            JsonArray list = new JsonArray();
            synchronized (CardCodes.class) {
                for (JsonObject suggestion : suggestions.getOrDefault(user.userId, new ArrayList<>())) {
                    list.add(suggestion);
                }
            }
            JsonObject out = new JsonObject();
            out.add("infos", list);
            return out;
        });
        server.on("QueryCustomerServiceTel.Req", request -> {
            JsonArray list = new JsonArray();
            synchronized (CardCodes.class) {
                places.forEach(list::add);
            }
            JsonObject out = new JsonObject();
            out.add("customerServiceTels", list);
            return out;
        });
    }

    /** Scanned codes: merchant QR codes, POS terminals and their sales and refunds, cards bought at a counter. */
    private static void registerScans(WalletServer server, WalletState state) {
        server.on("QueryMrchInfo.Req", request -> {
            String[] qr;
            synchronized (CardCodes.class) {
                qr = merchantQrs.get(text(request, "qrCodeStr"));
            }
            if (qr == null) {
                throw new WalletServer.Refusal("0030001", "无效的二维码");
            }
            JsonObject out = new JsonObject();
            out.addProperty("msgExt", qr[0]);
            out.addProperty("misc", qr[1]);
            return out;
        });
        server.on("QueryMerchantName.Req", request -> {
            String name;
            synchronized (CardCodes.class) {
                name = terminals.get(text(request, "transMerId") + "/" + text(request, "terminalIdentificationCode"));
            }
            if (name == null) {
                throw new WalletServer.Refusal("0030002", "商户不存在");
            }
            JsonObject out = new JsonObject();
            out.addProperty("msgExt", name);
            return out;
        });
        server.on("PosCusScan.Req", request -> {
            WalletState.User user = signedIn(state, request);
            long fen = Long.parseLong(text(request, "tranAmt"));
            synchronized (CardCodes.class) {
                if (posSales.containsKey(text(request, "referNo"))) {
                    throw new WalletServer.Refusal("0030003", "该笔交易已支付");
                }
                PayCodes.debit(user, "3", text(request, "cardNum"), text(request, "payPass"), fen, null);
                posSales.put(text(request, "referNo"), new String[] {text(request, "cardNum").replace(" ", ""), String.valueOf(fen)});
            }
            return new JsonObject();
        });
        // A refund goes back to the card that paid the original sale (orgReferNo), up to what is left of it.
        server.on("PosRefundScan.Req", request -> {
            signedIn(state, request);
            long fen = Long.parseLong(text(request, "tranAmt"));
            synchronized (CardCodes.class) {
                String[] sale = posSales.get(text(request, "orgReferNo"));
                Card card = card(String.valueOf(text(request, "cardNum")).replace(" ", ""));
                if (sale == null || card == null || !sale[0].equals(card.cardNo) || Long.parseLong(sale[1]) < fen) {
                    throw new WalletServer.Refusal("0030004", "原交易不存在");
                }
                if (!card.pin.equals(text(request, "payPass"))) {
                    throw new WalletServer.Refusal("0020011", "卡密码错误");
                }
                sale[1] = String.valueOf(Long.parseLong(sale[1]) - fen);
                book(card, fen, "退货", text(request, "merName"));
            }
            return new JsonObject();
        });
        // Cards bought at a counter: the account balance pays, each card is loaded with its amount.
        server.on("FukaRechargeList.Req", request -> {
            WalletState.User user = signedIn(state, request);
            JsonObject costs = request.getAsJsonObject("cardNo2Cost");
            List<Card> known = new ArrayList<>();
            long total = 0;
            JsonArray results = new JsonArray();
            for (Map.Entry<String, com.google.gson.JsonElement> e : costs.entrySet()) {
                Card card = card(e.getKey());
                JsonObject result = new JsonObject();
                result.addProperty("cardNo", e.getKey());
                result.addProperty("resultCode", card == null || card.virtual ? "0001" : "0000");
                results.add(result);
                if (card != null && !card.virtual) {
                    known.add(card);
                    total += e.getValue().getAsLong();
                }
            }
            PayCodes.debit(user, "2", null, text(request, "payPassword"), total, null);
            for (Card card : known) {
                book(card, costs.get(card.cardNo).getAsLong(), "充值", "线下购卡");
            }
            JsonObject out = new JsonObject();
            out.addProperty("rechageFlowing", "L" + System.currentTimeMillis());
            out.addProperty("rechageTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            out.add("fukaRechargeRspList", results);
            return out;
        });
    }

    private static void registerGifts(WalletServer server, WalletState state) {
        server.on("Blessing.Req", request -> {
            JsonObject out = new JsonObject();
            out.addProperty("blessings", "新年快乐,万事如意");
            return out;
        });
        server.on("GiftFukaEnv.Req", request -> {
            WalletState.User user = signedIn(state, request);
            if (user.payPassword == null || !user.payPassword.equals(text(request, "pwd"))) {
                throw new WalletServer.Refusal("5008501", "支付密码错误");
            }
            Gift gift = new Gift();
            synchronized (CardCodes.class) {
                for (com.google.gson.JsonElement item : request.getAsJsonArray("cardList")) {
                    Card card = owned(user, item.getAsJsonObject().get("cardNo").getAsString());
                    if (!card.virtual || card.gift != null) {
                        throw new WalletServer.Refusal("5008502", "该卡不能赠予");
                    }
                    gift.cards.add(card);
                }
                gift.id = String.valueOf(gifts.size() + 1);
                gift.fromUserId = user.userId;
                gift.fromPhone = user.mobile;
                gift.fromUser = text(request, "fromUser");
                gift.toUser = text(request, "toUser");
                gift.notifyPhone = text(request, "notifyPhone");
                gift.type = text(request, "type");
                gift.blessings = text(request, "blessings");
                gift.faceYuan = text(request, "cardFace");
                gift.time = System.currentTimeMillis();
                for (Card card : gift.cards) {
                    card.gift = gift;
                }
                gifts.add(gift);
            }
            JsonObject out = new JsonObject();
            out.addProperty("operAmount", gift.faceYuan);
            out.addProperty("envCount", String.valueOf(gift.cards.size()));
            out.addProperty("envUrl", server.address + "/gift/" + gift.id);
            return out;
        });
        // Gifts waiting for the user (sent to the user's phone).
        server.on("GiftWaitList.Req", request -> {
            WalletState.User user = signedIn(state, request);
            JsonArray list = new JsonArray();
            synchronized (CardCodes.class) {
                for (Gift gift : gifts) {
                    if (user.mobile.equals(gift.notifyPhone) && "0".equals(gift.status)) {
                        for (Card card : gift.cards) {
                            if (card.gift != gift) {
                                continue;
                            }
                            JsonObject item = giftItem(gift);
                            item.addProperty("operCard", card.cardNo);
                            item.addProperty("operAmount", String.valueOf(card.balanceFen));
                            list.add(item);
                        }
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return out;
        });
        server.on("GiftResponseSign.Req", request -> {
            WalletState.User user = signedIn(state, request);
            synchronized (CardCodes.class) {
                Card card = cards.get(text(request, "cardNo"));
                if (card == null || card.gift == null || !user.mobile.equals(card.gift.notifyPhone)) {
                    throw new WalletServer.Refusal("5008503", "赠予不存在或已处理");
                }
                Gift gift = card.gift;
                boolean accept = "AG".equals(text(request, "bindType"));
                if (accept) {
                    card.ownerId = user.userId;
                    card.defaultCard = false;
                    card.received = true;
                }
                card.gift = null;
                if (!accept) {
                    card.ownerId = gift.fromUserId;
                }
                boolean open = false;
                boolean taken = false;
                for (Card other : gift.cards) {
                    open |= other.gift == gift;
                    taken |= !gift.fromUserId.equals(other.ownerId);
                }
                if (!open) {
                    gift.status = taken ? "2" : "6";
                }
            }
            return new JsonObject();
        });
        // Gift records: "GI" given by the user, "AG" received (accepted) by the user.
        server.on("GiftList.Req", request -> {
            WalletState.User user = signedIn(state, request);
            boolean given = "GI".equals(text(request, "operType"));
            JsonArray list = new JsonArray();
            synchronized (CardCodes.class) {
                for (Gift gift : gifts) {
                    int received = 0;
                    String operCard = null;
                    for (Card card : gift.cards) {
                        if (user.userId.equals(card.ownerId) && user.mobile.equals(gift.notifyPhone)) {
                            received++;
                            operCard = card.cardNo;
                        }
                    }
                    if (given ? user.userId.equals(gift.fromUserId) : received > 0) {
                        JsonObject item = giftItem(gift);
                        item.addProperty("successNum", given ? gift.cards.size() : received);
                        item.addProperty("operCard", given ? null : operCard);
                        list.add(item);
                    }
                }
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("totalCount", String.valueOf(list.size()));
            out.addProperty("currentPage", "1");
            out.addProperty("totalPages", "1");
            return out;
        });
        // A gift given (sent side): the gift and, card by card, whether it was taken.
        server.on("SelectGiftDetial.Req", request -> giftDetail(server, text(request, "specialLabel")));
        // The picture of a received card's style.
        server.on("CardStylePic.Req", request -> {
            JsonObject out = new JsonObject();
            out.addProperty("picUrl", server.address + "/img/style" + known(text(request, "cardNo")).faceYuan + ".png");
            return out;
        });
    }

    /** UnBindCardSign.Req for a prepaid card (cardType "P5"): the card is no longer the user's. */
    static JsonObject unbind(WalletState state, JsonObject request) throws WalletServer.Refusal {
        Card card = owned(signedIn(state, request), text(request, "cardNo"));
        card.ownerId = null;
        card.defaultCard = false;
        return new JsonObject();
    }

    private static JsonObject giftItem(Gift gift) {
        JsonObject item = new JsonObject();
        item.addProperty("id", gift.id);
        item.addProperty("fromUser", gift.fromUser);
        item.addProperty("toUser", gift.toUser);
        item.addProperty("userPhone", gift.fromPhone);
        item.addProperty("blessings", gift.blessings);
        item.addProperty("cardFace", String.valueOf(Long.parseLong(gift.faceYuan) * 100));
        item.addProperty("giftNum", gift.cards.size());
        item.addProperty("operTime", String.valueOf(gift.time));
        item.addProperty("createTime", String.valueOf(gift.time));
        item.addProperty("status", gift.status);
        item.addProperty("totelAmount", String.valueOf(Long.parseLong(gift.faceYuan) * 100 * gift.cards.size()));
        return item;
    }

    private static JsonObject giftDetail(WalletServer server, String id) throws WalletServer.Refusal {
        synchronized (CardCodes.class) {
            for (Gift gift : gifts) {
                if (gift.id.equals(id)) {
                    String faceFen = String.valueOf(Long.parseLong(gift.faceYuan) * 100);
                    JsonObject info = new JsonObject();
                    info.addProperty("userName", gift.toUser);
                    info.addProperty("cardFace", faceFen);
                    info.addProperty("giftNum", String.valueOf(gift.cards.size()));
                    info.addProperty("blessings", gift.blessings);
                    // An SMS gift goes to one phone; a WeChat envelope card by card to whoever opens it.
                    info.addProperty("peopleNum", "1".equals(gift.type) ? "1" : String.valueOf(gift.cards.size()));
                    info.addProperty("status", gift.status);
                    info.addProperty("createTime", String.valueOf(gift.time));
                    JsonArray list = new JsonArray();
                    for (Card card : gift.cards) {
                        JsonObject item = new JsonObject();
                        item.addProperty("wechatName", gift.toUser);
                        item.addProperty("cardMoney", faceFen);
                        item.addProperty("giftTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(gift.time)));
                        item.addProperty("status", card.gift == gift ? "0" : "1");
                        list.add(item);
                    }
                    JsonObject out = new JsonObject();
                    out.add("giftInfo", info);
                    out.add("giftList", list);
                    out.addProperty("cardStyle", server.address + "/img/style" + gift.faceYuan + ".png");
                    return out;
                }
            }
        }
        throw new WalletServer.Refusal("5008504", "赠予记录不存在");
    }

    private static JsonObject cardList(WalletState.User user, String type) {
        JsonArray items = new JsonArray();
        for (Card card : cards(user.userId)) {
            if ("2".equals(type) && card.virtual || "1".equals(type) && !card.virtual) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("cardNo", card.cardNo);
            item.addProperty("balance", String.format("%.2f", card.balanceFen / 100.0));
            item.addProperty("cardType", card.cardType);
            item.addProperty("cardBin", card.cardNo.substring(0, 6));
            item.addProperty("cardName", card.virtual ? "电子卡" : "福卡");
            item.addProperty("cardFace", card.faceYuan);
            item.addProperty("virtualCard", card.virtual);
            item.addProperty("ownCard", !card.received);
            item.addProperty("defaultCard", card.defaultCard);
            item.addProperty("registerNameCard", card.holderName != null);
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("cardItems", items);
        return out;
    }

    /** Balances in fen. */
    private static JsonObject detail(Card card) {
        JsonObject out = new JsonObject();
        out.addProperty("cardNo", card.cardNo);
        out.addProperty("balance", String.valueOf(card.balanceFen));
        out.addProperty("balanceAmount", String.valueOf(card.balanceFen));
        out.addProperty("realNameAmount", "0");
        out.addProperty("fukaCardIntegralAmount", "0");
        out.addProperty("jointlyCardIntegralAmount", "0");
        out.addProperty("cardFace", card.faceYuan);
        out.addProperty("virtualCard", card.virtual);
        out.addProperty("defaultCard", card.defaultCard);
        out.addProperty("ownCard", card.ownerId != null);
        out.addProperty("registerName", card.holderName != null);
        out.addProperty("expired", "2099-12-31");
        return out;
    }

    private static Card known(String cardNo) throws WalletServer.Refusal {
        Card card = cardNo == null ? null : card(cardNo);
        if (card == null) {
            throw new WalletServer.Refusal("5008001", "卡号不存在");
        }
        return card;
    }

    private static Card owned(WalletState.User user, String cardNo) throws WalletServer.Refusal {
        Card card = known(cardNo);
        if (!user.userId.equals(card.ownerId)) {
            throw new WalletServer.Refusal("5008002", "该卡未绑定");
        }
        return card;
    }

    private static void checkSms(WalletState state, String mobile, String macType, String code) throws WalletServer.Refusal {
        synchronized (state.smsCodes) {
            if (code == null || !code.equals(state.smsCodes.get(mobile + "/" + macType))) {
                throw new WalletServer.Refusal("5008003", "验证码错误");
            }
        }
    }
}
