/*
 * Runs on its own thread, started by the constructor, and waits on the selector where SocketClient
 * registered its channel. Each readable event reads up to 1024 bytes and decodes them as UTF-8,
 * carrying an incomplete trailing character over to the next read. The decoded text goes to the
 * callback. The loop ends at end of stream, on a read error, on malformed input, or when select
 * returns zero or throws.
 */
package com.bratenix.platform.session;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

public class SocketReader implements Runnable {

    private Selector selector;
    SocketCallback callback;
    /**
     * One decoder serves every read; decode is always called with endOfInput false, and the
     * decoder is never flushed or reset.
     */
    private final CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder();
    /**
     * Starts empty; it holds the undecoded tail of the previous read, at most three bytes for
     * UTF-8.
     */
    private ByteBuffer leftover = ByteBuffer.allocate(0);

    public SocketReader(Selector selector, SocketCallback callback) {
        this.selector = selector;//selector是实现多路复用的基础
        this.callback = callback;
        // Starting the thread here means creating the object is enough to begin reading;
        // SocketClient keeps no reference to it.
        new Thread(this).start();
    }

    public void run() {
        try {
            // select blocks until the channel is readable; a return of 0 ends the loop and the
            // thread.
            while (selector.select() > 0) {
                for (SelectionKey key : selector.selectedKeys()) {
                    if (key.isReadable()) {
                        SocketChannel socketChannel = (SocketChannel) key
                                .channel();
                        ByteBuffer buffer = ByteBuffer.allocateDirect(1024);
                        int count = 0;
                        try {
                            count = socketChannel.read(buffer);
                        } catch (Exception e) {
                            count = -1;
                            System.err.println("cannot read io");
                        }
                        if (count == -1) {
                            SocketClient.connected = true;
                            // After end of stream or a read error, the input side is shut, the key
                            // is cancelled and run returns; a new connection needs a new
                            // SocketReader, which initialize and reconnect create.
                            socketChannel.socket().shutdownInput();//关闭服务器发的消息
                            key.cancel();
                            return;
                        }
                        buffer.flip();

                        // The decoder reports malformed input. A character split at the 1024-byte
                        // boundary is held back and decoded with the next read.
                        ByteBuffer input = ByteBuffer.allocate(leftover.remaining() + buffer.remaining());
                        input.put(leftover).put(buffer);
                        input.flip();
                        // One char per byte is enough, because UTF-8 never yields more UTF-16
                        // chars than it has bytes (four bytes give two chars).
                        CharBuffer charBuffer = CharBuffer.allocate(input.remaining());
                        CoderResult result = decoder.decode(input, charBuffer, false);
                        if (result.isError()) {
                            // throwException raises a CharacterCodingException, which is an
                            // IOException, so the outer catch ends run.
                            result.throwException();
                        }
                        // Example: if a three-byte character arrives as two bytes at the end of
                        // one read, slice keeps those two bytes and the next read prepends them.
                        leftover = input.slice();
                        charBuffer.flip();
                        String data = charBuffer.toString();

                        callback.onData(data);
                        key.interestOps(SelectionKey.OP_READ);
                    }
                    // The selector never clears selectedKeys itself; left in the set, the key
                    // would be handled again after the next select.
                    selector.selectedKeys().remove(key);
                }

            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
