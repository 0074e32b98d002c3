package com.solladex.app.util;

import com.solladex.base.HiApplication;
import com.solladex.base.util.StringUtil;

public class AppChannelUtil {

    /**
     * The channel the app was built for (the manifest's UMENG_CHANNEL), e.g. "other" or "huawei".
     */
    public static String getChannelId() {
        return StringUtil.getChannel(HiApplication.instance);
    }
}
