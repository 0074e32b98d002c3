/*
 * OkhttpUtil drives these callbacks. onParseResponse runs on OkHttp's worker thread, and its
 * result goes to onResponse on the main thread; a failure goes to onFailure. CallBackFile does its
 * parsing by streaming the body into a file, and it posts onProgress through the same shared
 * main-thread handler.
 */
package com.solladex.base.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callbacks of an OkhttpUtil request. Every callback runs on the main thread.
 */
public abstract class CallBackUtil<T> {
    /**
     * OkhttpUtil posts onResponse and onFailure through this handler too.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /**
     * progress is 0-100 of total bytes.
     */
    public void onProgress(float progress, long total) {
    }

    /**
     * Turns the response into the result, on the network thread.
     */
    abstract T onParseResponse(Call call, Response response) throws IOException;

    /**
     * Writes the response body to destFileDir/destFileName, reporting progress as it goes.
     */
    public abstract static class CallBackFile extends CallBackUtil<File> {
        private final String destFileDir;
        private final String destFileName;

        public CallBackFile(String destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }

        @Override
        File onParseResponse(Call call, Response response) throws IOException {
            File file = new File(destFileDir, destFileName);
            ResponseBody body = response.body();
            // contentLength is -1 when the server sends no length. In that case progress stays 0.
            final long total = body.contentLength();
            long sum = 0;
            int lastProgress = -1;
            // try-with-resources closes both streams whether the copy ends normally or throws. The
            // IOException still goes up to OkhttpUtil.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sum += n;
                    // The sum is multiplied in long arithmetic before the integer division.
                    // Example: total 20000 after one 8192-byte read gives 819200 / 20000 = 40.
                    final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                    // lastProgress starts at -1, so the first read always posts. After that a post
                    // happens only when the percentage changes.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Each Runnable captures its own final progress value, so a late
                                // post still reports the value from its own read.
                                onProgress(progress, total);
                            }
                        });
                    }
                }
            }
            return file;
        }
    }
}
