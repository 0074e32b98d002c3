/*
 * Lets a signed-in user turn a pasted or clipboard video link into a playable preview and then
 * save that video to the camera folder. A link reaches parseVideo either from the collect button
 * or from the clipboard dialog, which createContentView and onResume raise. parseVideo's success
 * callback shows the player, wires the playback listeners and points the commit button at
 * parseAndDownloadVideo. That method lets the download run only for an unexpired membership or
 * while the shared PhoApplication.isAllow flag is set, and the download's progress callback clears
 * that flag.
 */
package com.solladex.app.frame;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solladex.app.HiVideoPage;
import com.solladex.app.PhoApplication;
import com.solladex.app.R;
import com.solladex.app.login.LoginFrame;
import com.solladex.app.util.ActivityUtil;
import com.solladex.app.util.AppChannelUtil;
import com.solladex.app.util.Util;
import com.solladex.base.HiManager;
import com.solladex.base.cache.InfoCache;
import com.solladex.base.entity.ParseInfo;
import com.solladex.base.entity.User;
import com.solladex.base.http.CommonMethods;
import com.solladex.base.http.subscribers.LoadingSubscriber;
import com.solladex.base.http.subscribers.SubscriberOnNextListener;
import com.solladex.base.util.CallBackUtil;
import com.solladex.base.util.FileUtils;
import com.solladex.base.util.OkhttpUtil;
import com.solladex.base.util.StringUtil;
import com.solladex.ui.base.permission.PermissionActivity;

import java.io.File;

import okhttp3.Call;

/**
 * 解析视频链接并下载视频
 */
public class VideoParsePage extends HiVideoPage {


