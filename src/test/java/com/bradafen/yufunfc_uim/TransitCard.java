// Stand-in for a transit card (a simple e-purse, the commands the server stand-in's TransitService names).
package com.bradafen.yufunfc_uim;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Answers APDUs, keeps its balance, and loads money only after an initialize-for-load whose
 * MAC2 checks out. With transitApp false it is a card without the transit application.
 */
final class TransitCard {

    /**
     * Select is matched against the full AID in hex. The select answer repeats only its first
     * eight hex digits.
     */
    static final String AID = "A00000000386980701";

    final String number;
    int balance;
    boolean transitApp = true;
    /**
     * Sequence number used in both load MACs and in the initialize answer. It rises by one for
     * each completed load only.
     */
    private int counter = 7;
    /**
     * Set only by select. Every other command gets "6985" until it is true, and a card with
     * transitApp false never sets it.
     */
    private boolean selected;
    private String load; // amount + terminal of a load begun by initialize-for-load
    /**
     * Fresh for each initialize-for-load and used in both the MAC it sends and the MAC2 it checks.
     */
    private String random;

    TransitCard(String number, int balance) {
        this.number = number;
        this.balance = balance;
    }

    /**
     * Commands and answers travel as uppercase hex. The command checks in answer compare against
     * uppercase strings.
     */
    byte[] transceive(byte[] apdu) {
        return bytes(answer(hex(apdu)));
    }

    private String answer(String apdu) {
        if (apdu.equals("00A4040009" + AID)) {
            selected = transitApp;
            return transitApp ? "6F10840A" + AID.substring(0, 8) + "A5009000" : "6A82";
        }
        if (!selected) {
            return "6985";
        }
        if (apdu.equals("00B0950014")) {
            return "3100" + "01" + "00" + number + "20200101" + "20301231" + "9000";
        }
        if (apdu.equals("805C000204")) {
            // The balance as eight hex digits; for example, 1000 gives "000003E8".
            return String.format("%08X", balance) + "9000";
        }
        if (apdu.startsWith("805000020B01") && apdu.length() == 34) {
            // A 34-digit command holds 20 digits from index 12: 8 of amount, then 12 of terminal.
            load = apdu.substring(12, 32);
            random = String.format("%08X", (int) (Math.random() * Integer.MAX_VALUE));
            String amount = load.substring(0, 8);
            String terminal = load.substring(8);
            // Answers with balance (8 digits), counter (4), "0100", random (8) and a MAC over
            // random, counter, amount, "02" and terminal.
            return String.format("%08X%04X", balance, counter) + "0100" + random
                    + mac(random + String.format("%04X", counter) + amount + "02" + terminal) + "9000";
        }
        if (apdu.startsWith("805200000B") && apdu.length() == 34 && load != null) {
            // 14 digits of date and time at 10 to 24, followed by the 8-digit MAC2 at 24 to 32.
            String dateTime = apdu.substring(10, 24);
            String amount = load.substring(0, 8);
            String terminal = load.substring(8);
            String seq = String.format("%04X", counter);
            // load is cleared before the check, so a failed MAC2 also needs a new initialize.
            // Another credit without one falls through to "6D00".
            load = null;
            if (!apdu.substring(24, 32).equals(mac(random + seq + amount + "02" + terminal + dateTime))) {
                return "9302";
            }
            // The amount is hex, so "000003E8" adds 1000. The answer MAC uses seq, the counter
            // value from before this increment.
            balance += Integer.parseInt(amount, 16);
            counter++;
            return mac(amount + "02" + terminal + seq + dateTime) + "9000";
        }
        return "6D00";
    }

    private String mac(String data) {
        try {
            // First four bytes of SHA-256 over "number:data" in ASCII, as eight uppercase hex
            // digits. Including the number makes each card's MACs differ.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((number + ":" + data).getBytes(StandardCharsets.US_ASCII));
            return String.format("%02X%02X%02X%02X", digest[0], digest[1], digest[2], digest[3]);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02X on a byte prints its unsigned value, so -1 becomes "FF".
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    static byte[] bytes(String hex) {
        // Reads two digits per byte. An odd last digit is dropped, and a non-hex digit throws
        // NumberFormatException.
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // parseInt gives 0 to 255, and the cast wraps values above 127 to negative bytes.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
