// Stand-in server (see WalletServer): payments and life services (cashier, balance, bank cards, top-ups, bills).
// Money is in fen. The account balance is WalletState.User.balanceFen; bound bank cards, SMS codes,
// utility bills and payments are kept here. A bank card stands for a bank outside: paying with it
// or topping up from it always has funds once the pay password (and, where the card asks, the SMS
// code) is right.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayCodes {

    /** A bound bank card. transFields/sentFields: cert, certNo, SMS, CVN2, expiry, PIN, name, phone ("1" = asked). */
    public static final class BankCard {
        public String cardNo;
        public String cardType;// P1 debit, P2 credit
        public String bankNo;
        public String bankName;
        public String fields;
        public String mobile;
        public String cacheId;
    }

    /** A utility bill a company holds for an account number, unpaid until a payment names it. */
    public static final class Bill {
        public String corpId;
        public String chargeKey;
        public String contactId;
        public String period;
        public long amountFen;
        public boolean paid;
    }

    /** A payment made (PayResultSign / PayAllSign / PayOrderAllSign / ReChargeBalance). */
    public static final class Payment {
        public String userId;
        public String chargeType;// PC WC GC EC, or the order's merNo
        public String payType;// 1 bank card, 2 balance, 3 prepaid card
        public String chargeKey;
        public String corpId;
        public String corpName;
        public String province;
        public String orderNo;
        public long amountFen;
        public String time;
    }

    private static final Map<String, List<BankCard>> BANK_CARDS = new LinkedHashMap<>();
    private static final Map<String, String> SMS_CODES = new HashMap<>();
    private static final Map<String, Integer> WRONG_PASSWORDS = new HashMap<>();
    private static final Map<String, List<Bill>> BILLS = new HashMap<>();
    private static final List<Payment> PAYMENTS = new ArrayList<>();
    private static int sequence = 1000;
    private static final long PER_PAYMENT_FEN = 5000000; // a bank card's limit per payment (单笔5万元)

    /** The message list's business types (MessageListAdapter2) by charge type: water, power, gas, phone, a merchant's code scanned. */
    private static final Map<String, String> BIS_TYPES = Map.of("WC", "3", "EC", "4", "GC", "5", "PC", "6", "capture_activity", "8");

    /** Utility companies by city and charge type (CompanyQuery.Req). */
    private static final Map<String, JsonObject> COMPANIES = new LinkedHashMap<>();

    static {
        COMPANIES.put("010/WC", company("1101", "北京市自来水集团", "QP", field("CI", "DT", "账期", "YYYYMM", null)));
        COMPANIES.put("010/GC", company("1102", "北京燃气集团", "PP", field("CI", "AM", "缴费金额", null, null)));
        COMPANIES.put("021/WC", company("2101", "上海城投水务", "QP", field("NM", "NM", "条形码/用户号", null, "12")));
        COMPANIES.put("021/GC", company("2102", "上海燃气", "PP", field("CI", "AM", "缴费金额", null, "2")));
    }

    private PayCodes() {
    }

    /** The last SMS code issued to the user (bank-card binding or quick pay), as the phone would show it. */
    public static synchronized String smsCode(String userId) {
        return SMS_CODES.get(userId);
    }

    public static synchronized List<BankCard> bankCards(String userId) {
        return new ArrayList<>(BANK_CARDS.getOrDefault(userId, new ArrayList<>()));
    }

    public static synchronized List<Payment> payments(String userId) {
        List<Payment> out = new ArrayList<>();
        for (Payment payment : PAYMENTS) {
            if (payment.userId.equals(userId)) {
                out.add(payment);
            }
        }
        return out;
    }

    /** A card the user has bound (as BindCardSign.Req leaves it), for tests and the start flow. */
    public static synchronized BankCard addBankCard(String userId, String cardNo, String mobile) {
        JsonObject bin = bin(cardNo);
        BankCard card = new BankCard();
        card.cardNo = cardNo;
        card.cardType = bin.get("cardType").getAsString();
        card.bankNo = bin.get("bankNo").getAsString();
        card.bankName = bin.get("bankName").getAsString();
        card.fields = bin.get("sentFields").getAsString();
        card.mobile = mobile;
        card.cacheId = "C" + next();
        BANK_CARDS.computeIfAbsent(userId, k -> new ArrayList<>()).add(card);
        return card;
    }

    /** Whether an order (QuickPayRequest.orderNo) has been paid through PayAllSign/PayOrderAllSign. */
    public static synchronized boolean isPaid(String orderNo) {
        for (Payment payment : PAYMENTS) {
            if (orderNo != null && orderNo.equals(payment.orderNo)) {
                return true;
            }
        }
        return false;
    }

    static void register(WalletServer server) {
        WalletState state = server.state;
        server.on("GetPayTypeList.Req", request -> {
            JsonArray types = new JsonArray();
            for (String code : new String[]{"1", "2", "3", "4"}) {
                JsonObject type = new JsonObject();
                type.addProperty("code", code);
                types.add(type);
            }
            JsonObject out = new JsonObject();
            out.add("payTypeInfo", types);
            return out;
        });
        server.on("AccountBalance.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            JsonObject out = new JsonObject();
            out.addProperty("balance", String.valueOf(user.balanceFen));
            out.addProperty("bankNo", "YF");
            out.addProperty("cardNo", "A" + user.userId);
            out.addProperty("cardType", "00");
            out.addProperty("tractId", "T" + user.userId);
            return out;
        });
        server.on("GetAuthRealName.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            if (user.realName == null) {
                throw new WalletServer.Refusal("0011010", "请先实名认证");
            }
            JsonObject out = new JsonObject();
            out.addProperty("customName", user.realName);
            out.addProperty("certNo", user.certNo);
            return out;
        });

        // Bank cards: bin, SMS, bind, list, unbind.
        server.on("QueryBindCardBin.Req", request -> bin(WalletCodes.text(request, "cardNo")));
        server.on("SendSmsBindCardSign.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            issueSms(user);
            JsonObject out = new JsonObject();
            out.addProperty("cacheId", "C" + next());
            return out;
        });
        server.on("BindCardSign.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            String cardNo = WalletCodes.text(request, "cardNo");
            JsonObject bin = bin(cardNo);
            if (!bin.has("sentFields")) {
                throw new WalletServer.Refusal("0030001", "无效的银行卡号");
            }
            checkSms(user, request.has("smsCode") ? WalletCodes.text(request, "smsCode") : null, true);
            synchronized (PayCodes.class) {
                for (BankCard card : bankCards(user.userId)) {
                    if (card.cardNo.equals(cardNo)) {
                        throw new WalletServer.Refusal("0030002", "该银行卡已绑定");
                    }
                }
                addBankCard(user.userId, cardNo, WalletCodes.text(request, "phone"));
            }
            return new JsonObject();
        });
        server.on("GetCardList.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            JsonArray list = new JsonArray();
            for (BankCard card : bankCards(user.userId)) {
                JsonObject item = new JsonObject();
                item.addProperty("cardNo", card.cardNo);
                item.addProperty("accountType", card.cardType);
                item.addProperty("cardType", card.cardType);
                item.addProperty("bankNo", card.bankNo);
                item.addProperty("bankName", card.bankName);
                item.addProperty("mobile", card.mobile);
                item.addProperty("cacheId", card.cacheId);
                item.addProperty("tractId", "T" + card.bankNo);
                item.addProperty("sentFields", card.fields);
                item.addProperty("transFields", card.fields);
                item.addProperty("perCardAmount", String.valueOf(PER_PAYMENT_FEN));
                item.addProperty("limitsDes", "单笔5万元");
                list.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("cardInfos", list);
            return out;
        });
        server.on("UnBindCardSign.Req", request -> {
            if ("P5".equals(WalletCodes.text(request, "cardType"))) return CardCodes.unbind(state, request); // prepaid card
            WalletState.User user = WalletCodes.signedIn(state, request);
            String cardNo = WalletCodes.text(request, "cardNo");
            synchronized (PayCodes.class) {
                List<BankCard> cards = BANK_CARDS.getOrDefault(user.userId, new ArrayList<>());
                if (!cards.removeIf(card -> card.cardNo.equals(cardNo))) {
                    throw new WalletServer.Refusal("0030003", "未找到该银行卡");
                }
            }
            return new JsonObject();
        });
        server.on("SendQuickPaySmsSign.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            bankCard(user, WalletCodes.text(request, "cardNo"));
            issueSms(user);
            return new JsonObject();
        });

        // The prepaid cards a payment can draw on (FKChooseFukaListActivity): type 1 e-cards, 2
        // physical cards, balance in fen; the filter leaves out cards of the named types.
        WalletServer.Handler payCards = request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            String type = WalletCodes.text(request, "type");
            JsonArray filter = request.has("filterCardBin") && request.get("filterCardBin").isJsonArray()
                    ? request.getAsJsonArray("filterCardBin") : new JsonArray();
            JsonArray items = new JsonArray();
            for (CardCodes.Card card : CardCodes.cards(user.userId)) {
                boolean filtered = false;
                for (JsonElement bin : filter) {
                    filtered |= card.cardType.startsWith(bin.getAsString());
                }
                if (filtered || "1".equals(type) && !card.virtual || "2".equals(type) && card.virtual) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("cardNo", card.cardNo);
                item.addProperty("balance", String.valueOf(card.balanceFen));
                item.addProperty("cardType", card.cardType);
                item.addProperty("cardName", card.virtual ? "电子卡" : "福卡");
                item.addProperty("cardFace", card.faceYuan);
                item.addProperty("virtualCard", card.virtual);
                items.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("cardItems", items);
            return out;
        };
        server.on("GetFKCardList.Req", payCards);
        server.on("GetFKCardListFilter.Req", payCards);

        // Top-up of the account balance from a bound bank card.
        server.on("ReChargeBalance.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            checkPayPassword(user, WalletCodes.text(request, "payPassword"));
            bankCard(user, WalletCodes.text(request, "bankAccount"));
            long fen = fen(request.get("payPrice"));
            if (fen <= 0) {
                throw new WalletServer.Refusal("0020002", "充值金额不正确");
            }
            synchronized (PayCodes.class) {
                user.balanceFen += fen;
            }
            Payment payment = record(user, "RC", "1", fen, null);
            JsonObject out = new JsonObject();
            out.addProperty("orderNo", payment.orderNo);
            out.addProperty("balance", String.valueOf(user.balanceFen));
            return out;
        });

        // Life services: companies, bills, history.
        server.on("CompanyQuery.Req", request -> {
            JsonArray list = new JsonArray();
            JsonObject company = COMPANIES.get(WalletCodes.text(request, "province") + "/" + WalletCodes.text(request, "chargeType"));
            String corpId = WalletCodes.text(request, "corpId");
            if (company != null && (corpId == null || corpId.equals(company.get("corpId").getAsString()))) {
                list.add(company);
            }
            JsonObject out = new JsonObject();
            out.add("companyQueryRsp", list);
            return out;
        });
        server.on("PaymentQuerySign.Req", request -> {
            String chargeType = WalletCodes.text(request, "chargeType");
            String chargeKey = WalletCodes.text(request, "chargeKey");
            String corpId = WalletCodes.text(request, "corpId");
            JsonArray list = new JsonArray();
            if ("PC".equals(chargeType)) {
                if (chargeKey == null || !chargeKey.matches("1\\d{10}")) {
                    throw new WalletServer.Refusal("0020003", "手机号码不正确");
                }
                JsonObject item = new JsonObject();
                item.addProperty("corpId", corpId);
                item.addProperty("chargeKey", chargeKey);
                item.addProperty("isPreChargeType", "QP");
                item.addProperty("payAmount", new BigDecimal(WalletCodes.text(request, "s1")));
                list.add(item);
            } else {
                if (chargeKey == null || chargeKey.trim().isEmpty()) {
                    throw new WalletServer.Refusal("0020004", "请输入缴费编码");
                }
                for (Bill bill : bills(corpId, chargeKey, periodOf(request))) {
                    if (!bill.paid) {
                        JsonObject item = new JsonObject();
                        item.addProperty("corpId", bill.corpId);
                        item.addProperty("chargeKey", bill.chargeKey);
                        item.addProperty("isPreChargeType", "QP");
                        item.addProperty("chargeContactId", bill.contactId);
                        item.addProperty("chargeCustomName", "用户" + tail(bill.chargeKey));
                        item.addProperty("chargeStartDate", bill.period);
                        item.addProperty("chargeEndDate", bill.period);
                        item.addProperty("balance", "0");
                        item.addProperty("payAmount", bill.amountFen);
                        list.add(item);
                    }
                }
                if (list.size() == 0) {
                    throw new WalletServer.Refusal("0020005", "该用户暂无欠费账单");
                }
            }
            JsonObject out = new JsonObject();
            out.add("paymentQueryRsp", list);
            return out;
        });
        server.on("LifeDetailQuery.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            String chargeType = WalletCodes.text(request, "chargeType");
            List<JsonObject> rows = new ArrayList<>();
            List<Payment> mine = payments(user.userId);
            for (int i = mine.size() - 1; i >= 0; i--) {
                Payment payment = mine.get(i);
                if (payment.corpName == null || chargeType != null && !chargeType.isEmpty() && !chargeType.equals(payment.chargeType)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("corpId", payment.corpId);
                row.addProperty("corpName", payment.corpName);
                row.addProperty("province", payment.province);
                row.addProperty("chargeType", payment.chargeType);
                row.addProperty("chargeKey", payment.chargeKey);
                row.addProperty("chargeAmount", String.valueOf(payment.amountFen));
                row.addProperty("chargeCustomName", "用户" + tail(payment.chargeKey));
                row.addProperty("chargeDealDate", payment.time.replaceAll("\\D", "")); // yyyyMMddHHmmss
                rows.add(row);
            }
            int size = number(request, "queryCount", 10);
            int page = number(request, "pageCount", 1);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
                list.add(rows.get(i));
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalRecordCount", rows.size());
            out.add("lifeDetailQueryRsp", list);
            return out;
        });

        // Paying: phone and utility bills (PayResultSign), orders (PayAllSign / PayOrderAllSign).
        server.on("PayResultSign.Req", request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            String chargeType = WalletCodes.text(request, "chargeType");
            long fen = fen(request.get("payAmount"));
            if (fen <= 0) {
                throw new WalletServer.Refusal("0020002", "支付金额不正确");
            }
            Bill bill = null;
            if (!"PC".equals(chargeType)) {
                bill = unpaidBill(WalletCodes.text(request, "corpId"), WalletCodes.text(request, "chargeKey"),
                        WalletCodes.text(request, "chargeContactId"));
            }
            String payType = WalletCodes.text(request, "payType");
            debit(user, payType, WalletCodes.text(request, "payCardNo"), WalletCodes.text(request, "payPassword"), fen, null);
            Payment payment;
            synchronized (PayCodes.class) {
                if (bill != null) {
                    bill.paid = true;
                }
                payment = record(user, chargeType, payType, fen, null);
                payment.chargeKey = WalletCodes.text(request, "chargeKey");
                payment.corpId = WalletCodes.text(request, "corpId");
                payment.province = WalletCodes.text(request, "province");
                JsonObject company = COMPANIES.get(payment.province + "/" + chargeType);
                payment.corpName = "PC".equals(chargeType) ? "手机充值"
                        : company != null ? company.get("corpName").getAsString() : payment.corpId;
            }
            JsonObject out = new JsonObject();
            out.addProperty("bankAcctDate", payment.time);
            out.addProperty("bankBillNo", payment.orderNo);
            out.addProperty("orderNo", payment.orderNo);
            out.addProperty("chargeKey", payment.chargeKey);
            out.addProperty("payAmount", String.valueOf(fen));
            out.addProperty("orderPrice", String.valueOf(fen));
            out.addProperty("createTime", payment.time);
            out.addProperty("cardNo", WalletCodes.text(request, "payCardNo"));
            return out;
        });
        WalletServer.Handler quickPay = request -> {
            WalletState.User user = WalletCodes.signedIn(state, request);
            String orderNo = WalletCodes.text(request, "orderNo");
            if (orderNo != null && isPaid(orderNo)) {
                throw new WalletServer.Refusal("0020006", "订单已支付");
            }
            JsonArray infos = request.has("infos") ? request.getAsJsonArray("infos") : new JsonArray();
            if (infos.size() == 0) {
                throw new WalletServer.Refusal("0020007", "请选择支付方式");
            }
            JsonObject info = infos.get(0).getAsJsonObject();
            long fen = fen(info.get("amount"));
            if (fen <= 0) {
                throw new WalletServer.Refusal("0020002", "支付金额不正确");
            }
            String payType = WalletCodes.text(info, "payType");
            debit(user, payType, WalletCodes.text(info, "outAccount"), WalletCodes.text(request, "paypwd"), fen,
                    info.has("smsCode") ? WalletCodes.text(info, "smsCode") : null);
            Payment payment = record(user, WalletCodes.text(request, "merNo"), payType, fen, orderNo);
            PurchaseCodes.paid(state, payment.orderNo);
            JsonObject out = new JsonObject();
            out.addProperty("orderNo", payment.orderNo);
            out.addProperty("msgExt", "");
            return out;
        };
        server.on("PayAllSign.Req", quickPay);
        server.on("PayOrderAllSign.Req", quickPay);
    }

    /**
     * Takes the amount from the chosen way to pay, after its password check: the account balance (2,
     * pay password, enough balance), a bound bank card (1, pay password, at most the per-payment limit,
     * the SMS code when the card asks; a request with none, as PayResultSign's, needs one sent, and uses
     * it up), a prepaid card (3, the card's own password and balance, CardCodes).
     */
    static void debit(WalletState.User user, String payType, String cardNo, String password, long fen, String smsCode)
            throws WalletServer.Refusal {
        if ("3".equals(payType)) {
            CardCodes.Card card = CardCodes.card(cardNo == null ? "" : cardNo.replace(" ", ""));
            if (card == null || card.ownerId != null && !card.ownerId.equals(user.userId)) {
                throw new WalletServer.Refusal("0020008", "卡号不存在");
            }
            synchronized (CardCodes.class) {
                if (card.pin == null || !card.pin.equals(password)) {
                    throw new WalletServer.Refusal("0020011", "卡密码错误");
                }
                if (card.balanceFen < fen) {
                    throw new WalletServer.Refusal("0020012", "卡余额不足");
                }
                CardCodes.book(card, -fen, "消费", "福卡钱包");
            }
            return;
        }
        checkPayPassword(user, password);
        if ("1".equals(payType)) {
            BankCard card = bankCard(user, cardNo);
            if (fen > PER_PAYMENT_FEN) {
                throw new WalletServer.Refusal("0020013", "超过单笔支付限额");
            }
            if (card.fields.length() > 2 && card.fields.charAt(2) == '1') {
                checkSms(user, smsCode != null ? smsCode : smsCode(user.userId), true);
            }
            return;
        }
        if (!"2".equals(payType)) {
            throw new WalletServer.Refusal("0020007", "请选择支付方式");
        }
        synchronized (PayCodes.class) {
            if (user.balanceFen < fen) {
                throw new WalletServer.Refusal("0020009", "账户余额不足");
            }
            user.balanceFen -= fen;
        }
    }

    /** Five wrong pay passwords in a row lock payments with 0010033 until the password is reset. */
    private static void checkPayPassword(WalletState.User user, String password) throws WalletServer.Refusal {
        synchronized (PayCodes.class) {
            int wrong = WRONG_PASSWORDS.getOrDefault(user.userId, 0);
            if (user.payPassword == null) {
                throw new WalletServer.Refusal("0010030", "请先设置支付密码");
            }
            if (wrong >= 5) {
                throw new WalletServer.Refusal("0010033", "密码错误已达5次,请重置支付密码");
            }
            if (!user.payPassword.equals(password)) {
                wrong++;
                WRONG_PASSWORDS.put(user.userId, wrong);
                if (wrong >= 5) {
                    throw new WalletServer.Refusal("0010033", "密码错误已达5次,请重置支付密码");
                }
                throw new WalletServer.Refusal("0010032", "支付密码错误,还可输入" + (5 - wrong) + "次");
            }
            WRONG_PASSWORDS.remove(user.userId);
        }
    }

    private static synchronized void issueSms(WalletState.User user) {
        SMS_CODES.put(user.userId, String.format("%06d", (next() * 7919) % 1000000));
    }

    /** The code sent last must be given (required) or, when given, must match; it is used up. */
    private static synchronized void checkSms(WalletState.User user, String code, boolean required) throws WalletServer.Refusal {
        String issued = SMS_CODES.get(user.userId);
        if (code == null && !required) {
            return;
        }
        if (issued == null) {
            throw new WalletServer.Refusal("0010040", "请先获取短信验证码");
        }
        if (!issued.equals(code)) {
            throw new WalletServer.Refusal("0010041", "短信验证码错误");
        }
        SMS_CODES.remove(user.userId);
    }

    private static BankCard bankCard(WalletState.User user, String cardNo) throws WalletServer.Refusal {
        String number = cardNo == null ? "" : cardNo.replace(" ", "");
        for (BankCard card : bankCards(user.userId)) {
            if (card.cardNo.equals(number)) {
                return card;
            }
        }
        throw new WalletServer.Refusal("0030003", "未找到该银行卡");
    }

    /** The card bin: 62… debit cards ask for an SMS code, 4…/5… credit cards also for CVN2 and expiry. */
    private static JsonObject bin(String cardNo) {
        JsonObject out = new JsonObject();
        String number = cardNo == null ? "" : cardNo.replace(" ", "");
        if (!number.matches("\\d{12,19}")) {
            return out;
        }
        if (number.startsWith("62")) {
            out.addProperty("cardType", "P1");
            out.addProperty("bankNo", "0102");
            out.addProperty("bankName", "工商银行");
            out.addProperty("sentFields", "00100000");
        } else if (number.startsWith("4") || number.startsWith("5")) {
            out.addProperty("cardType", "P2");
            out.addProperty("bankNo", "0105");
            out.addProperty("bankName", "建设银行");
            out.addProperty("sentFields", "00111000");
        } else {
            return out;
        }
        out.addProperty("transFields", out.get("sentFields").getAsString());
        out.addProperty("tractId", "T" + out.get("bankNo").getAsString());
        return out;
    }

    /** The bills a company holds for an account: one for the asked period, made when first asked for. */
    private static synchronized List<Bill> bills(String corpId, String chargeKey, String period) {
        List<Bill> bills = BILLS.computeIfAbsent(corpId + "/" + chargeKey, k -> new ArrayList<>());
        boolean known = false;
        for (Bill bill : bills) {
            known |= bill.period.equals(period);
        }
        if (!known) {
            Bill bill = new Bill();
            bill.corpId = corpId;
            bill.chargeKey = chargeKey;
            bill.period = period;
            bill.contactId = "B" + next();
            int digits = 0;
            for (char c : chargeKey.toCharArray()) {
                digits += Character.isDigit(c) ? c - '0' : 1;
            }
            bill.amountFen = 1000 + digits * 100L;
            bills.add(bill);
        }
        return new ArrayList<>(bills);
    }

    private static synchronized Bill unpaidBill(String corpId, String chargeKey, String contactId) throws WalletServer.Refusal {
        List<Bill> bills = BILLS.get(corpId + "/" + chargeKey);
        if (bills != null && contactId != null) {
            for (Bill bill : bills) {
                if (bill.contactId.equals(contactId)) {
                    if (bill.paid) {
                        throw new WalletServer.Refusal("0020010", "该账单已缴费");
                    }
                    return bill;
                }
            }
        }
        // A typed amount for a prepaid company names no bill.
        return null;
    }

    /** The billing period the query names (a YYYYMM / YYYY-MM field), else this month. */
    private static String periodOf(JsonObject request) {
        for (String field : new String[]{"s1", "s2", "s3", "s4"}) {
            String value = WalletCodes.text(request, field);
            if (value != null && value.matches("\\d{4}-?\\d{2}")) {
                return value.replace("-", "");
            }
        }
        return new SimpleDateFormat("yyyyMM").format(new Date());
    }

    /** A payment under its order number (a new one when null), told to its user as a message. */
    private static synchronized Payment record(WalletState.User user, String chargeType, String payType, long fen, String orderNo) {
        Payment payment = new Payment();
        payment.userId = user.userId;
        payment.chargeType = chargeType;
        payment.payType = payType;
        payment.amountFen = fen;
        payment.orderNo = orderNo != null ? orderNo : "P" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + next();
        payment.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        PAYMENTS.add(payment);
        WalletServer.start().state.addPayment(user.userId, "RC".equals(chargeType) ? "余额充值" : "支付",
                BIS_TYPES.getOrDefault(chargeType, "0"), fen, payment.orderNo);
        return payment;
    }

    private static synchronized int next() {
        return ++sequence;
    }

    private static long fen(JsonElement amount) throws WalletServer.Refusal {
        try {
            return amount == null || amount.isJsonNull() ? 0 : new BigDecimal(amount.getAsString()).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new WalletServer.Refusal("0020002", "金额不正确");
        }
    }

    private static int number(JsonObject request, String field, int fallback) {
        try {
            return Integer.parseInt(WalletCodes.text(request, field));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String tail(String key) {
        return key == null ? "" : key.length() > 4 ? key.substring(key.length() - 4) : key;
    }

    private static JsonObject company(String corpId, String corpName, String preChargeType, JsonObject s1) {
        JsonObject company = new JsonObject();
        company.addProperty("corpId", corpId);
        company.addProperty("corpName", corpName);
        company.addProperty("isPreChargeType", preChargeType);
        company.add("s1", s1);
        company.add("s2", field("", "", "", null, null));
        company.add("s3", field("", "", "", null, null));
        company.add("s4", field("", "", "", null, null));
        return company;
    }

    private static JsonObject field(String fieldType, String setType, String name, String params, String defaultValue) {
        JsonObject field = new JsonObject();
        field.addProperty("chargeFieldType", fieldType);
        field.addProperty("chargeSetType", setType);
        field.addProperty("fieldName", name);
        field.addProperty("fieldTypeParams", params);
        field.addProperty("defaultValue", defaultValue);
        return field;
    }
}
