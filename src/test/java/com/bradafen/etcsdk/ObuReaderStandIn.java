// Stand-in for the ETC "recharge box" OBU card reader (ObuManager / com.c.ble / com.c.packet, device names of 12
// digits).
package com.bradafen.etcsdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.bradafen.ble.BleDeviceStandIn;
import com.codec.hex.HexUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Service FEE7 with the write characteristic FEC7 and the indicating FEC8. Messages both ways are
 * "FE01", a 2-byte total length, a 2-byte command, then the body, cut into 20-byte pieces. On subscription the
 * reader opens the handshake (2711 auth carrying its address, 2713 init after the app's 4E21); after the app's
 * 4E23 it takes command messages 7531 whose body is one CommandFrame ("33", sequence, page, length, payload, XOR)
 * and answers each with a frame of the same sequence: A2 (link check) with B2 00, A801 (card reset) with B8 00
 * and the card's ATR, A3 (card commands, TLV 80 of numbered APDUs) with B3 00 and the card's response.
 * Without a card a card command is answered B3 01.
 */
public class ObuReaderStandIn extends BleDeviceStandIn {

    private final BluetoothGattCharacteristic write = characteristic("0000fec7-0000-1000-8000-00805f9b34fb",
            BluetoothGattCharacteristic.PROPERTY_WRITE);
    private final BluetoothGattCharacteristic indicate = characteristic("0000fec8-0000-1000-8000-00805f9b34fb",
            BluetoothGattCharacteristic.PROPERTY_INDICATE);
    private final BluetoothGattCharacteristic read = characteristic("0000fec9-0000-1000-8000-00805f9b34fb",
            BluetoothGattCharacteristic.PROPERTY_READ);
    private final String address;
    private volatile EtcCardStandIn card;
    private StringBuilder incoming = new StringBuilder();
    private int expected;
    private StringBuilder commandPayload = new StringBuilder();
    /** When set, each reply frame carries a wrong checksum, as a reply corrupted on the link. */
    public volatile boolean corruptReplies;
    /** When set, the reader's handshake gives an address other than its own, so the app refuses to connect to it. */
    public volatile boolean misnamesItself;
    /** When set, the card is pulled out right after a load, as a card dropped just after it is written. */
    public volatile boolean dropsCardAfterLoad;

    public ObuReaderStandIn(String name, String address) {
        super(name, address);
        this.address = address.replace(":", "").toUpperCase();
    }

    public void insert(EtcCardStandIn card) {
        this.card = card;
    }

    public void remove() {
        this.card = null;
    }

    @Override
    protected List<BluetoothGattService> services() {
        return Arrays.asList(service("0000fee7-0000-1000-8000-00805f9b34fb", write, indicate, read));
    }

    @Override
    protected void onSubscribed(BluetoothGattDescriptor descriptor) {
        // 2711 auth: handle, a body, and the reader's address in the last 6 bytes.
        send("2711", "0001" + "0A0012" + (misnamesItself ? "000000000000" : address));
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        String hex = HexUtils.bytes2hex(value).toUpperCase();
        if (hex.startsWith("FE01") && hex.length() >= 12) {
            incoming = new StringBuilder(hex);
            String command = hex.substring(8, 12);
            // 4E21 and 4E23 come in one piece (their length field counts a handle they do not carry).
            expected = "4E21".equals(command) || "4E23".equals(command) ? hex.length() / 2 : Integer.parseInt(hex.substring(4, 8), 16);
        } else {
            incoming.append(hex);
        }
        if (expected > 0 && incoming.length() / 2 >= expected) {
            String message = incoming.toString();
            incoming = new StringBuilder();
            expected = 0;
            onMessage(message);
        }
    }

    private void onMessage(String message) {
        String command = message.substring(8, 12);
        if ("4E21".equals(command)) {
            send("2713", "0002" + "0A0018" + "0000");
        } else if ("7531".equals(command)) {
            // FE01 LLLL 7531 HHHH 0A0012LL [frame] 1800
            int frameLength = Integer.parseInt(message.substring(22, 24), 16);
            String frame = message.substring(24, 24 + frameLength * 2);
            String seq = frame.substring(2, 4);
            int page = Integer.parseInt(frame.substring(4, 6), 16);
            int length = Integer.parseInt(frame.substring(6, 8), 16);
            commandPayload.append(frame, 8, 8 + length * 2);
            if ((page & 0x7F) == 0) {
                String payload = commandPayload.toString();
                commandPayload = new StringBuilder();
                reply(seq, answer(payload));
            }
        }
    }

    /** The reply payload (type, status, data) to a command payload. */
    private String answer(String payload) {
        EtcCardStandIn inserted = card;
        if (payload.startsWith("A2")) {
            return "B200";
        }
        if (payload.startsWith("A8")) {
            return inserted == null ? "B801" : "B800" + inserted.atr();
        }
        if (payload.startsWith("A3")) {
            if (inserted == null) {
                return "B301";
            }
            // A3 00, 2-byte length (low byte first), 80 TLV of entries: number, length, APDU.
            String tlv = payload.substring(8);
            int at = 2;
            int lengthByte = Integer.parseInt(tlv.substring(at, at + 2), 16);
            at += lengthByte == 0x81 ? 4 : lengthByte == 0x82 ? 6 : 2;
            StringBuilder responses = new StringBuilder();
            while (at + 4 <= tlv.length()) {
                int apduLength = Integer.parseInt(tlv.substring(at + 2, at + 4), 16);
                String apdu = tlv.substring(at + 4, at + 4 + apduLength * 2);
                responses.append(inserted.apdu(apdu));
                if (dropsCardAfterLoad && apdu.startsWith("805200")) {
                    remove();
                }
                at += 4 + apduLength * 2;
            }
            return "B300" + responses;
        }
        return payload.substring(0, 2) + "02";
    }

    private void reply(String seq, String payload) {
        String body = seq + "80" + String.format("%02X", payload.length() / 2) + payload;
        String frame = "33" + body + String.format("%02X", xor(body) ^ (corruptReplies ? 1 : 0));
        String rest = "0000" + "0A0012" + String.format("%02X", frame.length() / 2) + frame + "180000";
        send("7531", rest);
    }

    /** Sends a message: FE01, total length, command, rest; in 20-byte pieces. */
    private void send(String command, String rest) {
        int total = 6 + rest.length() / 2;
        String message = "FE01" + String.format("%04X", total) + command + rest;
        for (int i = 0; i < message.length(); i += 40) {
            notifyApp(indicate, HexUtils.hex2bytes(message.substring(i, Math.min(message.length(), i + 40))));
        }
    }

    private static int xor(String hex) {
        int x = 0;
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            x ^= Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return x;
    }
}
