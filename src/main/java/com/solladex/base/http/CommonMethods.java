/*
 * Wraps each backend endpoint as a method that takes a Subscriber. The method gets the Retrofit
 * service from service(), then hands the call to toSubscribe, which unwraps the HttpResult
 * envelope before the subscriber sees it. The service is built once and reused by this manager
 * instance, and HiManager.getBean gives one instance per application, so all calls share one
 * client and its token interceptor. getUserInfo is the only call with a side effect: it stores the
 * user in InfoCache.
 */
package com.solladex.base.http;

import com.google.gson.GsonBuilder;
import com.solladex.app.R;
import com.solladex.base.HiManager;
import com.solladex.base.cache.InfoCache;
import com.solladex.base.entity.Banner;
import com.solladex.base.entity.ChannelInfo;
import com.solladex.base.entity.ParseInfo;
import com.solladex.base.entity.User;
import com.solladex.base.entity.VersionInfo;
import com.solladex.base.manager.SharedPrefManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The app's client of its backend. Each call runs on the io scheduler and answers the subscriber on
 * the main thread with the envelope's data, or with an error carrying the server's message.
 * Requests carry the saved token. The base URL is the system property solladex.api.url when set,
 * else the api_base_url resource.
 */
public class CommonMethods extends HiManager {
    /**
     * Null until service() first builds it, then reused for every call.
     */
    private ApiService service;

    /**
     * Every answer of the server: code 0 and the data, or another code and the message.
     */
    static class HttpResult<T> {
        int code;
        String msg;
        /**
         * Passed through unchanged even when it is null with code 0, so onNext can receive null.
         */
        T data;
    }

    /**
     * Retrofit generates the implementation from these annotations, and each path is resolved
     * against the base URL. The RxJava adapter returns cold observables, so no request is sent
     * until toSubscribe subscribes.
     */
    interface ApiService {
        @GET("banner/list")
        Observable<HttpResult<List<Banner>>> getBanner();

        @FormUrlEncoded
        @POST("banner/click")
        Observable<HttpResult<Object>> clickBanner(@Field("id") int id);

        @FormUrlEncoded
        @POST("video/parse")
        Observable<HttpResult<ParseInfo>> parseVideo(@Field("url") String url);

        @GET("user/info")
        Observable<HttpResult<User>> getUserInfo();

        @FormUrlEncoded
        @POST("login/wx")
        Observable<HttpResult<User>> loginByWXApp(@Field("code") String code);

        @FormUrlEncoded
        @POST("login/qq")
        Observable<HttpResult<User>> loginByQQApp(@Field("access_token") String accessToken, @Field("open_id") String openId);

        @FormUrlEncoded
        @POST("user/delete")
        Observable<HttpResult<Object>> deleteUser(@Field("id") String id);

        @GET("channel/info")
        Observable<HttpResult<ChannelInfo>> getChannelInfo(@Query("channel") String channel);

        @GET("version/latest")
        Observable<HttpResult<VersionInfo>> getVersion(@Query("channel") String channel);
    }

    /**
     * Builds the service when any endpoint method first runs. mContext must already be set, which
     * HiManager.getBean does right after construction.
     */
    private ApiService service() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The token is read on every request, not when the client is built, so a token
                    // saved later applies to later calls without rebuilding the service.
                    String token = HiManager.getBean(SharedPrefManager.class).getStringValue("token");
                    return chain.proceed(chain.request().newBuilder().header("token", token).build());
                }
            }).build();
            // A set system property takes precedence. The resource string is still read, because
            // Java evaluates the default argument before the call.
            String baseUrl = System.getProperty("solladex.api.url", mContext.getString(R.string.api_base_url));
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().serializeNulls().create()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * Subscribes at once, so the request starts when an endpoint method is called. Example: an
     * answer with code 0 gives onNext(data) and then onCompleted; code 401 with msg "expired"
     * gives onError with the message "expired".
     */
    private <T> void toSubscribe(Observable<HttpResult<T>> observable, Subscriber<T> subscriber) {
        observable.map(new Func1<HttpResult<T>, T>() {
            @Override
            public T call(HttpResult<T> result) {
                if (result.code != 0) {
                    // A throw inside map ends the stream, and RxJava routes it to the subscriber's
                    // onError.
                    throw new RuntimeException(result.msg);
                }
                return result.data;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void getBanner(Subscriber<List<Banner>> subscriber) {
        toSubscribe(service().getBanner(), subscriber);
    }

    public void clickBanner(Subscriber<Object> subscriber, int id) {
        toSubscribe(service().clickBanner(id), subscriber);
    }

    public void parseVideo(Subscriber<ParseInfo> subscriber, String url) {
        toSubscribe(service().parseVideo(url), subscriber);
    }

    /**
     * Fetches the user of the saved token and keeps it in InfoCache before the subscriber sees it.
     */
    public void getUserInfo(Subscriber<User> subscriber) {
        // doOnNext sees the raw envelope before toSubscribe's map runs, so it checks the code
        // itself. It runs on the io thread, so InfoCache is written before onNext reaches the main
        // thread. A non-zero code skips the cache and then fails in map.
        toSubscribe(service().getUserInfo().doOnNext(new Action1<HttpResult<User>>() {
            @Override
            public void call(HttpResult<User> result) {
                if (result.code == 0) {
                    HiManager.getBean(InfoCache.class).setUserInfo(result.data);
                }
            }
        }), subscriber);
    }

    /**
     * Unlike getUserInfo, this does not put the returned user in InfoCache or save its token.
     * Later requests send whatever token SharedPrefManager holds.
     */
    public void loginByWXApp(Subscriber<User> subscriber, String code) {
        toSubscribe(service().loginByWXApp(code), subscriber);
    }

    public void loginByQQApp(Subscriber<User> subscriber, String accessToken, String openId) {
        toSubscribe(service().loginByQQApp(accessToken, openId), subscriber);
    }

    public void deleteUser(Subscriber<Object> subscriber, String id) {
        toSubscribe(service().deleteUser(id), subscriber);
    }

    public void getChannelInfo(Subscriber<ChannelInfo> subscriber, String channel) {
        toSubscribe(service().getChannelInfo(channel), subscriber);
    }

    public void getVersion(Subscriber<VersionInfo> subscriber, String channel) {
        toSubscribe(service().getVersion(channel), subscriber);
    }
}
