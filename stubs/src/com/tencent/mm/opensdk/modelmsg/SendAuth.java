// Stand-in for the WeChat SDK's com.tencent.mm.opensdk.modelmsg.SendAuth (the served SDK cannot
// sign in without the WeChat app).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat sign-in: the request asks for a scope, the response carries the authorization code.
 */
public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
    }

    public static class Resp extends BaseResp {
        /** One-time code that the app's server exchanges for the user. */
        public String code;
    }
}
