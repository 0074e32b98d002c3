package com.solladex.base.http.subscribers;

import android.widget.Toast;

import com.solladex.base.HiApplication;

import rx.Subscriber;

/**
 * Hands a request's data to the listener; an error reaches the user as a toast.
 */
public class NoLoadingSubscriber<T> extends Subscriber<T> {
    private final SubscriberOnNextListener<T> mListener;

    public NoLoadingSubscriber(SubscriberOnNextListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void onNext(T t) {
        mListener.onNext(t);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(HiApplication.instance, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
