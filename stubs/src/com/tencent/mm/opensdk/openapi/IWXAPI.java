// Stand-in for the WeChat SDK's com.tencent.mm.opensdk.openapi.IWXAPI (the served SDK cannot sign
// in without the WeChat app). With no WXEntryActivity round trip, answers go to the handler set
// with setEventHandler.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * The app's link to WeChat.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    /** Where the answers to sendReq go. */
    void setEventHandler(IWXAPIEventHandler handler);

    /**
     * Sends a request; false when the app is not registered, no handler is set or the request is
     * not a sign-in.
     */
    boolean sendReq(BaseReq req);
}
