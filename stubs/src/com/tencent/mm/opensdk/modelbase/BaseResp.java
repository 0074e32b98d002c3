// Stand-in for the WeChat SDK's com.tencent.mm.opensdk.modelbase.BaseResp (the served SDK cannot
// sign in without the WeChat app).
package com.tencent.mm.opensdk.modelbase;

/**
 * WeChat's answer to a request.
 */
public abstract class BaseResp {
    /** 0 on success. */
    public int errCode;
}
