// Stand-in for the old WeChat SDK's IWXAPIEventHandler.
// The WeChat SDK is served only under its new package, com.tencent.mm.opensdk, not the com.tencent.mm.sdk the code imports.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
