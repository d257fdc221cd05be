// Stand-in for the old WeChat SDK's IWXAPI: the app's handle on WeChat (billing / sign-in
// stand-in, see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
