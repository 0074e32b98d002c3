package com.solladex.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.stub.AdNetwork;
import com.solladex.app.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the pages. A page is built with its activity, whose intent extras it reads as mBundle;
 * initBaseView adds the content and starts the load task. Pages attached to a window receive the
 * page messages sent through sendPageMessage.
 */
public abstract class HiVideoPage extends FrameLayout {
    private static final List<HiVideoPage> livePages = new ArrayList<>();
    protected Activity mActivity;
    protected Bundle mBundle;
    protected ProgressDialog mProgressDialog;
    /**
     * When the progress dialog was opened, in epoch milliseconds.
     */
    protected long startTime;
    private View mLoadingView;

    public HiVideoPage(Activity activity) {
        super(activity);
        mActivity = activity;
        mBundle = activity.getIntent().getExtras();
        if (mBundle == null) {
            mBundle = new Bundle();
        }
    }

    protected abstract View createContentView();

    protected abstract boolean isNeedLoadTask();

    protected abstract boolean isShowEmptyView();

    protected abstract void loadingTask();

    protected abstract void loadingMoreItemTask();

    public void initBaseView() {
        addView(createContentView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (isNeedLoadTask()) {
            loadingTask();
        }
    }

    /**
     * Results that the page's activity hands on. Public because android.view.View (as the host
     * runtime holds it) already has a public method of this signature.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Hands msg to every page that is attached to a window.
     */
    public static void sendPageMessage(Message msg) {
        for (HiVideoPage page : new ArrayList<>(livePages)) {
            page.onHandlePageMessage(msg);
        }
    }

    /**
     * A page message ends the wait that showLoadingView started.
     */
    public void onHandlePageMessage(Message msg) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        livePages.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        livePages.remove(this);
        super.onDetachedFromWindow();
    }

    /**
     * Covers the page with a spinner until the next page message.
     */
    public void showLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, this, false);
            addView(mLoadingView);
        }
        mLoadingView.setVisibility(View.VISIBLE);
    }

    /**
     * A horizontal 0-100 progress dialog in mProgressDialog; startTime marks its opening.
     */
    public void openProgressDialog() {
        startTime = System.currentTimeMillis();
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("耗时0秒");
        mProgressDialog.show();
    }

    public void showDialog(String message) {
        new AlertDialog.Builder(mActivity).setMessage(message)
                .setPositiveButton(R.string.confirm, null).show();
    }

    /**
     * Asks the ad network for an interstitial.
     */
    public void loadInsertAD() {
        AdNetwork.loadInterstitial(mActivity);
    }

    /**
     * Offers a reward video; a watched one allows the next download (PhoApplication.isAllow).
     */
    public void showADDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setTitle("观看广告").setMessage("观看完整广告后可免费下载一次")
                .setNegativeButton(R.string.back_up, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AdNetwork.showRewardVideo(activity, new AdNetwork.AdListener() {
                            @Override
                            public void onReward() {
                                PhoApplication.isAllow = true;
                            }

                            @Override
                            public void onNoAd(String reason) {
                                Util.showToastTip(reason);
                            }
                        });
                    }
                }).show();
    }
}
