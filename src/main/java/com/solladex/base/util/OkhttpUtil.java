/*
 * Runs a GET asynchronously on one shared client. The outcome goes to a CallBackUtil: the body is
 * parsed on OkHttp's worker thread, and the result or the failure is posted to the main thread.
 */
package com.solladex.base.util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpUtil {
    /**
     * All downloads share this one client, and with it OkHttp's connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * GETs url into the callback's file. A failed request or a non-2xx answer reaches onFailure.
     */
    public static <T> void okHttpDownloadFile(String url, final CallBackUtil<T> callBack) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                fail(callBack, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx answer becomes an IOException, so it takes the same path as a
                    // network error. Example: a 404 reaches onFailure with the message "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // An IOException thrown during parsing, such as a failed file write, also ends
                    // in fail().
                    final T result = callBack.onParseResponse(call, response);
                    CallBackUtil.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                } catch (IOException e) {
                    fail(callBack, call, e);
                } finally {
                    // Closing in finally releases the connection whether parsing succeeded or
                    // threw.
                    response.close();
                }
            }
        });
    }

    /**
     * Both failure paths post here, so onFailure runs on the main thread.
     */
    private static void fail(final CallBackUtil<?> callBack, final Call call, final Exception e) {
        CallBackUtil.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(call, e);
            }
        });
    }
}
