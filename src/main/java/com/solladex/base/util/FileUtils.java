package com.solladex.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.solladex.base.HiApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * DCIM/Camera on shared storage, created if absent.
     */
    public static String getCameraDirectory() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * The app's folder for intermediate videos, ending with the separator so that a file name can
     * be appended directly.
     */
    public static String getCamCacheDirectory() {
        File dir = new File(HiApplication.instance.getExternalCacheDir(), "camera");
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    /**
     * Copies srcPath to destDir/destName and tells the media scanner about the copy.
     */
    public static boolean copyFile(Context context, String srcPath, String destDir, String destName) {
        File dest = new File(destDir, destName);
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
        return true;
    }
}
