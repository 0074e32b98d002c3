/*
 * Lets a signed-in user rotate the video given by the "path" bundle entry by 90, 180 or 270
 * degrees and then copy the result into the camera folder. The commit button's label doubles as
 * state: with "开始旋转" or the initial label a tap runs an FFmpeg command built by CmdUtil into the
 * cache folder, and after a successful run it reads "保存到本地" and a tap copies that output out.
 * Picking another direction resets the label, so the next tap rotates again. Preview playback uses
 * the same prepare, complete and play-toggle listeners as the parse page.
 */
package com.solladex.app.frame;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solladex.app.HiVideoPage;
import com.solladex.app.R;
import com.solladex.app.ui.ZVideoView;
import com.solladex.app.util.ActivityUtil;
import com.solladex.app.util.CmdUtil;
import com.solladex.app.util.Util;
import com.solladex.base.HiManager;
import com.solladex.base.cache.InfoCache;
import com.solladex.base.util.FileUtils;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

/**
 * 视频旋转
 */
public class VideoTransposePage extends HiVideoPage {


    @Bind(R.id.mVideoView)
    ZVideoView mVideoView;
    @Bind(R.id.mPlayView)
    ImageView mPlayView;
    @Bind(R.id.mLinearVideo)
    RelativeLayout mLinearVideo;
    @Bind(R.id.btn90)
    RadioButton btn90;
    @Bind(R.id.btn180)
    RadioButton btn180;
    @Bind(R.id.btn270)
    RadioButton btn270;
    @Bind(R.id.btnCommit)
    TextView btnCommit;
    /**
     * Empty until the first rotation; the save branch joins it to outPath, so saving relies on a
     * rotation having finished first.
     */
    String outName = "";
    /**
     * Rotated files are written here, and only the explicit save copies them into the camera
     * directory.
     */
    String outPath = FileUtils.getCamCacheDirectory();
    String path;

    public VideoTransposePage(Activity activity) {
        super(activity);
    }

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.frame_video_trans, null);
        ButterKnife.bind(this, rootView);
        // The bundle must carry a "path" entry; the same string is both the preview URI and the
        // FFmpeg input.
        path = mBundle.getString("path");
        setUpListeners();
        Uri uri = Uri.parse(path);
        mVideoView.setVideoURI(uri);
        mVideoView.requestFocus();
        return rootView;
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

        //换了方向就重新旋转，不再保存上一次的结果
        CompoundButton.OnCheckedChangeListener directionListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This label is the mode flag that onViewClicked compares against, so changing it
                // makes the next commit rotate instead of save.
                btnCommit.setText("开始旋转");
            }
        };
        btn90.setOnCheckedChangeListener(directionListener);
        btn180.setOnCheckedChangeListener(directionListener);
        btn270.setOnCheckedChangeListener(directionListener);
    }

    //视频播放完毕
    private void videoCompleted() {
        setPlayPauseViewIcon(false);
    }

    //根据播放状态切换播放/暂停图标
    private void setPlayPauseViewIcon(boolean isPlaying) {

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

        setPlayPauseViewIcon(mVideoView.isPlaying());
    }

    //视频准备完毕
    private void videoPrepared() {
        mVideoView.seekTo(0);
    }

    @OnClick({R.id.btnCommit})
    public void onViewClicked() {
        // Without a chosen direction nothing runs, which also means commands is always assigned
        // before FFmpeg is invoked.
        if (!btn90.isChecked() && !btn180.isChecked() && !btn270.isChecked()) {
            Util.showToastTip("请选择翻转方向");
            return;
        }
        if (HiManager.getBean(InfoCache.class).getUserInfo() == null) {
            ActivityUtil.launchLoginActivity();
        } else if (TextUtils.equals(btnCommit.getText().toString(), "保存到本地")) {
            FileUtils.copyFile(getContext(), outPath + outName, FileUtils.getCameraDirectory(), outName);
            Util.showToastTip("已保存到系统相册");
        } else {
            openProgressDialog();
            // A fresh timestamped name per run keeps earlier outputs from being overwritten.
            outName = "transpose" + System.currentTimeMillis() + ".mp4";
            String[] commands = null;
            // The checks are separate ifs: 270 passes type 2, 180 passes type 0 and 90 passes type
            // 1; if several were checked, the last matching check, btn90, decides the command.
            int type=0;
            if (btn270.isChecked()) {
                type=2;
                commands = CmdUtil.transposeVideo(path, type, outPath + outName);
            }
            if (btn180.isChecked()) {
                commands = CmdUtil.transposeVideo(path, type, outPath + outName);
            }
            if (btn90.isChecked()) {
                type=1;
                commands = CmdUtil.transposeVideo(path, type, outPath + outName);
            }
            // FFmpeg runs through RxFFmpegInvoke, and the subscriber closes the progress dialog in
            // its finish, cancel and error paths before showing a result dialog.
            RxFFmpegInvoke.getInstance()
                    .runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
                @Override
                public void onFinish() {
                    if (mProgressDialog != null) {
                        mProgressDialog.cancel();
                    }
                    showDialog("处理成功");
                    // Switching the label arms the save branch for the next tap, and the preview
                    // is reloaded from the rotated file.
                    btnCommit.setText("保存到本地");
                    Uri uri = Uri.parse(outPath + outName);
                    mVideoView.setVideoURI(uri);
                    mVideoView.requestFocus();
                }

                @Override
                public void onProgress(int progress, long progressTime) {

                    if (mProgressDialog != null) {
                        mProgressDialog.setProgress(progress);
                        // Elapsed seconds since startTime, e.g. 3200 ms gives 3, are shown next to
                        // the FFmpeg progress value.
                        String duration = Util.convertSecondsToTime((System.currentTimeMillis() - startTime) / 1000);
                        mProgressDialog.setMessage("耗时" + duration + "秒");
                    }
                }

                @Override
                public void onCancel() {
                    if (mProgressDialog != null) {
                        mProgressDialog.cancel();
                    }
                    showDialog("已取消");
                }

                @Override
                public void onError(String message) {
                    if (mProgressDialog != null) {
                        mProgressDialog.cancel();
                    }
                    // The FFmpeg message is shown to the user as is, and the label stays unchanged
                    // so the next tap retries the rotation.
                    showDialog("出错了 onError：" + message);
                }
            });
        }

    }


    @Override
    protected void loadingTask() {

    }

    @Override
    protected boolean isNeedLoadTask() {
        // The page needs no data load, since all content comes from the bundle path and local
        // processing.
        return false;
    }

    @Override
    protected void loadingMoreItemTask() {

    }

    @Override
    protected boolean isShowEmptyView() {
        return false;
    }


}
