/*
 * Sets up analytics at process start and fetches this build channel's info from the server,
 * caching it in InfoCache when it arrives.
 */
package com.solladex.app;

import com.solladex.app.manager.UmengManager;
import com.solladex.app.util.AppChannelUtil;
import com.solladex.base.HiApplication;
import com.solladex.base.HiManager;
import com.solladex.base.cache.InfoCache;
import com.solladex.base.entity.ChannelInfo;
import com.solladex.base.http.CommonMethods;
import com.solladex.base.http.subscribers.NoLoadingSubscriber;
import com.solladex.base.http.subscribers.SubscriberOnNextListener;

public class PhoApplication extends HiApplication {
    /**
     * Set when a watched reward ad allows one download without VIP; cleared once it starts.
     */
    public static boolean isAllow;

    @Override
    public void onCreate() {
        super.onCreate();
        UmengManager umengManager = HiManager.getBean(UmengManager.class);
        umengManager.preInit();
        umengManager.initUmeng();
        // The request is asynchronous and shows no loading dialog. Until onNext runs, InfoCache
        // holds whatever channel info it had before, and a failed request leaves it unchanged.
        HiManager.getBean(CommonMethods.class).getChannelInfo(new NoLoadingSubscriber<ChannelInfo>(new SubscriberOnNextListener<ChannelInfo>() {
            @Override
            public void onNext(ChannelInfo info) {
                HiManager.getBean(InfoCache.class).setChannelInfo(info);
            }
        }), AppChannelUtil.getChannelId());
    }
}
