/*
 * Adds a modal dialog to the parent's toast on error. onStart opens the dialog before the request,
 * and onCompleted or onError closes it.
 */
package com.solladex.base.http.subscribers;

import android.app.Activity;
import android.app.ProgressDialog;

import com.solladex.base.HiApplication;

/**
 * A NoLoadingSubscriber that shows a loading dialog over the resumed activity while the request
 * runs.
 */
public class LoadingSubscriber<T> extends NoLoadingSubscriber<T> {
    private ProgressDialog mDialog;

    public LoadingSubscriber(SubscriberOnNextListener<T> listener) {
        super(listener);
    }

    @Override
    public void onStart() {
        Activity activity = HiApplication.instance.getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            // The dialog cannot be cancelled, so only dismiss() closes it. When there is no live
            // resumed activity, no dialog is shown.
            mDialog = ProgressDialog.show(activity, null, "加载中...", true, false);
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(Throwable e) {
        // Closes the dialog before the parent shows its error toast.
        dismiss();
        super.onError(e);
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Clearing the field makes a later call do nothing.
        mDialog = null;
    }
}
