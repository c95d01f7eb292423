/*
 * Receives session events: decoded server text, connection errors, and the closing of the client.
 */
package com.bratenix.platform.session;

public interface SocketCallback {

    //服务器发送数据
    public void onData(String data);

    //连接出错
    public void onError(String msg);

    //socket关闭
    public void close(String msg);

}
