package com.solladex.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Application base. It publishes itself as {@link #instance} and keeps the resumed activity, which
 * is where the loading dialog of a request is shown.
 */
public class HiApplication extends Application {
    public static HiApplication instance;
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * The activity last resumed and not yet destroyed, or null.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
