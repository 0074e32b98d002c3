package com.solladex.app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.solladex.base.HiApplication;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the pages: clipboard, links, toasts, pickers and installed apps.
 */
public class Util {
    /**
     * An http(s) URL made of URL characters only, so it ends at whitespace, CJK text or Chinese
     * punctuation.
     */
    private static final Pattern URL_PATTERN = Pattern.compile(
            "https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'*+,;=%]+", Pattern.CASE_INSENSITIVE);

    /**
     * The text of the clipboard's primary clip, or "" when there is none.
     */
    public static String paste(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        return clip.getItemAt(0).coerceToText(context).toString();
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The first http(s) URL in a shared text, or "" when it holds none. For example
     * "看看这个 https://v.example.com/abc/ 复制打开" gives "https://v.example.com/abc/".
     */
    public static String getCompleteUrl(String text) {
        Matcher matcher = URL_PATTERN.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    public static void showToastTip(String tip) {
        Toast.makeText(HiApplication.instance, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Elapsed seconds as "mm:ss", or "hh:mm:ss" from one hour on; 95 gives "01:35".
     */
    public static String convertSecondsToTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Opens the system picker for one image. The choice reaches activity.onActivityResult with
     * requestCode.
     */
    public static void choosePhoto(Activity activity, int requestCode) {
        choose(activity, "image/*", 1, requestCode);
    }

    /**
     * Opens the system picker for one video.
     */
    public static void chooseVideo(Activity activity, int requestCode) {
        choose(activity, "video/*", 1, requestCode);
    }

    /**
     * Opens the system picker for videos; more than one may be chosen when max is above 1 (how
     * many is up to the picker).
     */
    public static void chooseVideo(Activity activity, int max, int requestCode) {
        choose(activity, "video/*", max, requestCode);
    }

    private static void choose(Activity activity, String mimeType, int max, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (max > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Whether QQ or QQ Lite is installed.
     */
    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.qqlite");
    }

    /**
     * Whether WeChat is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /**
     * Whether at least one activity can handle the intent.
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
