// Stand-in server (see WalletServer): face check (face config, face comparison).
package stubserver;

final class FaceCodes {

    private FaceCodes() {
    }

    static void register(WalletServer server) {
    }
}
