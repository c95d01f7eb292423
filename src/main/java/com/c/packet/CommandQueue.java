/*
 * Holds one FE01 transport packet and the send state around it. buildFrames turns an upload type
 * and its data into a list of these packets. That is either one packet with a handle and raw body,
 * or one packet for each CommandFrame from CommandFrame.buildCommands. An instance also tracks
 * chunk and frame positions, a retry count capped at 3 and a frames list, which the BLE timeout
 * and write callbacks step through via packetBuffer. reset and finishIfEmpty bring status and
 * retries back to zero.
 */
package com.c.packet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.obu.util.HexUtil;

public final class CommandQueue {

    private String magic;
    private String version;
    private String lengthField;
    private String commandId;
    private String handle;
    private String extra;
    private String payload;
    private String trailer;
    private ArrayList frames;
    private ArrayList chunks;
    private List steps;
    private int frameIndex;
    private int chunkIndex;
    private int status;
    private int retryCount;
    private int maxRetries;
    /**
     * Incremented only by the handle-carrying branch of buildFrames.
     */
    private static int sentCount;

    public CommandQueue() {
        frames = new ArrayList();
        chunks = new ArrayList();
        steps = new ArrayList();
        frameIndex = 0;
        chunkIndex = 0;
        magic = "FE";
        version = "01";
        lengthField = "";
        commandId = "";
        handle = "";
        extra = "";
        payload = "";
        trailer = "";
        status = 0;
        retryCount = 0;
        maxRetries = 3;
    }

    public static List buildFrames(int uploadType, String data, String tag) {
        List dataList = new ArrayList();
        // 20001 and 20003 are 4E21 and 4E23 in hex, the cardClass values the GATT write callback
        // checks.
        if (uploadType == 20001 || uploadType == 20003) {
            // 前4位为handle，其余为数据
            String body = tag.substring(4, tag.length());
            CommandQueue commandQueue = new CommandQueue();
            commandQueue.magic = "FE";
            commandQueue.version = "01";
            // The length counts the whole packet: 8 header bytes (FE, 01, two length bytes, two
            // command-id bytes, two handle bytes) plus the body. So a 10-byte body gives 18, hex
            // 12, padded to two bytes by padHex.
            commandQueue.lengthField = HexUtil.padHex(Integer.toHexString(body.length() / 2 + 8), 2);
            commandQueue.commandId = HexUtil.padHex(Integer.toHexString(uploadType), 2);
            commandQueue.handle = tag.substring(0, 4);
            commandQueue.payload = body;
            dataList.add(commandQueue);
            sentCount++;
        } else {
            // Every other type is wrapped frame by frame, and an empty frame list gives an empty
            // result.
            List frameList = CommandFrame.buildCommands(data, tag);
            if (frameList.size() > 0) {
                for (int i = 0; i < frameList.size(); i++) {
                    CommandFrame frame = (CommandFrame) frameList.get(i);
                    CommandQueue commandQueue = new CommandQueue();
                    commandQueue.magic = "FE";
                    commandQueue.version = "01";
                    // Here the header is 8 bytes, extra is 4 (0A0012 plus a frame-length byte) and
                    // the trailer 1800 is 2, hence frame bytes + 12 + 2; a 20-byte frame gives 34.
                    commandQueue.lengthField = HexUtil.padHex(Integer.toHexString(frame.buildFrame().length() / 2 + 12 + 2), 2);
                    commandQueue.commandId = HexUtil.padHex(Integer.toHexString(uploadType), 2);
                    commandQueue.handle = "0000";
                    commandQueue.extra = "0A0012" + HexUtil.padHex(Integer.toHexString(frame.buildFrame().length() / 2), 1);
                    commandQueue.payload = frame.buildFrame();
                    commandQueue.trailer = "1800";
                    dataList.add(commandQueue);
                }
            }
        }
        return dataList;
    }

    public final CommandFrame frameAt(int index) {
        return (CommandFrame) frames.get(index);
    }

    public final String getMagic() {
        return magic;
    }

    public final void resetFrameIndex(int index) {
        frameIndex = 0;
    }

    public final void setLengthField(String lengthField) {
        this.lengthField = lengthField;
    }

    public final void setChunks(ArrayList chunks) {
        this.chunks = chunks;
    }

    public final void setSteps(List steps) {
        this.steps = steps;
    }

    public final String getVersion() {
        return version;
    }

    public final void resetChunkIndex(int index) {
        chunkIndex = 0;
    }

    public final void setCommandId(String commandId) {
        this.commandId = commandId;
    }

    public final String getLengthField() {
        return lengthField;
    }

    public final String frameText(int index) {
        return ((CommandFrame) frames.get(index)).toString();
    }

    public final void setHandle(String handle) {
        this.handle = handle;
    }

    public final String getCommandId() {
        return commandId;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final int getChunkIndex() {
        return chunkIndex;
    }

    public final int getFrameIndex() {
        return frameIndex;
    }

    public final String getHandle() {
        return handle;
    }

    public final void setPayloadField(String payloadField) {
        this.payload = payloadField;
    }

    public final String getExtra() {
        return extra;
    }

    public final void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public final String getPayload() {
        return payload;
    }

    public final String getTrailer() {
        return trailer;
    }

    public final void incrementRetry() {
        retryCount++;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    /**
     * With the default maxRetries of 3, retryCount values 0, 1 and 2 still allow a resend.
     */
    public final boolean isRetryExhausted() {
        return retryCount >= maxRetries;
    }

    public final boolean hasMoreFrames() {
        return (frameIndex < steps.size()) ? true : false;
    }

    public final boolean hasMoreChunks() {
        return (chunkIndex < chunks.size()) ? true : false;
    }

    public final void advanceFrame() {
        frameIndex++;
    }

    public final void advanceChunk() {
        chunkIndex++;
    }

    /**
     * Clears status and retries only when frames is empty and returns whether it did; reset below
     * clears them unconditionally and also empties frames.
     */
    public final boolean finishIfEmpty() {
        boolean flag = false;

        if (frames.size() == 0) {
            status = 0;
            retryCount = 0;

            flag = true;
        }
        return flag;
    }

    public final void reset() {
        status = 0;
        retryCount = 0;
        frames.clear();
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        Iterator iterator = frames.iterator();
        while (iterator.hasNext()) {
            CommandFrame frame = (CommandFrame) iterator.next();
            builder.append("[" + frame + "] ");
        }
        return builder.toString();
    }
}
