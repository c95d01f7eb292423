// Stand-in server (see WalletServer): prepaid cards (card lists, balances, bills, binding, gifts, coupons, orders).
package stubserver;

final class CardCodes {

    private CardCodes() {
    }

    static void register(WalletServer server) {
    }
}
