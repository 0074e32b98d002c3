package com.solladex.ui.custom.bar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the status and navigation bars of a fragment's activity. Settings are collected by the
 * builder calls and applied together by {@link #init()}.
 */
public class ImmersionBar {
    private final Fragment mFragment;
    /**
     * Color resources; 0 leaves that bar as it is.
     */
    private int mStatusBarColor;
    private int mNavigationBarColor;
    private boolean mFitsSystemWindows;
    private boolean mStatusBarDarkFont;

    private ImmersionBar(Fragment fragment) {
        mFragment = fragment;
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColor = colorRes;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        mNavigationBarColor = colorRes;
        return this;
    }

    /**
     * Whether the activity's content view leaves room for the system bars.
     */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /**
     * Dark status bar icons (for light bar colors); only Android 6.0 and later can show them.
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mStatusBarDarkFont = darkFont;
        return this;
    }

    /**
     * Applies the settings to the window of the fragment's activity. Bar colors need Android 5.0.
     */
    public void init() {
        Activity activity = mFragment.getActivity();
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (mStatusBarColor != 0) {
                window.setStatusBarColor(ContextCompat.getColor(activity, mStatusBarColor));
            }
            if (mNavigationBarColor != 0) {
                window.setNavigationBarColor(ContextCompat.getColor(activity, mNavigationBarColor));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (mStatusBarDarkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View contentChild = content.getChildAt(0);
        if (contentChild != null) {
            contentChild.setFitsSystemWindows(mFitsSystemWindows);
        }
    }
}