    /**
     * Link text: the collect button reads it, and the clipboard dialog fills it before parsing.
     */
    @Bind(R.id.contentView)
    AppCompatEditText contentView;
    @Bind(R.id.tipTextView)
    TextView tipTextView;
    @Bind(R.id.tipView)
    LinearLayout tipView;
    @Bind(R.id.mVideoView)
    VideoView mVideoView;
    @Bind(R.id.mPlayView)
    ImageView mPlayView;
    @Bind(R.id.videoView)
    RelativeLayout videoView;
    @Bind(R.id.btnCommit)
    TextView btnCommit;
    private FrameLayout mBannerContainer;
    public VideoParsePage(Activity activity) {
        super(activity);
    }

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.frame_video_douyin, null);
        ButterKnife.bind(this, rootView);
        // Offers the clipboard contents only when they are non-empty and Util.getCompleteUrl finds
        // a link in them.
        String text = Util.paste(getContext());
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(Util.getCompleteUrl(text))) {
            showTextDialog(text);
        }
        return rootView;
    }

    @Override
    protected void loadingTask() {

    }

    @Override
    protected boolean isNeedLoadTask() {
        return false;
    }

    @Override
    protected void loadingMoreItemTask() {

    }

    @Override
    protected boolean isShowEmptyView() {
        return false;
    }

    @OnClick({R.id.collectBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collectBtn:
                // Checks run in order: an empty field stops with a prompt before the login state
                // matters, and only a signed-in user reaches parseVideo.
                User user=HiManager.getBean(InfoCache.class).getUserInfo();
                if(TextUtils.isEmpty(contentView.getText().toString())){
                    Util.showToastTip("请输入视频连接");
                }else if(user==null){
                    Util.showToastTip("请先登录账号");
                    ActivityUtil.launchActivity(getContext(), LoginFrame.class);
                }else{
                    parseVideo(contentView.getText().toString());
                }
                break;
        }
    }
    private void parseVideo(String url) {
        // LoadingSubscriber wraps the listener, so only a successful result reaches onNext and
        // updates the page.
        HiManager.getBean(CommonMethods.class).parseVideo(new LoadingSubscriber<ParseInfo>(new SubscriberOnNextListener<ParseInfo>() {
            @Override
            public void onNext(ParseInfo info) {
                tipView.setVisibility(View.GONE);
                Util.showToastTip("视频正在缓冲，请稍等下~");
                videoView.setVisibility(View.VISIBLE);
                btnCommit.setVisibility(View.VISIBLE);
                // Setting the path prepares the player, and the prepared listener then seeks to
                // the start without playing, so the user starts playback with mPlayView.
                mVideoView.setVideoPath(info.getVideo_url());
                setUpListeners();
                // The commit listener is replaced on every successful parse, so it always
                // downloads the most recently parsed video_url.
                btnCommit.setOnClickListener(v -> {
                    parseAndDownloadVideo(info.getVideo_url());
                });
            }
        }),url);
    }

    //设置控制的监听器
    private void setUpListeners() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                videoPrepared();
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoCompleted();
            }
        });

        mPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideoOrPause();
            }
        });
    }

    //视频播放完毕
    private void videoCompleted() {
        setPlayPauseViewIcon(false);
    }

    //根据播放状态切换播放/暂停图标
    private void setPlayPauseViewIcon(boolean isPlaying) {

        // The icon shows the action the next tap will take: a pause icon while playing, a play
        // icon otherwise.
        mPlayView.setImageResource(isPlaying ?
                R.drawable.ic_video_pause_black : R.drawable.ic_video_play_black);
    }

    //播放或暂停视频
    private void playVideoOrPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }

        // Reads isPlaying back from the view after start or pause instead of assuming the toggle
        // took effect.
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }

    //视频准备完毕
    private void videoPrepared() {
        mVideoView.seekTo(0);
    }

    private void pauseVideo() {
        // Only acts while playing, so a stopped or finished video keeps its current icon.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            setPlayPauseViewIcon(mVideoView.isPlaying());
        }
    }

    private void downLoadFile(String url) {
        // Playback is paused first so the preview does not keep running behind the progress
        // dialog.
        pauseVideo();
        openProgressDialog();
        // The name is the current millisecond count plus an extension, e.g. 1234567890123 gives
        // 1234567890123.mp4, so repeated downloads land in separate files.
        String fileName = System.currentTimeMillis() + ".mp4";
        OkhttpUtil.okHttpDownloadFile(url, new CallBackUtil.CallBackFile(FileUtils.getCameraDirectory(), fileName) {
            @Override
            public void onFailure(Call call, Exception e) {
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                Util.showToastTip("下载失败");
            }

            @Override
            public void onProgress(float progress, long total) {
                if (mProgressDialog != null) {
                    mProgressDialog.setProgress((int) progress);
                    // Elapsed time is measured from startTime in whole seconds, e.g. 65400 ms
                    // since start passes 65 to convertSecondsToTime.
                    String duration = Util.convertSecondsToTime((System.currentTimeMillis() - startTime) / 1000);
                    mProgressDialog.setMessage("耗时" + duration + "秒");
                    // Clearing this shared flag means a later download by a user without an active
                    // membership takes the non-member branch in parseAndDownloadVideo.
                    PhoApplication.isAllow = false;
                }
            }

            @Override
            public void onResponse(File file) {
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                Util.showToastTip("下载成功");
                // Rebuilds the path from the same directory and name given to CallBackFile, then
                // broadcasts a media-scan request so the gallery picks up the new file.
                File newFile = new File(FileUtils.getCameraDirectory() + File.separator + fileName);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(newFile));
                getContext().sendBroadcast(intent);
            }
        });
    }

    /**
     * Confirms before using clipboard text; the back button only closes the dialog, and confirm
     * also puts the text into contentView.
     */
    public void showTextDialog(final String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("要提取剪贴板中的视频连接吗？");
        builder.setMessage(content);
        builder.setNegativeButton(getResources().getString(R.string.back_up), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is copied into the field before the login check, so after signing in
                // the user can parse it with the collect button.
                User user=HiManager.getBean(InfoCache.class).getUserInfo();
                contentView.setText(content);
                if(user==null){
                    Util.showToastTip("请先登录账号");
                    ActivityUtil.launchActivity(getContext(), LoginFrame.class);
                }else{
                    parseVideo(content);

                    dialog.dismiss();
                }

            }
        });
        builder.show();
    }

    /**
     * Posting defers the clipboard read until the queued run, and every resume with a link on the
     * clipboard raises the dialog again.
     */
    public void onResume() {
        this.post(new Runnable() {
            @Override
            public void run() {
                String text = Util.paste(getContext());
                if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(Util.getCompleteUrl(text))) {
                    showTextDialog(text);
                }
            }
        });
    }

    private void parseAndDownloadVideo(String url) {
        User user=HiManager.getBean(InfoCache.class).getUserInfo();
        // 会员未过期时才可直接下载
        boolean isVip = user != null && user.getUser_end_time() != null && !TextUtils.isEmpty(user.getUser_end_time())
                && StringUtil.timeToStamp(user.getUser_end_time()) > System.currentTimeMillis();
        if(isVip||PhoApplication.isAllow){
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ((PermissionActivity) mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                @Override
                public void superPermission() {
                    downLoadFile(url);
                }
            }, R.string.perm_storage, permissions);
        }else {
            // Non-members on one specific channel id get an ad dialog; all other channels are told
            // the membership has expired and sent to BuyVipFrame.
            if (AppChannelUtil.getChannelId().equals("huawei")) {
                showADDialog(mActivity);
            } else {
                Util.showToastTip("会员已到期");
                ActivityUtil.launchActivity(getContext(), BuyVipFrame.class);
            }
        }

    }


}
