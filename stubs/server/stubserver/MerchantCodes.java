// Stand-in server (see WalletServer): merchants, messages, rewards, exchange rates, the merchant SOAP service and the remaining screens.
package stubserver;

final class MerchantCodes {

    private MerchantCodes() {
    }

    static void register(WalletServer server) {
    }
}
