// Stand-in for the old WeChat SDK's IWXAPI.
// The WeChat SDK is served only under its new package, com.tencent.mm.opensdk, not the com.tencent.mm.sdk the code imports.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
