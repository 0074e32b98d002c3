// Stand-in for the Tencent QQ SDK's com.tencent.tauth.Tencent, which no registry here serves. It
// cannot reach QQ: login signs in on the device at once. Only the members the project calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * QQ session for one app id. createInstance returns the same instance for the same app id, so a
 * token set by login is seen by later callers.
 */
public class Tencent {
    /** Lifetime of a token in seconds, as QQ grants it (90 days). */
    private static final long EXPIRES_IN = 7776000L;
    private static final Map<String, Tencent> INSTANCES = new HashMap<>();

    private final String appId;
    private final Context context;
    private String accessToken;
    private String openId;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static synchronized Tencent createInstance(String appId, Context ctx) {
        Tencent tencent = INSTANCES.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId, ctx);
            INSTANCES.put(appId, tencent);
        }
        return tencent;
    }

    /** The token of the current session, or null when logged out. */
    public String getAccessToken() {
        return accessToken;
    }

    /** The user's id for this app, or null when logged out. */
    public String getOpenId() {
        return openId;
    }

    /**
     * Signs in with a fresh token and an open id that stays the same for this device and app id,
     * then answers listener.onComplete on the main thread.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        openId = hex(UUID.nameUUIDFromBytes((androidId + appId).getBytes(Charset.forName("UTF-8"))));
        accessToken = hex(UUID.randomUUID());
        final JSONObject response = new JSONObject();
        try {
            response.put("access_token", accessToken);
            response.put("openid", openId);
            response.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    /** Ends the session: token and open id are cleared. */
    public void logout(Context ctx) {
        accessToken = null;
        openId = null;
    }

    /**
     * Hands a login result that came back through an activity to the listener. This stand-in's
     * login answers directly and never starts an activity, so no result is ever its own.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static String hex(UUID uuid) {
        return uuid.toString().replace("-", "").toUpperCase();
    }
}
