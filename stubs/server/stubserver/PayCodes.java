// Stand-in server (see WalletServer): payments and life services (cashier, balance, bank cards, top-ups, bills).
package stubserver;

final class PayCodes {

    private PayCodes() {
    }

    static void register(WalletServer server) {
    }
}
