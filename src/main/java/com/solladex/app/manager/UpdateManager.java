package com.solladex.app.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.solladex.app.R;
import com.solladex.app.util.AppChannelUtil;
import com.solladex.app.util.Util;
import com.solladex.base.HiManager;
import com.solladex.base.entity.VersionInfo;
import com.solladex.base.http.CommonMethods;
import com.solladex.base.http.subscribers.LoadingSubscriber;
import com.solladex.base.http.subscribers.NoLoadingSubscriber;
import com.solladex.base.http.subscribers.SubscriberOnNextListener;

import rx.Subscriber;

/**
 * Checks the server for a newer version of the app.
 */
public class UpdateManager extends HiManager {

    /**
     * Asks the server for the latest version of this channel and offers it when its version code
     * is above the installed one. With showTip the check shows the loading dialog and tells the
     * user when the app is already up to date; without it an up-to-date app stays silent.
     */
    public void update(final Activity activity, final boolean showTip) {
        SubscriberOnNextListener<VersionInfo> listener = new SubscriberOnNextListener<VersionInfo>() {
            @Override
            public void onNext(VersionInfo info) {
                if (info.getVersion_code() > getVersionCode()) {
                    showUpdateDialog(activity, info);
                } else if (showTip) {
                    Util.showToastTip("已是最新版本");
                }
            }
        };
        Subscriber<VersionInfo> subscriber = showTip
                ? new LoadingSubscriber<VersionInfo>(listener)
                : new NoLoadingSubscriber<VersionInfo>(listener);
        HiManager.getBean(CommonMethods.class).getVersion(subscriber, AppChannelUtil.getChannelId());
    }

    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Confirming opens the download link in the browser.
     */
    private void showUpdateDialog(final Activity activity, final VersionInfo info) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.getVersion_name())
                .setMessage(info.getContent())
                .setNegativeButton(activity.getResources().getString(R.string.back_up), null)
                .setPositiveButton(activity.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownload_url()));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
