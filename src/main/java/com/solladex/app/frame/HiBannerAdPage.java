package com.solladex.app.frame;

import android.app.Activity;

import com.solladex.app.HiVideoPage;

/**
 * Base of the tab pages that may carry the ad network's ads.
 */
public abstract class HiBannerAdPage extends HiVideoPage {
    public HiBannerAdPage(Activity activity) {
        super(activity);
    }
}
