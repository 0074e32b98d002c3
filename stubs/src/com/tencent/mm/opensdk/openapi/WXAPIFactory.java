// Stand-in for the WeChat SDK's com.tencent.mm.opensdk.openapi.WXAPIFactory (the served SDK cannot
// sign in without the WeChat app). Its IWXAPI signs in on the device: a SendAuth.Req is answered
// at once with a fresh code.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * Creates IWXAPI instances.
 */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI();
    }

    /**
     * Answers a sign-in request on the main thread with errCode 0 and a random code.
     */
    private static class LocalWXAPI implements IWXAPI {
        private boolean registered;
        private IWXAPIEventHandler handler;

        @Override
        public boolean registerApp(String appId) {
            registered = true;
            return true;
        }

        @Override
        public void unregisterApp() {
            registered = false;
            handler = null;
        }

        @Override
        public void setEventHandler(IWXAPIEventHandler handler) {
            this.handler = handler;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!registered || handler == null || !(req instanceof SendAuth.Req)) {
                return false;
            }
            final IWXAPIEventHandler target = handler;
            final SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = 0;
            resp.code = UUID.randomUUID().toString().replace("-", "");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onResp(resp);
                }
            });
            return true;
        }
    }
}
