package com.solladex.base.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.solladex.base.HiManager;

/**
 * Small string values kept across starts, such as the user's token.
 */
public class SharedPrefManager extends HiManager {
    private SharedPreferences prefs() {
        return mContext.getSharedPreferences("solladex", Context.MODE_PRIVATE);
    }

    public void saveStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The saved value, or "" when none was saved.
     */
    public String getStringValue(String key) {
        return prefs().getString(key, "");
    }
}
