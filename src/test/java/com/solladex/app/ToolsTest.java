/*
 * Tests the launcher's tool cards and buttons and the rotation screen under Robolectric. Each tool
 * tap first asks for storage permission. tapAndGrant answers that request as granted through the
 * activity-result path, and picked then reports which screen or content picker opened, by request
 * code. Results delivered under those request codes must open the matching screen with the chosen
 * path. The rotation test runs real ffmpeg and ffprobe on a generated clip and polls the main
 * looper until the progress dialog gives way to a result dialog.
 */
package com.solladex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.hzw.doodle.DoodleParams;
import com.google.gson.Gson;
import com.solladex.app.frame.*;
import com.solladex.app.login.LoginFrame;
import com.solladex.base.HiManager;
import com.solladex.base.cache.InfoCache;
import com.solladex.base.entity.User;
import com.solladex.base.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * Short class name, relative to the app package, that picked returns when the parse screen
     * opens directly.
     */
    private static final String PARSE = ".frame.VideoParseFrame";

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity launcher() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return a;
    }

    /** Taps v: storage permission is asked first (nothing else opens), and granting runs the action. */
    private static void tapAndGrant(Activity a, View v) {
        v.performClick();
        idle();
        // Nothing may open before the grant; the asserts below check that the permission activity
        // is the only started intent.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", req.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Also clears the application queue so that later reads see only what the grant opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        int[] granted = new int[req.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Builds the answer the system permission screen sends, with every permission granted.
        // Dispatching it under the requestPermissions prefix routes it to the activity's
        // permission callback.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                req.requestedPermissions).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted);
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", req.requestCode,
                Activity.RESULT_OK, answer);
        idle();
    }

    /** What the last tap opened: a screen's name, or a picker's request code ("+": multiple). */
    private static String picked(Activity a) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A component means a screen opened directly. Otherwise it must be a GET_CONTENT picker,
        // reported as its request code plus "+" when several items may be chosen, e.g. "10015+".
        if (r.intent.getComponent() != null) return r.intent.getComponent().getShortClassName();
        assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
        return r.requestCode + (r.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false) ? "+" : "");
    }

    private static Intent started(Class<?> screen) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void cardsShowInOrderAndEachTapAsksThenOpensItsPicker() {
        MainActivity a = launcher();
        ViewPager cards = a.findViewById(R.id.pager);
        String[] titles = {"图片加水印", "短视频去水印", "AI图片去水印", "视频去水印", "视频加水印"};
        // Expected result per card in card order; the second card opens the parse screen instead
        // of a picker.
        String[] codes = {"10012", PARSE, "10011", "10016", "10018"};
        for (int i = 0; i < 5; i++) {
            cards.setCurrentItem(i, false);
            // Measuring and laying out again makes child positions match the new item. The shown
            // card is the child whose left edge equals scrollX.
            cards.measure(View.MeasureSpec.makeMeasureSpec(cards.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cards.getHeight(), View.MeasureSpec.EXACTLY));
            cards.layout(cards.getLeft(), cards.getTop(), cards.getRight(), cards.getBottom());
            View card = null;
            for (int c = 0; c < cards.getChildCount(); c++) {
                if (cards.getChildAt(c).getLeft() == cards.getScrollX()) card = cards.getChildAt(c);
            }
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.title)).getText().toString());
            tapAndGrant(a, card);
            assertEquals(codes[i], picked(a));
        }
    }

    @Test
    public void toolButtonsAskThenOpenPickersAndConcatResultPassesEveryPath() {
        MainActivity a = launcher();
        // Parallel to codes below. Only concat allows several picks, and the douyin button opens
        // the parse screen.
        int[] ids = {R.id.main_photo_delogo, R.id.main_photo_addphoto, R.id.main_video_compress,
                R.id.main_video_cut_time, R.id.main_video_concat, R.id.main_video_delogo,
                R.id.main_video_complex, R.id.main_video_addlogo, R.id.main_video_cut_size,
                R.id.main_video_mirror, R.id.main_video_trans, R.id.main_video_gif,
                R.id.main_video_mp3, R.id.main_video_mp4, R.id.main_video_douyin};
        String[] codes = {"10011", "10012", "10013", "10014", "10015+", "10016", "10017", "10018",
                "10019", "10021", "10022", "10023", "10025", "10026", PARSE};
        for (int i = 0; i < ids.length; i++) {
            tapAndGrant(a, a.findViewById(ids[i]));
            assertEquals(codes[i], picked(a));
        }
        // A second concat tap is answered with a two-item ClipData. VideoConcatFrame must get both
        // paths, in order, in its path extra.
        tapAndGrant(a, a.findViewById(R.id.main_video_concat));
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File("/v/a.mp4")));
        clip.addItem(new ClipData.Item(Uri.fromFile(new File("/v/b.mp4"))));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
        assertEquals(Arrays.asList("/v/a.mp4", "/v/b.mp4"),
                started(VideoConcatFrame.class).getStringArrayListExtra("path"));
    }

    @Test
    public void pickerResultsOpenTheirScreensByRequestCode() {
        MainActivity a = launcher();
        // Pairs of request code and expected screen. 10015 is left to the concat test above.
        Object[] routes = {10012, PhotoAddlogoFrame.class, 10011, DoodlePhotoFrame.class,
                10013, VideoCompressFrame.class, 10014, VideoTrimmerFrame.class,
                10016, VideoDelogoFrame.class, 10017, VideoComplexFrame.class,
                10018, VideoAddLogoFrame.class, 10019, VideoCutSizeFrame.class,
                10020, VideoSpeedFrame.class, 10021, VideoMirrorFrame.class,
                10022, VideoTransposeFrame.class, 10023, Video2GifFrame.class,
                10025, VideoMP3Frame.class, 10026, VideoMP4Frame.class};
        for (int i = 0; i < routes.length; i += 2) {
            // i makes each path distinct, e.g. /sdcard/in0.mp4 then /sdcard/in2.mp4, so a stale
            // intent cannot match.
            String path = "/sdcard/in" + i + ".mp4";
            Intent data = new Intent().setData(Uri.fromFile(new File(path)));
            shadowOf(a).callOnActivityResult((Integer) routes[i], Activity.RESULT_OK, data);
            Intent opened = started((Class<?>) routes[i + 1]);
            assertEquals(path, opened.getStringExtra("path"));
            if (routes[i + 1] == DoodlePhotoFrame.class) {
                // The doodle screen also carries the path inside its DoodleParams.
                DoodleParams p = opened.getParcelableExtra("key_doodle_params");
                assertEquals(path, p.mImagePath);
            }
        }
        // A result without data opens nothing.
        shadowOf(a).callOnActivityResult(10013, Activity.RESULT_OK, null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Under the huawei channel, code 10011 opens PhotoDelogoFrame instead of the doodle
        // screen.
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");
        shadowOf(a).callOnActivityResult(10011, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/p/x.jpg"))));
        assertEquals("/p/x.jpg", started(PhotoDelogoFrame.class).getStringExtra("path"));
    }

    // Rotation screen

    private static VideoTransposeFrame rotator(String path) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoTransposeFrame.class);
        VideoTransposeFrame a = Robolectric.buildActivity(VideoTransposeFrame.class, i.putExtra("path", path))
                .setup().get();
        idle();
        return a;
    }

    /**
     * Returns the first output line and fails unless the command exits 0; stderr is merged so
     * errors show in that line.
     */
    private static String run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        assertEquals(0, p.waitFor());
        return out;
    }

    /**
     * Progress of the dialog commitAndWait watched, read after it has been replaced.
     */
    private static int progress;

    /** Taps commit and waits for the ffmpeg run to end in a dialog; returns its message. */
    private static String commitAndWait(Activity a) throws Exception {
        a.findViewById(R.id.btnCommit).performClick();
        idle();
        ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Polls up to 300 times 50 ms, about 15 s, until another dialog replaces the progress
        // dialog.
        for (int t = 0; t < 300 && ShadowDialog.getLatestDialog() == bar; t++) {
            Thread.sleep(50);
            idle();
        }
        progress = bar.getProgress();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void rotatesSignedInSavesAndReportsErrors() throws Exception {
        // A one-second 64x48 clip from ffmpeg's lavfi test source gives a real input.
        File dir = Files.createTempDirectory("rot").toFile();
        String in = new File(dir, "in.mp4").getPath();
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=25:duration=1",
                "-pix_fmt", "yuv420p", in);
        VideoTransposeFrame a = rotator(in);
        TextView commit = a.findViewById(R.id.btnCommit);
        assertEquals(in, shadowOf((android.widget.VideoView) a.findViewById(R.id.mVideoView)).getVideoURIString());
        // Commit with no direction only toasts. With 90 chosen but no user cached, it opens
        // LoginFrame.
        commit.performClick();
        idle();
        assertTrue(ShadowToast.showedToast("请选择翻转方向"));
        a.findViewById(R.id.btn90).performClick();
        commit.performClick();
        idle();
        started(LoginFrame.class);

        // With a user in the cache, the runs below proceed without LoginFrame.
        User user = new Gson().fromJson("{\"id\":1,\"nick_name\":\"n\",\"token\":\"t\"}", User.class);
        HiManager.getBean(InfoCache.class).setUserInfo(user);
        int[] buttons = {R.id.btn90, R.id.btn180, R.id.btn270};
        // Expected width,height per button: 90 and 270 turn 64x48 into 48,64, and 180 keeps 64,48.
        String[] sizes = {"48,64", "64,48", "48,64"};
        String out = null;
        for (int b = 0; b < 3; b++) {
            // A fresh screen per direction makes each run start from the input clip.
            a = rotator(in);
            a.findViewById(buttons[b]).performClick();
            assertEquals("处理成功", commitAndWait(a));
            assertTrue(progress > 0);
            commit = a.findViewById(R.id.btnCommit);
            // After success, commit turns into the save action and the video view plays the
            // output, whose size ffprobe checks.
            assertEquals("保存到本地", commit.getText().toString());
            out = shadowOf((android.widget.VideoView) a.findViewById(R.id.mVideoView)).getVideoURIString();
            assertEquals(sizes[b], run("ffprobe", "-v", "error", "-select_streams", "v:0",
                    "-show_entries", "stream=width,height", "-of", "csv=p=0", out));
        }
        // Saving puts the last output in the camera directory under the same file name.
        commit.performClick();
        idle();
        assertTrue(ShadowToast.showedToast("已保存到系统相册"));
        assertTrue(new File(FileUtils.getCameraDirectory(), new File(out).getName()).length() > 0);

        // Text in an .mp4 file makes the ffmpeg run fail, and the result dialog shows the error
        // prefix.
        File notVideo = new File(dir, "bad.mp4");
        Files.write(notVideo.toPath(), "not a video".getBytes());
        a = rotator(notVideo.getPath());
        a.findViewById(R.id.btn180).performClick();
        assertTrue(commitAndWait(a).startsWith("出错了 onError："));
    }
}
