package com.solladex.base.cache;

import com.solladex.base.HiManager;
import com.solladex.base.entity.ChannelInfo;
import com.solladex.base.entity.User;
import com.solladex.base.manager.SharedPrefManager;

/**
 * In-memory cache of the signed-in user and the channel settings. The user's id is also saved,
 * beside the token, so that signing out can clear both.
 */
public class InfoCache extends HiManager {
    private User userInfo;
    private ChannelInfo channelInfo;

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User user) {
        userInfo = user;
        HiManager.getBean(SharedPrefManager.class).saveStringValue("id", String.valueOf(user.getId()));
    }

    public void clearUserData() {
        userInfo = null;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo info) {
        channelInfo = info;
    }
}
