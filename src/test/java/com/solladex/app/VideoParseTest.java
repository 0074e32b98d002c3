package com.solladex.app;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ads.stub.AdNetwork;
import com.google.gson.Gson;
import com.solladex.app.frame.BuyVipFrame;
import com.solladex.app.frame.VideoParseFrame;
import com.solladex.app.login.LoginFrame;
import com.solladex.base.HiManager;
import com.solladex.base.cache.InfoCache;
import com.solladex.base.entity.User;
import com.solladex.base.util.FileUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class VideoParseTest {
    static final String LINK = "看看 https://v.test/abc 复制打开";
    static MockWebServer server = new MockWebServer();
    static volatile String banners, video;
    static final List<String> reqs = new CopyOnWriteArrayList<>();
    Application app;

    @BeforeClass
    public static void serve() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                reqs.add(p + " " + r.getBody().readUtf8());
                if (p.equals("/v.mp4")) return new MockResponse().setBody(new Buffer().write(new byte[50000]));
                if (p.equals("/missing")) return new MockResponse().setResponseCode(404);
                if (p.startsWith("/user")) return new MockResponse().setBody("{\"code\":1,\"msg\":\"no\"}");
                String d = p.startsWith("/banner/list") ? banners
                        : p.startsWith("/video/parse") ? "{\"video_url\":\"" + server.url(video) + "\"}" : "null";
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":" + d + "}");
            }
        });
        server.start();
        System.setProperty("solladex.api.url", server.url("/").toString());
    }

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        banners = "[{\"id\":7,\"image_url\":\"\",\"handle_page\":\"Web\",\"handle_param\":\"http://x.test/p\"}]";
        video = "/v.mp4";
        PhoApplication.isAllow = false;
        reqs.clear();
    }

    static void until(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(c.getAsBoolean());
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void clip(String t) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", t));
    }

    static void signIn(String end) {
        HiManager.getBean(InfoCache.class).setUserInfo(new Gson().fromJson("{\"id\":1,\"user_end_time\":" + end + "}", User.class));
    }

    void assertStarted(Class<?> c) {
        assertEquals(c.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm() {
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The launcher, and the root of its parse tab. */
    static View tab(ActivityController<MainActivity> c) throws InterruptedException {
        until(() -> reqs.stream().anyMatch(r -> r.startsWith("/banner/list")));
        shadowOf(Looper.getMainLooper()).idle();
        return (View) c.get().findViewById(R.id.banner_container).getParent();
    }

    static void resume(ActivityController<?> c) {
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void assertPlainTextNotOffered(ActivityController<?> c) {
        Dialog offer = ShadowDialog.getLatestDialog();
        clip("just text");
        resume(c);
        assertSame(offer, ShadowDialog.getLatestDialog());
    }

    /** Collects the field's link and waits for the preview dialog. */
    static Dialog preview(View page) throws InterruptedException {
        ((TextView) page.findViewById(R.id.content)).setText("https://v.test/abc");
        click(page.findViewById(R.id.collectBtn));
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.icon_video_play) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabBannersReportClicksAndOpenWebLinks() throws Exception {
        View page = tab(Robolectric.buildActivity(MainActivity.class).setup());
        ViewGroup banner = page.findViewById(R.id.banner);
        until(() -> banner.getChildCount() > 0 && ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0);
        click(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        until(() -> reqs.contains("/banner/click id=7"));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://x.test/p", web.getDataString());

        banners = "[]";
        reqs.clear();
        View empty = tab(Robolectric.buildActivity(MainActivity.class).setup()).findViewById(R.id.banner);
        until(() -> empty.getVisibility() == View.GONE);
    }

    /** Counts the interstitials the app asks the ad network for. */
    @Implements(AdNetwork.class)
    public static class CountedAds {
        static int loads;

        @Implementation
        protected static void loadInterstitial(Activity a) {
            loads++;
        }
    }

    @Test
    @Config(shadows = CountedAds.class)
    public void tabsLoadOneInterstitialEachButNoneOnXiaomi() throws Exception {
        CountedAds.loads = 0;
        tab(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(3, CountedAds.loads);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "xiaomi");
        CountedAds.loads = 0;
        reqs.clear();
        tab(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(0, CountedAds.loads);
    }

    @Test
    public void tabClipboardLinkIsOfferedAndParsedBare() throws Exception {
        clip(LINK);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View page = tab(c);
        confirm();
        assertEquals(LINK, ((TextView) page.findViewById(R.id.content)).getText().toString());
        assertEquals("请先登录账号", toast());
        assertStarted(LoginFrame.class);
        assertPlainTextNotOffered(c);

        signIn("null");
        clip(LINK);
        resume(c);
        confirm();
        until(() -> reqs.contains("/video/parse url=https%3A%2F%2Fv.test%2Fabc"));
    }

    @Test
    public void tabCollectChecksThenPreviewPlaysAndPauses() throws Exception {
        View page = tab(Robolectric.buildActivity(MainActivity.class).setup());
        click(page.findViewById(R.id.collectBtn));
        assertEquals("请输入视频连接", toast());
        ((TextView) page.findViewById(R.id.content)).setText("https://v.test/abc");
        click(page.findViewById(R.id.collectBtn));
        assertEquals("请先登录账号", toast());
        assertStarted(LoginFrame.class);

        signIn("null");
        ImageView play = preview(page).findViewById(R.id.icon_video_play);
        click(play);
        assertEquals(R.drawable.ic_video_pause_black, icon(play));
        click(play);
        assertEquals(R.drawable.ic_video_play_black, icon(play));
    }

    @Test
    public void tabDownloadFollowsVipRule() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        View page = tab(c);
        signIn("\"2099-01-01 00:00:00\"");
        File dir = new File(FileUtils.getCameraDirectory());
        int before = dir.list().length;
        preview(page);
        confirm();
        ShadowActivity.PermissionsRequest req = shadowOf(c.get()).getLastRequestedPermission();
        assertEquals(WRITE_EXTERNAL_STORAGE, req.requestedPermissions[1]);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        c.get().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{0, 0});
        until(() -> "下载成功".equals(toast()));
        shadowOf(app).clearNextStartedActivities();
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        assertEquals(before + 1, dir.list().length);
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(50000, new File(scan.getData().getPath()).length());

        video = "/missing";
        preview(page);
        confirm();
        until(() -> "下载失败".equals(toast()));

        signIn("\"2000-01-01 00:00:00\"");
        preview(page);
        confirm();
        assertEquals("会员已到期", toast());
        assertStarted(BuyVipFrame.class);

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");
        preview(page);
        confirm();
        assertEquals("观看广告", ((TextView) dialog().findViewById(R.id.alertTitle)).getText().toString());
        confirm();
        assertFalse(PhoApplication.isAllow);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenOffersParsesInlineAndDownloadsLatest() throws Exception {
        clip(LINK);
        ActivityController<VideoParseFrame> c = Robolectric.buildActivity(VideoParseFrame.class).setup();
        Activity a = c.get();
        View collect = a.findViewById(R.id.collectBtn);
        TextView field = a.findViewById(R.id.contentView);
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        assertEquals(LINK, field.getText().toString());
        assertEquals("请先登录账号", toast());
        assertStarted(LoginFrame.class);
        click(collect);
        assertEquals("请先登录账号", toast());
        field.setText("");
        click(collect);
        assertEquals("请输入视频连接", toast());
        assertPlainTextNotOffered(c);

        signIn("null");
        clip(LINK);
        resume(c);
        video = "/missing";
        confirm();
        until(() -> a.findViewById(R.id.btnCommit).getVisibility() == View.VISIBLE);
        assertTrue(reqs.stream().anyMatch(r -> r.startsWith("/video/parse") && r.contains("https%3A%2F%2Fv.test%2Fabc")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.videoView).getVisibility());
        click(a.findViewById(R.id.btnCommit));
        assertEquals("会员已到期", toast());
        assertStarted(BuyVipFrame.class);

        signIn("\"2099-01-01 00:00:00\"");
        video = "/v.mp4";
        click(collect);
        VideoView vv = a.findViewById(R.id.mVideoView);
        until(() -> String.valueOf(shadowOf(vv).getVideoPath()).endsWith("/v.mp4"));
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        click(a.findViewById(R.id.btnCommit));
        until(() -> "下载成功".equals(toast()));
    }
}
