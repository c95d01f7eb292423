// Stand-in server (see WalletServer): account and security (issue: register, log in, passwords, real name, unfreeze, face-login setting).
package stubserver;

final class AccountCodes {

    private AccountCodes() {
    }

    static void register(WalletServer server) {
    }
}
