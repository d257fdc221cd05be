// Stand-in for the old WeChat SDK's SendAuth: the WeChat sign-in request (sign-in stand-in; it
// reaches no WeChat).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
