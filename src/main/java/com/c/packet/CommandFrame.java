/*
 * Builds and checks the frames of a command that travel inside CommandQueue's FE01 packets.
 * buildCommands joins a command with its data and splits the result into frames of at most 95
 * bytes. Each frame carries the prefix 33, a sequence id from A0 to A7, a page byte, a length
 * byte, the payload and an XOR checksum. The static sequence changes only through advanceSequence,
 * and lastSeq keeps the id of the newest frame built so PacketParser can match a reply to it.
 */
package com.c.packet;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.obu.util.HexUtil;

public final class CommandFrame {
    private String prefix;
    private String seqId;
    private String pageInfo;
    private String lengthHex;
    private String payload;
    private String checksum;

    public static String lastSeq = "";
    private String head = "";
    private String tail = "";
    private String reserved = "";
    /**
     * Sizes here are counted in bytes, two hex characters each.
     */
    private static int maxChunk = 95; // 单包最大数据长度
    private static int sequence = 0; // 包序号，0~7循环

    public CommandFrame() {
        prefix = "33";
        seqId = "";
        pageInfo = "";
        lengthHex = "";
        payload = "";
        checksum = "";
    }

    public static List buildCommands(String command, String SCC) {
        Log.i("test", "Builde cmd");
        List result = new ArrayList();
        StringBuilder builder = new StringBuilder();
        // For A3 and A7 commands the data gets a two-byte length prefix with the low byte first.
        // For example, 5 bytes of data with a four-digit intToHex result of 0005 puts 0500 in
        // front.
        if ("A3".equals(command.subSequence(0, 2)) || "A7".equals(command.subSequence(0, 2))) {
            String len = HexUtil.intToHex(SCC.length() / 2, 4);
            Log.e("len", "len" + len);
            SCC = len.substring(2) + len.substring(0, 2) + SCC;
        }
        builder.append(command);
        builder.append(SCC);
        int hexLength = builder.length() / 2;

        CommandFrame frame;
        int pageCount;

        if (hexLength > maxChunk) {
            // Ceiling division: 200 bytes gives 2 full pages of 95 and a third page of 10, so
            // pageCount is 3.
            pageCount = (hexLength / maxChunk) + (hexLength % maxChunk > 0 ? 1 : 0);
            Log.e("weixinsetCmd", "paks = " + pageCount);
            for (int i = 0; i < pageCount; i++) {
                frame = new CommandFrame();
                frame.prefix = "33";
                frame.seqId = "A" + sequence;
                lastSeq = frame.seqId;
                if (i == 0) {
                    // The page byte holds how many frames follow this one, with 128 added on the
                    // first frame; for 3 pages the values are 82, then 1 and 0, as padded by
                    // padHex.
                    frame.pageInfo = pageCode(1, (pageCount - i) - 1);
                } else {
                    frame.pageInfo = pageCode(0, (pageCount - i) - 1);
                }
                if (i + 1 == pageCount) {
                    // Offsets are in hex characters, so they are doubled by the shift: page i
                    // starts at character 190 * i.
                    frame.payload = builder.substring((maxChunk * i) << 1);
                } else {
                    frame.setPayload(builder.substring((maxChunk * i) << 1, ((maxChunk * i) << 1) + (maxChunk << 1)));
                }
                frame.setLengthHex(HexUtil.padHex(Integer.toHexString(frame.payload.length() / 2), 1));
                frame.setChecksum(HexUtil.padHex(HexUtil.xorChecksum(frame.getChecksumInput()), 1));
                result.add(frame);
            }
            return result;
        } else {
            // A command of up to 95 bytes becomes one frame whose page byte is 80: no frames
            // follow, plus the first-frame mark.
            pageCount = 0;
            frame = new CommandFrame();
            frame.prefix = "33";
            frame.seqId = "A" + sequence;
            lastSeq = frame.seqId;
            frame.pageInfo = pageCode(1, pageCount);
            frame.lengthHex = HexUtil.padHex(Integer.toHexString(hexLength), 1);
            frame.payload = builder.toString();
            frame.checksum = HexUtil.padHex(HexUtil.xorChecksum(frame.getChecksumInput()), 1);
            result.add(frame);
            return result;
        }
    }

    public static void advanceSequence() {
        sequence++;
        if (sequence > 7) {
            sequence = 0;
        }
    }

    /**
     * An isFirst of 0 gives the plain count; any other value adds 128.
     */
    private static String pageCode(int isFirst, int page) {
        return isFirst == 0 ? HexUtil.padHex(Integer.toHexString(page), 1) : HexUtil.padHex(Integer.toHexString(page + 128), 1);
    }

    /**
     * Splits hex text into two-character bytes; an odd trailing character is dropped because
     * byteCount rounds down.
     */
    private static String[] splitBytes(String payload) {
        int byteCount = payload.length() / 2;
        String[] result = new String[byteCount];
        for (int i = 0; i < byteCount; i++) {
            int start = i << 1;
            int end = (i << 1) + 2;
            try {
                result[i] = payload.substring(start, end);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public final void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public final String buildFrame() {
        StringBuilder builder = new StringBuilder();
        builder.append(prefix).append(seqId).append(pageInfo).append(lengthHex).append(payload).append(checksum);
        return builder.toString();
    }

    public final void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    public final String getChecksumInput() {
        StringBuilder builder = new StringBuilder();
        builder.append(seqId).append(pageInfo).append(lengthHex).append(payload);
        return builder.toString();
    }

    public final void setSeqId(String seqId) {
        this.seqId = seqId.toUpperCase(Locale.ENGLISH);
    }

    public final String getPageInfo() {
        return pageInfo;
    }

    public final void setLengthHex(String lengthHex) {
        this.lengthHex = lengthHex.toUpperCase(Locale.ENGLISH);
    }

    public final String getSeqId() {
        return seqId;
    }

    public final void setPayload(String payload) {
        this.payload = payload.toUpperCase(Locale.ENGLISH);
    }

    public final String getPayload() {
        return payload;
    }

    public final void setChecksum(String checksum) {
        this.checksum = checksum.toUpperCase(Locale.ENGLISH);
    }

    public final String getChecksum() {
        return checksum;
    }

    /**
     * Recomputes the XOR of every byte of seqId, pageInfo, lengthHex and payload, the same input
     * buildCommands checksums, and compares it with the checksum byte.
     */
    public final boolean isChecksumValid() {
        String[] parts = splitBytes(getChecksumInput());
        int xorResult = 0;
        for (int i = 0; i < parts.length; i++) {
            xorResult ^= Integer.parseInt(parts[i], 16);
        }
        return xorResult == Integer.parseInt(checksum, 16);
    }

    @Override
    public final String toString() {
        // Unlike buildFrame, this leaves out prefix and pageInfo. Head, tail and reserved stay
        // empty in this class, so the text is seqId, lengthHex, payload and checksum.
        StringBuffer buffer = new StringBuffer();
        buffer.append(head);
        buffer.append(seqId);
        buffer.append(tail);
        buffer.append(reserved);
        buffer.append(lengthHex);
        buffer.append(payload);
        buffer.append(checksum);
        return buffer.toString();
    }
}
