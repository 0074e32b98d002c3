/*
 * Sets up Umeng analytics with the app key from string resources and the channel from the
 * application instance; preInit calls the SDK's pre-initialization, and initUmeng does the full
 * phone-type init on the inherited mContext.
 */
package com.solladex.app.manager;

import com.solladex.app.R;
import com.solladex.base.HiApplication;
import com.solladex.base.HiManager;
import com.solladex.base.util.StringUtil;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengManager extends HiManager {

    public void initUmeng() {
        KLog.i("----------initUmeng----  ");
        UMConfigure.setLogEnabled(true);
        String channel =  StringUtil.getChannel(HiApplication.instance);
        UMConfigure.init(mContext, mContext.getResources().getString(R.string.umeng_appkey), channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        // Turns off Umeng's own crash capture, so uncaught exceptions are not reported through
        // MobclickAgent.
        MobclickAgent.setCatchUncaughtExceptions(false);
    }
    public void preInit() {
        KLog.i("----------preinitUmeng----  ");
        String channel =  StringUtil.getChannel(HiApplication.instance);
        UMConfigure.preInit(mContext, mContext.getResources().getString(R.string.umeng_appkey), channel);
    }
}
