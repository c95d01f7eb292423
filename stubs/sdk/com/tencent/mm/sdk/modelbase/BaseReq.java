// Stand-in for the old WeChat SDK's BaseReq (a request WeChat sends to the app).
// The WeChat SDK is served only under its new package, com.tencent.mm.opensdk, not the com.tencent.mm.sdk the code imports.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {

    public String transaction;
    public String openId;
}
