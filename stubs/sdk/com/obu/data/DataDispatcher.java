// Stand-in for the OBU library's DataDispatcher: hands a complete reply payload from the OBU to the flow waiting for it.
package com.obu.data;

import com.c.ble.BleFlowManager;

import etc.obu.service.ObuManager;

public class DataDispatcher {

    /** Every payload received since the last connect attempt (ObuManager clears it). */
    public static String dataBuffer = "";

    private static DataDispatcher instance;

    public static synchronized DataDispatcher getInstance() {
        if (instance == null) {
            instance = new DataDispatcher();
        }
        return instance;
    }

    /**
     * payload is the reply frame's body in hex: a reply-type byte, a status byte ("00" = success), then data
     * (for a card command the card's response, data and status word). The data becomes ObuManager.receivedData
     * and the flow gets result type 1 (success) or 3 (bad result).
     */
    public void dispatch(String payload) {
        dataBuffer = dataBuffer + payload;
        boolean ok = payload.length() >= 4 && "00".equals(payload.substring(2, 4));
        ObuManager.receivedData = payload.length() >= 4 ? payload.substring(4) : "";
        BleFlowManager.getInstance().reportResult(ObuManager.commandType, ok ? 1 : 3);
    }
}
