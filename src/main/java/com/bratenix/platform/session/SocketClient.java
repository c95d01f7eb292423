/*
 * Keeps one non-blocking TCP channel to a push gateway for one user, sends text frames and
 * heartbeats, and passes incoming data to a SocketReader thread through a shared selector.
 * initialize and reconnect open the channel and start a reader; sendMessage and sendHeartbeat each
 * write from a new thread; close shuts the selector and channel and notifies the callback. Each
 * frame is "0A01", a code, a body and "#1#2#3", encoded as UTF-8. The static connected flag is
 * shared by every instance and by SocketReader.
 */
package com.bratenix.platform.session;

import com.bradafen.common.encrypt.WalletEncryptUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Date;

public class SocketClient {

    public static String host = "push-gateway.example";
    public static int port = 51066;//服务器的端口号

    /**
     * The push setting: the system property "wallet.push" (host:port, for example
     * 127.0.0.1:8090) points the channel at that end; unset, the address above stays.
     */
    static {
        // When the property is unset, the default "host:port" is used. A value without a colon
        // makes push[1] throw during class initialization, and a non-numeric port throws
        // NumberFormatException.
        String[] push = System.getProperty("wallet.push", host + ":" + port).split(":");
        host = push[0];
        port = Integer.parseInt(push[1]);
    }

    private SocketAddress address;
    private Selector selector;
    /**
     * Static, so one value covers every SocketClient; sendMessage picks its frame by it, and
     * failed writes clear it.
     */
    public static boolean connected = false;
    SocketChannel channel;
    private ByteBuffer writeBuffer;
    private ByteBuffer heartbeatBuffer;
    /**
     * Counts every sendMessage call, including those made from sendHeartbeat; only a call that
     * sees 1 while disconnected sends the first-heartbeat frame.
     */
    public int heartbeatCount = 0;
    String userId;
    SocketCallback callback;
    /**
     * Failed connects in a row. initialize tries again at once only while fewer than
     * MAX_RETRIES have failed, so an unreachable server ends the attempts instead of the stack.
     */
    private int retries = 0;
    private static final int MAX_RETRIES = 3;

    public SocketClient(String userId, SocketCallback callback) {
        this.userId = userId;
        this.callback = callback;
    }


    /**
     * 心跳链接
     */
    //心跳 0A01013D + userId + #1#2#3
    //第一次心跳 0A01013E + userId + #1#2#3
    public void sendHeartbeat(String date) {
        // While connected, sendMessage ignores its arguments and writes the 0A01013E frame, so
        // this call sends that frame before the regular heartbeat.
        if (connected) {
            sendMessage("102C", userId);
        }
        try {
            // Regular heartbeat frame; for user "42" it is "0A01013D42#1#2#3".
            String mspStr = "0A01013D" + userId + "#1#2#3";
            LogUtil.i("TAG", "心跳链接----》" + mspStr + "|date" + new Date());
            heartbeatBuffer = ByteBuffer.wrap(mspStr.getBytes("UTF-8"));
            final ByteBuffer buffer = heartbeatBuffer;
            // The write runs on a new thread, so the caller never waits on the channel. The
            // success log below runs before the write finishes, and a failed write only clears
            // connected.
            new Thread() {
                public void run() {
                    try {
                        if (buffer != null && channel != null) {
                            channel.write(buffer);
                        }
                    } catch (IOException e) {
                        connected = false;
                    }
                }
            }.start();

            LogUtil.i("TAG", "发送成功sendMsg2");
        } catch (Exception e) {
            connected = false;
            LogUtil.i("TAG", "Exception--->" + e.getMessage());
        }
    }

    /**
     * Closing the selector wakes a reader blocked in select. If either close throws, the callback
     * is skipped and connected is cleared.
     */
    public void close() {
        try {
            if (selector != null) {
                selector.close();
            }
            if (channel != null) {
                channel.close();
            }
            callback.close("关闭");
            LogUtil.i("TAG", "socket---->关闭");
        } catch (Exception e) {
            connected = false;
        }

    }

    /**
     * Separate try blocks let a failure closing the selector still close the channel; unlike
     * close, this does not notify the callback, so opening a new connection stays silent.
     */
    private void closeChannel() {
        try {
            if (selector != null) {
                selector.close();
            }
        } catch (IOException e) {
            LogUtil.i("TAG", "IOException--->" + e.getMessage());
        }
        try {
            if (channel != null) {
                channel.close();
            }
        } catch (IOException e) {
            LogUtil.i("TAG", "IOException--->" + e.getMessage());
        }
    }

