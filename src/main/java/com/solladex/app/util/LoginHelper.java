package com.solladex.app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.solladex.app.HiVideoPage;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Third-party login. A WeChat login ends in page message 5003 with the authorization code in obj;
 * a QQ login ends in page message 5004, after which the Tencent instance for QQ_APP_ID holds the
 * access token and open id.
 */
public class LoginHelper implements IWXAPIEventHandler {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final int MSG_WX_LOGIN = 5003;
    public static final int MSG_QQ_LOGIN = 5004;

    private final Activity mActivity;
    private final IWXAPI mWXApi;
    private final Tencent mTencent;

    private final IUiListener mQQListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Message msg = Message.obtain();
            msg.what = MSG_QQ_LOGIN;
            HiVideoPage.sendPageMessage(msg);
        }

        @Override
        public void onError(UiError error) {
            Util.showToastTip("QQ登录失败：" + error.errorMessage);
        }

        @Override
        public void onCancel() {
            Util.showToastTip("已取消QQ登录");
        }
    };

    public LoginHelper(Activity activity) {
        mActivity = activity;
        mWXApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        // The application context keeps the shared instance from holding on to this activity.
        mTencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
    }

    /**
     * Asks WeChat for an authorization code; the answer arrives in onResp.
     */
    public void loginWX() {
        mWXApi.registerApp(WX_APP_ID);
        mWXApi.setEventHandler(this);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        mWXApi.sendReq(req);
    }

    public void loginQQ() {
        mTencent.login(mActivity, "all", mQQListener);
    }

    /**
     * Ends the QQ session and disconnects from WeChat.
     */
    public void loginOut() {
        mTencent.logout(mActivity);
        mWXApi.unregisterApp();
    }

    /**
     * Lets the QQ SDK finish a login that answered through the activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, mQQListener);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        if (resp.errCode == 0) {
            Message msg = Message.obtain();
            msg.what = MSG_WX_LOGIN;
            msg.obj = ((SendAuth.Resp) resp).code;
            HiVideoPage.sendPageMessage(msg);
        } else {
            Util.showToastTip("微信登录失败");
        }
    }
}
