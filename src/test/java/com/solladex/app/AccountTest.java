/*
 * Drives the launcher screen under Robolectric against a local MockWebServer that acts as the
 * backend. It checks the account header, sign-in, logout, account deletion, the menu rows and a
 * page message. One class-wide dispatcher builds every answer from the mutable static fields user
 * and version, keeps the last request per path in seen, and counts login calls in logins. Tests
 * set those fields before start(...) and read them back afterwards. start resets the cache and the
 * request log before opening an activity, and tearDown destroys every activity opened during the
 * test.
 */
package com.solladex.app;

import static com.solladex.app.VideoParseTest.LINK;
import static com.solladex.app.VideoParseTest.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solladex.app.frame.*;
import com.solladex.app.login.LoginFrame;
import com.solladex.base.HiManager;
import com.solladex.base.cache.InfoCache;
import com.solladex.base.entity.ChannelInfo;
import com.solladex.base.manager.SharedPrefManager;
import com.solladex.ui.base.permission.PermissionActivity;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Body of the user/info answer; null makes the dispatcher send the code-1 error envelope
     * instead. setUp resets it to null.
     */
    static volatile String user;
    /**
     * version_code reported by version/latest; setUp sets 2, and a test lowers it to 1 to reach
     * the up-to-date path.
     */
    static volatile int version;
    /**
     * Every controller that start creates, so tearDown can shut each one down.
     */
    static final List<ActivityController<MainActivity>> open = new ArrayList<>();
    /**
     * Last request per path with the leading slash and query removed, keyed like "user/info". It
     * is a ConcurrentHashMap because the server thread writes while the test thread reads.
     */
    static final Map<String, RecordedRequest> seen = new ConcurrentHashMap<>();
    /**
     * Number of requests whose path starts with login/; a test zeroes it to count one flow.
     */
    static final AtomicInteger logins = new AtomicInteger();

    /**
     * User JSON with id 7, nick name Ann and the given token. end is inserted unquoted, so callers
     * pass "null" or an already quoted date string.
     */
    static String u(String token, String end) {
        return "{\"id\":7,\"nick_name\":\"Ann\",\"image_url\":\"http://127.0.0.1:1/a.png\",\"token\":\"" + token
                + "\",\"pic_score\":5,\"user_end_time\":" + end + "}";
    }

    /**
     * Runs once for the class, so all tests share this server and the static fields it reads.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // "/user/info?x=1" becomes "user/info": substring(1) drops the slash and the split
                // drops the query.
                String p = r.getPath().substring(1).split("\\?")[0];
                seen.put(p, r);
                if (p.startsWith("login/")) logins.incrementAndGet();
                // Chooses the payload by path. login/<way> answers a user whose token is <way>,
                // because substring(6) skips "login/". Any other path gets the string "null",
                // which is still wrapped as data.
                String data = p.equals("channel/info") ? "{\"open_pay\":1,\"wx_im_account\":\"kf_wx\",\"qq_im_account\":\"10001\"}"
                        : p.equals("version/latest") ? "{\"version_code\":" + version + ",\"version_name\":\"1.1\",\"download_url\":\"http://x/a.apk\"}"
                        : p.startsWith("login/") ? u(p.substring(6), "null")
                        : p.equals("video/parse") ? "{\"video_url\":\"http://127.0.0.1:1/v.mp4\"}"
                        : p.equals("user/info") ? user : p.equals("banner/list") ? "[]" : "null";
                // data is null only for user/info while user is null. That is the only code-1
                // answer, and its msg is the toast that start(false) waits for. Every other answer
                // is code 0 with data.
                return new MockResponse().setBody(data == null ? "{\"code\":1,\"msg\":\"未登录\"}"
                        : "{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}");
            }
        });
        server.start();
        // Publishes the server root URL, which ends in "/", as solladex.api.url so the app's
        // requests reach the dispatcher.
        System.setProperty("solladex.api.url", server.url("/").toString());
    }

    @Before
    public void setUp() throws Exception {
        user = null;
        version = 2;
        // Waits until channel info is cached, because tests read it, replace it and restore it.
        until(() -> cache().getChannelInfo() != null);
    }

    /** Closes the screens so that their pages stop receiving page messages. */
    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : open) {
            c.pause().stop().destroy();
        }
        open.clear();
    }

    static InfoCache cache() {
        return HiManager.getBean(InfoCache.class);
    }

    static SharedPrefManager prefs() {
        return HiManager.getBean(SharedPrefManager.class);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The launcher, signed in with token t1 (user/info answered) or signed out; waits for user/info. */
    static MainActivity start(boolean signedIn) throws Exception {
        if (signedIn) {
            // The token must be stored before the activity is built so that the user/info request
            // carries token t1.
            prefs().saveStringValue("token", "t1");
        }
        // Clearing cached user data and the request log makes each start see a fresh user/info
        // exchange.
        cache().clearUserData();
        seen.clear();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        open.add(c);
        MainActivity a = c.get();
        // Signed in, this waits for Ann from user/info, so user must be set first. Signed out, it
        // waits for the toast from the code-1 answer.
        until(() -> signedIn ? "Ann".equals(text(a, R.id.notice_name)) : "未登录".equals(toast()));
        return a;
    }

    static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int shown(MainActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Taps a row; the debouncing listener needs the looper idle in between. */
    static void click(MainActivity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(View v) {
        v.performClick();
        // Advances 800 ms of looper time so that the next tap falls outside the debounce window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers a package so that the app's install check for that client succeeds.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static Intent started() {
        // Pops the next activity intent started by the application; it is null when none is
        // queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void headerFollowsUserAndChannel() throws Exception {
        // Signed out, the name reads 请登录 and the favor, logout and score rows are hidden.
        MainActivity a = start(false);
        assertEquals("请登录", text(a, R.id.notice_name));
        for (int id : new int[]{R.id.notice_favor, R.id.social_setting_logout, R.id.use_score}) {
            assertEquals(View.GONE, shown(a, id));
        }
        // A quoted future end time makes the VIP row show it after its label.
        user = u("t1", "\"2030-01-01 00:00:00\"");
        a = start(true);
        // The token saved by start(true) reaches the server as a header.
        assertEquals("t1", seen.get("user/info").getHeader("token"));
        assertEquals(View.VISIBLE, shown(a, R.id.notice_favor));
        assertEquals(View.VISIBLE, shown(a, R.id.notice_buy_view));
        assertEquals("图片使用次数：5", text(a, R.id.use_score));
        assertEquals("VIP到期时间：2030-01-01 00:00:00", text(a, R.id.use_time));
        // With user_end_time null, the expiry text is empty.
        user = u("t1", "null");
        assertEquals("", text(start(true), R.id.use_time));
        // The original channel info is kept for restoring. open_pay 0 hides the buy, score and
        // expiry rows.
        ChannelInfo open = cache().getChannelInfo();
        cache().setChannelInfo(new Gson().fromJson("{\"open_pay\":0}", ChannelInfo.class));
        a = start(true);
        for (int id : new int[]{R.id.notice_buy_view, R.id.use_score, R.id.use_time}) {
            assertEquals(View.GONE, shown(a, id));
        }
        cache().setChannelInfo(open);
        // With channel metadata set to huawei, the buy row stays hidden even though pay is open
        // again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.solladex.app").applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");
        assertEquals(View.GONE, shown(start(true), R.id.notice_buy_view));
    }

    @Test
    public void signInWithWeChatOrQQ() throws Exception {
        MainActivity a = start(false);
        // Tapping the avatar while signed out opens a bottom sheet with the WeChat and QQ ways.
        click(a, R.id.notice_avatar_view);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        sheet.findViewById(R.id.wx).performClick();
        assertEquals("请安装微信客户端", toast());
        // A tap right after another is ignored, so the toast still names WeChat. Only after 700 ms
        // of real sleep does the QQ tap report QQ missing.
        sheet.findViewById(R.id.qq).performClick();
        assertEquals("请安装微信客户端", toast());
        Thread.sleep(700);
        sheet.findViewById(R.id.qq).performClick();
        assertEquals("请安装QQ客户端", toast());
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        // With both clients installed, each way signs in. The server answers login/<way> with
        // token <way>, so the saved token equals the way. Logout ends each round so the next one
        // starts signed out.
        for (String way : new String[]{"wx", "qq"}) {
            Thread.sleep(700);
            click(a, R.id.notice_avatar_view);
            ShadowDialog.getLatestDialog().findViewById(way.equals("wx") ? R.id.wx : R.id.qq).performClick();
            until(() -> "Ann".equals(text(a, R.id.notice_name)));
            assertEquals(View.VISIBLE, shown(a, R.id.notice_favor));
            assertEquals(way, prefs().getStringValue("token"));
            click(a, R.id.social_setting_logout);
        }
    }

    @Test
    public void parseTabSendsSignedOutUserToLoginFrameAndBack() throws Exception {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("t", LINK));
        MainActivity a = start(false);
        // A clipboard link makes the launcher show a dialog. For a signed-out user, its positive
        // button opens LoginFrame.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent login = started();
        assertEquals(LoginFrame.class.getName(), login.getComponent().getClassName());
        LoginFrame frame = Robolectric.buildActivity(LoginFrame.class, login).setup().get();
        install("com.tencent.mm");
        // Zeroed here so the assertion below counts only the login caused by this tap.
        logins.set(0);
        tap(frame.findViewById(R.id.wx));
        // LoginFrame finishes on the tap, and the launcher then shows the signed-in header.
        assertTrue(frame.isFinishing());
        until(() -> "Ann".equals(text(a, R.id.notice_name)));
        assertEquals(7, cache().getUserInfo().getId());
        assertEquals("wx", prefs().getStringValue("token"));
        assertEquals(1, logins.get());
        // The parse tab is reached as the parent of its banner container, and its content field
        // already holds the clipboard link.
        View parseTab = (View) a.findViewById(R.id.banner_container).getParent();
        assertEquals(LINK, ((TextView) parseTab.findViewById(R.id.content)).getText().toString());
        tap(parseTab.findViewById(R.id.collectBtn));
        until(() -> seen.containsKey("video/parse"));
        // The request body is form-encoded, so the link appears percent-escaped.
        assertTrue(seen.get("video/parse").getBody().readUtf8().contains("https%3A%2F%2Fv.test%2Fabc"));
    }

    @Test
    public void logoutAndDeleteAccount() throws Exception {
        MainActivity a = start(false);
        // Logging out while signed out only shows a toast.
        click(a, R.id.social_setting_logout);
        assertEquals("请先登陆账号", toast());
        user = u("t1", "null");
        a = start(true);
        click(a, R.id.social_setting_logout);
        assertNull(cache().getUserInfo());
        // Joining both prefs checks that id and token are each empty.
        assertEquals("", prefs().getStringValue("id") + prefs().getStringValue("token"));
        assertEquals("请登录", text(a, R.id.notice_name));
        assertEquals(View.GONE, shown(a, R.id.notice_favor));
        a = start(true);
        // The out row asks for confirmation. Confirming clears the user at once, and the success
        // toast comes later, so it is awaited.
        click(a, R.id.notice_out_view);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(cache().getUserInfo());
        assertEquals("请登录", text(a, R.id.notice_name));
        until(() -> "注销成功".equals(toast()));
        // The delete request sends the cached id 7 as a form body.
        assertEquals("id=7", seen.get("user/delete").getBody().readUtf8());
    }

    @Test
    public void rowsOpenScreensAndServices() throws Exception {
        MainActivity a = start(false);
        // Rows, screens and titles are parallel arrays read with the same index.
        int[] rows = {R.id.notice_buy_view, R.id.notice_privacy_view, R.id.notice_agreement_view, R.id.notice_about_view};
        Class<?>[] screens = {BuyVipFrame.class, PrivacyFrame.class, AgreementFrame.class, AboutFrame.class};
        String[] names = {"开通会员", "隐私政策", "用户协议", "关于我们"};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            Intent screen = started();
            assertEquals(screens[i].getName(), screen.getComponent().getClassName());
            // Each screen is built to read its action-bar title, which needs it cast to
            // PermissionActivity.
            PermissionActivity plain = Robolectric.buildActivity(screens[i].asSubclass(PermissionActivity.class), screen).setup().get();
            assertEquals(names[i], plain.getSupportActionBar().getTitle());
        }
        // my_product first asks for storage permission, which shows up as a started permission
        // activity. Reporting the permission granted then opens MyProductFrame.
        click(a, R.id.my_product);
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
        assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE, ask.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        assertEquals(MyProductFrame.class.getName(), started().getComponent().getClassName());

        // With version_code 2, an update dialog appears and its positive button opens
        // download_url. With 1, only the toast 已是最新版本 appears.
        click(a, R.id.notice_update_view);
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("http://x/a.apk", started().getDataString());
        version = 1;
        click(a, R.id.notice_update_view);
        until(() -> "已是最新版本".equals(toast()));

        // Before QQ is installed the row only toasts. Once the mqqwpa intent resolves, it opens a
        // chat with uin 10001 from qq_im_account.
        click(a, R.id.notice_qq_view);
        assertEquals("请先安装QQ", toast());
        install("com.tencent.mobileqq");
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "Chat";
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10001"));
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(chat, qq);
        click(a, R.id.notice_qq_view);
        assertEquals(chat.getData(), started().getData());

        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // With activity checks on, starting an unresolvable intent fails. The row still copies
        // kf_wx and then reports WeChat as missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(a, R.id.notice_wx_view);
        assertEquals("kf_wx", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", toast());
        ComponentName ui = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        main.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(ui);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(ui, main);
        // Once LauncherUI resolves and channel info is cleared, the row copies example_wx_id and
        // starts that component.
        cache().setChannelInfo(null);
        click(a, R.id.notice_wx_view);
        assertEquals("example_wx_id", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(ui, started().getComponent());
    }

    @Test
    public void message5043RefreshesUserAndToken() throws Exception {
        start(false);
        // The page message with what 5043 makes the app fetch user/info again, and the token
        // stored afterwards is t2 from this user.
        user = u("t2", "null");
        Message m = Message.obtain();
        m.what = 5043;
        HiVideoPage.sendPageMessage(m);
        until(() -> "t2".equals(prefs().getStringValue("token")));
        assertEquals(7, cache().getUserInfo().getId());
    }
}
