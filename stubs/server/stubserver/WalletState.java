// Stand-in server state (see WalletServer): what the app's requests have told the server, in memory.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WalletState {

    public static class User {
        public String userId;
        public String mobile;
        public String loginPassword;
        public String payPassword;
        public String realName;
        public String certNo;
        public boolean frozen;
        public long balanceFen;
        public String face; // stored for face login (Base64 JPEG, see FaceCodes); null while face login is off
        public boolean pushPerson; // UserPageConfig.Req: the user does ground promotion (地推, business centre)
        public boolean fundManage; // UserPageConfig.Req: the user manages funds (资金管理)
    }

    public static class Message {
        public String userId;
        public String msgType;
        public String content;
        public String sendTime;
        public boolean read;
        public final Map<String, String> details = new LinkedHashMap<>(); // further MsgList.Req fields (title, orderId, acount, fukaNo, bisType, isOkOfBis)
    }

    public final List<Message> messages = new ArrayList<>();
    /** SMS codes issued (GetSimpleMobileMac.Req): "mobile/macType" -> the last code sent. */
    public final Map<String, String> smsCodes = new java.util.HashMap<>();
    public final Map<String, String> merchantOrders = new java.util.concurrent.ConcurrentHashMap<>(); // CreateOrderSign.Req: merchant order id -> the wallet order that pays it (PayCodes.isPaid tells whether it is paid)
    public final Map<String, User> usersByMobile = new LinkedHashMap<>();
    /** Home functions (GetMainFuction.Req): group name -> (function id -> function name). */
    public final Map<String, Map<String, String>> functionGroups = new LinkedHashMap<>();
    /** Banner pictures (LooppicList.Req): remark of each picture. */
    public final List<String> banners = new ArrayList<>();
    public String appVersion = "3.4.6";
    public String updateNotes = "no update"; // the release notes of update.xml

    public WalletState() {
        functionGroups.put("卡服务", map("1", "福卡", "2", "电子卡", "3", "银行卡", "4", "卡券",
                "23", "联名卡", "24", "申请进度", "26", "业主卡"));
        functionGroups.put("生活服务", map("9", "生活缴费", "17", "手机充值", "20", "ETC服务", "25", "交通一卡通", "15", "公益"));
        banners.add("福卡商城");
        banners.add("ETC充值");
        User demo = addUser(WalletServer.DEMO_PHONE, WalletServer.DEMO_PASSWORD);
        demo.payPassword = "123456";
        demo.balanceFen = 10000;
        addMessage(demo.userId, "1", "欢迎使用福卡钱包").details.put("title", "开户成功");
        // The card issuer's and the merchants' side of the demo user's jobs (README).
        CardCodes.issue("6222000000000001", "12345678", "123", 10000, false);
        CardCodes.issue("6222000000000002", "12345678", "123", 5000, false);
        CardCodes.issueECode("E8000000000000001", CardCodes.issue("8000000000000001", null, null, 10000, true));
        CardCodes.giveCoupon(demo.userId, "满减券", "500", "1");
        MerchantCodes.addBonus(demo, new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), "30", "13711112222");
        CardCodes.addPlace("朝阳营业网点", "01066668888", "朝阳路1号");
        CardCodes.addPlace("海淀营业网点", "01062627777", "中关村大街2号");
        CardCodes.merchantQr("SHOP-0001", "2", "880");
        CardCodes.posTerminal("M00000000000001", "T0000001", "福卡便利店");
    }

    public synchronized User addUser(String mobile, String loginPassword) {
        User user = new User();
        user.userId = String.valueOf(100000 + usersByMobile.size() + 1);
        user.mobile = mobile;
        user.loginPassword = loginPassword;
        usersByMobile.put(mobile, user);
        return user;
    }

    public synchronized Message addMessage(String userId, String msgType, String content) {
        Message message = new Message();
        message.userId = userId;
        message.msgType = msgType;
        message.content = content;
        message.sendTime = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
        messages.add(message);
        return message;
    }

    /** A payment in the user's 交易记录 (msgType 1) with the fields its list reads; a bisType the list knows gives its own title. */
    public synchronized void addPayment(String userId, String title, String bisType, long fen, String orderNo) {
        Message message = addMessage(userId, "1", title);
        message.details.put("bisType", bisType);
        message.details.put("acount", String.format("%.2f", fen / 100.0));
        message.details.put("orderId", orderNo);
        message.details.put("isOkOfBis", "1");
    }

    private final Map<String, User> codes = new LinkedHashMap<>();

    /** An authorization code for the user, taken back once by userForCode (UserManagerLogin.Req). */
    public synchronized String issueCode(User user) {
        String code = "code" + (codes.size() + 1) + user.userId;
        codes.put(code, user);
        return code;
    }

    public synchronized User userForCode(String code) {
        return codes.remove(code);
    }

    public synchronized User userById(String userId) {
        for (User user : usersByMobile.values()) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** The update answer: the version the server offers. */
    public String updateXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><info><version>" + appVersion
                + "</version><url>" + System.getProperty("wallet.server") + "/app.apk</url><description>" + updateNotes + "</description></info>";
    }

    private static Map<String, String> map(String... idsAndNames) {
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            out.put(idsAndNames[i], idsAndNames[i + 1]);
        }
        return out;
    }
}
