// Stand-in server (see WalletServer): buying cards (card styles, orders, delivery, invoices, enterprise accounts).
package stubserver;

final class PurchaseCodes {

    private PurchaseCodes() {
    }

    static void register(WalletServer server) {
    }
}