    //初始化 Socket连接
    public void initialize() throws IOException {
        try {
            closeChannel();
            address = new InetSocketAddress(host, port);//用于构造SocketChannel
            // open(address) connects in blocking mode and waits for the handshake. A refused
            // connection throws ConnectException, a SocketException, so it takes the retry branch
            // below. An unknown host throws the unchecked UnresolvedAddressException, which
            // escapes.
            channel = SocketChannel.open(address);
            channel.configureBlocking(false);
            channel.socket().setKeepAlive(true);//保持连接
            channel.socket().setSoTimeout(100);//设置超时
            selector = Selector.open();
            // register needs a non-blocking channel, which is why configureBlocking comes first;
            // the reader thread waits on this selector.
            channel.register(selector, SelectionKey.OP_READ);//注册了一个“关注”读的多路复用器
            // A successful connect resets the count, so later failures get a full set of retries.
            retries = 0;
        } catch (SocketTimeoutException se) {
            System.out.println("超时");
            // Retries at once, up to MAX_RETRIES failures in a row. Other IOExceptions reach the
            // caller and start no reader.
            close();
            // With MAX_RETRIES 3, three timeouts in a row retry twice and then stop. Each level
            // still calls close and onError as the recursion unwinds, even when a nested attempt
            // succeeds. After giving up, retries stays at the limit, so later failing calls make
            // no retry until a connect succeeds.
            if (++retries < MAX_RETRIES) {
                initialize();
            }
            callback.onError(se.getMessage());
            LogUtil.i("TAG", "SocketTimeoutException--->" + se.getMessage());
            return;

        } catch (SocketException se) {
            LogUtil.i("TAG", "se.getMessage()" + se.getMessage() + "initialize");
            // Unlike the timeout branch, onError and close come before the retry.
            callback.onError(se.getMessage());
            close();
            if (++retries < MAX_RETRIES) {
                initialize();
            }
            return;
        }
        /*同样的主动建立好Socket连接后,启动一个读线程来监听是否
         * 有来自服务器的数据
         */
        new SocketReader(selector, callback);
    }

    //重新建立 Socket连接
    public void reconnect() throws IOException {
        // Opens a new channel and selector with a SocketReader of its own, as initialize does
        // (which the failure paths call).
        try {
            closeChannel();
            address = new InetSocketAddress(host, port);//用于构造SocketChannel
            channel = SocketChannel.open(address);
            channel.configureBlocking(false);
            channel.socket().setKeepAlive(true);//保持连接
            channel.socket().setSoTimeout(100);
            selector = Selector.open();
            channel.register(selector, SelectionKey.OP_READ);//注册了一个“关注”读的多路复用器
            retries = 0;
            // The reader starts inside the try, so only a fully set-up connection gets one.
            new SocketReader(selector, callback);
        } catch (SocketTimeoutException se) {
            connected = false;
            close();
            // A failure here does not count in retries; initialize counts its own attempts from
            // the current value, and any other IOException leaves reconnect.
            initialize();
            callback.onError(se.getMessage());
            LogUtil.i("TAG", "SocketTimeoutException--->" + se.getMessage());

        } catch (SocketException se) {
            connected = false;
            LogUtil.i("TAG", "se.getMessage()" + se.getMessage());
            callback.onError(se.getMessage() + "reStart");
            close();
            initialize();
        }
    }

    //socket 发送消息
    public void sendMessage(String msp, String date) {
        try {
            // Incremented before the check, so the very first call sees 1.
            heartbeatCount++;
            writeBuffer = null;
            if (!connected) {
                if (heartbeatCount == 1) {
                    String mspStr = "0A01013E" + userId + "#1#2#3";//第一次心跳
                    LogUtil.i("TAG", "第一次心跳链接---->" + mspStr + new Date());
                    writeBuffer = ByteBuffer.wrap(mspStr.getBytes("UTF-8"));
                } else {
                    LogUtil.i("TAG", "数据传输或者回执信息---->0A01" + msp + new Date());
                    // Example for msp "102C": the frame is "0A01102C", then the encoded second
                    // argument, then "#1#2#3".
                    writeBuffer = ByteBuffer.wrap(("0A01" + msp + WalletEncryptUtils.encode(date) + "#1#2#3").getBytes("UTF-8"));
                }
            } else {
                String mspStr = "0A01013E" + userId + "#1#2#3";//第一次心跳
                LogUtil.i("TAG", "第一次心跳链接---->" + mspStr + new Date());
                writeBuffer = ByteBuffer.wrap(mspStr.getBytes("UTF-8"));
            }

            final ByteBuffer buffer = writeBuffer;
            new Thread() {
                public void run() {
                    try {
                        // channel is read when the thread runs, not when sendMessage was called,
                        // so after a reconnect the write goes to the new channel.
                        if (buffer != null && channel != null) {
                            channel.write(buffer);
                        }
                    } catch (IOException e) {
                        try {
                            // A failed write opens a new connection and then clears connected, so
                            // the new connection starts with connected false.
                            initialize();
                        } catch (IOException io) {
                            LogUtil.i("TAG", "IOException--->" + io.getMessage());
                        }
                        connected = false;
                    }
                }
            }.start();

            LogUtil.i("TAG", "发送成功sendMsg");
        } catch (Exception e) {
            // Only errors while building the frame arrive here, for example from the encoder;
            // write errors happen on the other thread.
            connected = false;
            LogUtil.i("TAG", "Exception--->" + e.getMessage());
        }

    }

}
