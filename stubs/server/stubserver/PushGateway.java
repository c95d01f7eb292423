// Stand-in for the payment-result push gateway (the other end of com.bratenix.platform.session.SocketClient):
// a plain TCP end on loopback, at the address of the "wallet.push" setting (host:port), else on a free port
// that becomes the setting. It is a plain stand-in for a push gateway, not a copy of one.
package stubserver;

import com.bradafen.common.encrypt.WalletEncryptUtils;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Frames from the app end with "#1#2#3": "0A01013E" / "0A01013D" + userId (first and later
 * heartbeats), "0A01102C" + encoded userId (subscribe), "0A01102D" + encoded transaction seq
 * (receipt of a push); each names the user the connection listens for. A push is
 * transactionSeq + "|" + the encoded result. A payment code ({@link #issue}, CardTrackInfo.Req)
 * pays once: {@link #pay} is the merchant's POS scanning it.
 */
public final class PushGateway {

    private static ServerSocket server;
    private static final Map<String, List<Socket>> listeners = new HashMap<>();
    private static final Map<String, CardCodes.Card> codes = new HashMap<>();
    /** The transaction seqs the app has acknowledged (102D). */
    public static final List<String> receipts = new ArrayList<>();

    private PushGateway() {
    }

    static synchronized void open() {
        if (server != null) {
            return;
        }
        String setting = System.getProperty("wallet.push");
        try {
            server = new ServerSocket(setting == null ? 0 : Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1)),
                    50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("wallet.push", "127.0.0.1:" + server.getLocalPort());
        daemon(() -> {
            while (true) {
                Socket socket = server.accept();
                daemon(() -> listen(socket));
            }
        });
    }

    /** A payment code handed to the card's owner. */
    static synchronized void issue(String code, CardCodes.Card card) {
        codes.put(code, card);
    }

    /** The users whose connections are open. */
    public static synchronized List<String> listening() {
        List<String> out = new ArrayList<>();
        listeners.forEach((userId, sockets) -> {
            if (!sockets.isEmpty()) {
                out.add(userId);
            }
        });
        return out;
    }

    /**
     * A merchant's POS scans a payment code and takes fen from its card: the card is debited and the
     * result pushed to its owner. Returns the transaction seq.
     */
    public static synchronized String pay(String code, long fen, String merchant) throws WalletServer.Refusal {
        CardCodes.Card card = codes.remove(code);
        if (card == null || card.ownerId == null) {
            throw new WalletServer.Refusal("5008801", "付款码无效");
        }
        if (card.balanceFen < fen) {
            throw new WalletServer.Refusal("5008802", "余额不足");
        }
        CardCodes.book(card, -fen, "消费", merchant);
        String seq = "T" + System.currentTimeMillis();
        WalletServer.start().state.addPayment(card.ownerId, merchant, "8", fen, seq);
        JsonObject result = new JsonObject();
        result.addProperty("respCode", "0000000");
        result.addProperty("orderNo", seq);
        result.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        result.addProperty("orderPrice", String.valueOf(fen));
        result.addProperty("cardNo", card.cardNo);
        byte[] frame = (seq + "|" + WalletEncryptUtils.encode(result.toString())).getBytes(StandardCharsets.UTF_8);
        for (Socket socket : new ArrayList<>(listeners.getOrDefault(card.ownerId, new ArrayList<>()))) {
            try {
                socket.getOutputStream().write(frame);
            } catch (IOException e) {
                listeners.get(card.ownerId).remove(socket);
            }
        }
        return seq;
    }

    private static void listen(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        StringBuilder text = new StringBuilder();
        byte[] buffer = new byte[1024];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
                for (int end; (end = text.indexOf("#1#2#3")) >= 0; text.delete(0, end + 6)) {
                    String command = text.substring(4, 8);
                    String value = text.substring(8, end);
                    synchronized (PushGateway.class) {
                        if (command.equals("102D")) {
                            receipts.add(WalletEncryptUtils.decode(value));
                        } else {
                            String userId = command.equals("102C") ? WalletEncryptUtils.decode(value) : value;
                            listeners.values().forEach(sockets -> sockets.remove(socket));
                            listeners.computeIfAbsent(userId, k -> new ArrayList<>()).add(socket);
                        }
                    }
                }
            }
        } finally {
            synchronized (PushGateway.class) {
                listeners.values().forEach(sockets -> sockets.remove(socket));
            }
            socket.close();
        }
    }

    private interface Work {
        void run() throws IOException;
    }

    private static void daemon(Work work) {
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (IOException e) {
                // the connection (or the gateway) is closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
