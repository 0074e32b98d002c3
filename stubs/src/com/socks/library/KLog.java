// Stand-in for KLog (com.socks.library.KLog), which no registry here serves. Only the member the
// project calls.
package com.socks.library;

import android.util.Log;

/**
 * Logs its arguments, joined by spaces, through android.util.Log under the tag "KLog".
 */
public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void i(Object... msg) {
        StringBuilder text = new StringBuilder();
        for (Object part : msg) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(part);
        }
        Log.i(TAG, text.toString());
    }
}
