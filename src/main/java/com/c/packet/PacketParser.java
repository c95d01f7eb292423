/*
 * Parses a reassembled packet, given as hex text, by the command id in hex chars 8 to 12. A 2711
 * reply stores the handle and last six bytes in ObuManager.receivedData. A 2713 reply stores the
 * whole text and marks the manager ready for APDU handling. Any other reply is split into a
 * CommandQueue header and a CommandFrame, whose sequence id and checksum are checked against what
 * CommandFrame last built.
 */
package com.c.packet;

import com.c.ble.BleFlowManager;
import com.obu.util.LogUtil;
import etc.obu.service.ObuManager;

public final class PacketParser {

    private static CommandQueue queue = new CommandQueue();
	private static String lastDeviceId = "";
	public static String expectedId;

    /**
     * 对接收的数据进行解析
     *
     * @param rawData 两位一字节的原始数据
     * @return 解析出的帧；序号不符或校验失败时为0
     */
    public static Object parseFrame(String rawData) {
		CommandFrame frame = new CommandFrame();
        Object result = frame;
		CommandQueue packet = new CommandQueue();
        // Returns the Integer 0 instead of a frame for anything under 6 bytes, so callers must
        // check the type of the result.
        if (rawData == null || rawData.length() < 12) {
            return 0;
        }
        String commandType = rawData.substring(8, 12);
        // For 2711 and 2713 the returned object is the still-empty frame, since only the last
        // branch fills it.
        if ("2711".equals(commandType)) {
            if (rawData.length() < 16) {
                return 0;
            }
            packet.setLengthField(rawData.substring(4, 8));
            packet.setCommandId(rawData.substring(8, 12));
            packet.setHandle(rawData.substring(12, 16));
            packet.setPayloadField(rawData.substring(16, rawData.length()));
            lastDeviceId = rawData.substring(12, 16) +
                    rawData.substring(rawData.length() - 12, rawData.length());
            ObuManager.receivedData = lastDeviceId;

            BleFlowManager.getInstance().handleState(1, 8);
		} else if ("2713".equals(commandType)) {
            ObuManager.receivedData = rawData;

			BleFlowManager.getInstance().handleState(1, 9);
			BleFlowManager.getInstance().apduReady = true;
		} else {
			// At least 20 bytes are needed: 12 bytes of header and extra, a 3-byte trailer, and a
			// frame with its own 4 header bytes and 1 checksum byte.
			if (rawData.length() < 40) {
				return 0;
			}
			packet.setLengthField(rawData.substring(4, 8));
            packet.setCommandId(rawData.substring(8, 12));
            packet.setHandle(rawData.substring(12, 16));
            packet.setExtra(rawData.substring(16, 24));
            packet.setPayloadField(rawData.substring(24, rawData.length() - 6));
            packet.setTrailer(rawData.substring(rawData.length() - 6, rawData.length()));

			frame.setPrefix(packet.getPayload().substring(0, 2));
			frame.setSeqId(packet.getPayload().substring(2, 4));
			frame.setPageInfo(packet.getPayload().substring(4, 6));
			frame.setLengthHex(packet.getPayload().substring(6, 8));
			frame.setPayload(packet.getPayload().substring(8, packet.getPayload().length() - 2));
			frame.setChecksum(packet.getPayload().substring(
                    packet.getPayload().length() - 2,
                    packet.getPayload().length()));

			// A reply must carry the sequence id of the newest frame built; an empty checksum
			// skips the XOR test.
			if (!CommandFrame.lastSeq.equals(frame.getSeqId())) {
				LogUtil.log("wxBCC", "dedao:" + frame.getSeqId() + "olde" + CommandFrame.lastSeq);
				result = 0;
			} else if (!frame.getChecksum().isEmpty() && !frame.isChecksumValid()) {
				LogUtil.log("wxBCC", "校验不正确:" + frame.getChecksumInput());
				result = 0;
			}
		}
		return result;
	}

	public static void reset() {
		queue.reset();
	}
}
