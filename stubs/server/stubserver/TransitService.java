// Stand-in server (see WalletServer): the transit-card (NFC/UIM) endpoints (NetAddressURL.UIMAdress).
package stubserver;

final class TransitService {

    private TransitService() {
    }

    static void register(WalletServer server) {
    }
}
