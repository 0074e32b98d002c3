// Stand-in for the WeChat SDK's com.tencent.mm.opensdk.modelbase.BaseReq (the served SDK cannot
// sign in without the WeChat app).
package com.tencent.mm.opensdk.modelbase;

/**
 * A request sent to WeChat.
 */
public abstract class BaseReq {
}
