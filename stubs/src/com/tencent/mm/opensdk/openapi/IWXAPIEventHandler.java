// Stand-in for the WeChat SDK's com.tencent.mm.opensdk.openapi.IWXAPIEventHandler (the served SDK
// cannot sign in without the WeChat app). Only the answer callback the project uses.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Receives WeChat's answers.
 */
public interface IWXAPIEventHandler {
    /** WeChat's answer to a request the app sent. */
    void onResp(BaseResp resp);
}
