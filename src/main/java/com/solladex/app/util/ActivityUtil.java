package com.solladex.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solladex.app.login.LoginFrame;
import com.solladex.base.HiApplication;

/**
 * Starts the app's screens.
 */
public class ActivityUtil {

    public static void launchActivity(Context context, Class<?> clazz) {
        launchActivity(context, clazz, null);
    }

    /**
     * Starts clazz with bundle as its extras. A context that is not an activity starts it in a
     * new task, as Android requires.
     */
    public static void launchActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchLoginActivity() {
        launchActivity(HiApplication.instance, LoginFrame.class);
    }
}
