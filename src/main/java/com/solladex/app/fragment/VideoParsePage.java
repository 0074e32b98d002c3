/*
 * Lets the user turn a pasted or clipboard video link into a downloadable file. The loading task
 * fills a banner carousel, and onResume offers to use any link found in the clipboard. Both the
 * collect button and the clipboard dialog require a cached user before calling parseVideo, whose
 * result opens showVideoDialog. That dialog stores its VideoView and play icon in fields that the
 * playback helpers and downLoadFile then use, so those helpers assume a preview dialog has already
 * been shown.
 */
package com.solladex.app.fragment;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solladex.app.HiVideoPage;
import com.solladex.app.PhoApplication;
import com.solladex.app.R;
import com.solladex.app.frame.BuyVipFrame;
import com.solladex.app.login.LoginFrame;
import com.solladex.app.util.ActivityUtil;
import com.solladex.app.util.AppChannelUtil;
import com.solladex.app.util.Util;
import com.solladex.base.HiManager;
import com.solladex.base.cache.InfoCache;
import com.solladex.base.entity.Banner;
import com.solladex.base.entity.ParseInfo;
import com.solladex.base.entity.User;
import com.solladex.base.http.CommonMethods;
import com.solladex.base.http.subscribers.LoadingSubscriber;
import com.solladex.base.http.subscribers.NoLoadingSubscriber;
import com.solladex.base.http.subscribers.SubscriberOnNextListener;
import com.solladex.base.util.CallBackUtil;
import com.solladex.base.util.FileUtils;
import com.solladex.base.util.OkhttpUtil;
import com.solladex.base.util.StringUtil;
import com.solladex.ui.base.permission.PermissionActivity;
import com.solladex.ui.custom.banner.MBannerView;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class VideoParsePage extends HiVideoPage {
    @Bind(R.id.content)
    AppCompatEditText contentView;
    @Bind(R.id.banner)
    MBannerView bannerView;
    @Bind(R.id.banner_container)
    FrameLayout mBannerContainer;
    /**
     * Reassigned each time showVideoDialog inflates a dialog, so the playback helpers always act
     * on the most recent preview.
     */
    ImageView mPlayView;
    VideoView mVideoView;

    public VideoParsePage(Activity mActivity) {
        super(mActivity);
    }

    @Override
    protected View createContentView() {
        // The layout is inflated without a parent, then bound so the annotated fields and the
        // collectBtn handler are attached before anything else touches them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_video_parse, null);
        ButterKnife.bind(this, view);
        // loadInsertAD runs for every channel id except one specific value.
        if (!AppChannelUtil.getChannelId().equals("xiaomi")) {
            loadInsertAD();
        }
        return view;
    }

    @Override
    protected boolean isNeedLoadTask() {
        return true;
    }

    @Override
    protected boolean isShowEmptyView() {
        return false;
    }

    @Override
    protected void loadingTask() {
        // The banner request shows no loading indicator, and the returned list is handed to
        // initBannerData.
        HiManager.getBean(CommonMethods.class).getBanner(new NoLoadingSubscriber<List<Banner>>(new SubscriberOnNextListener<List<Banner>>() {
            @Override
            public void onNext(List<Banner> data) {
                initBannerData(data);
            }
        }));
    }

    @Override
    protected void loadingMoreItemTask() {

    }

    public void onResume() {
        // Posting to contentView defers the clipboard read until the view's message queue runs it,
        // rather than doing it inside onResume itself.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                String content = Util.paste(getContext());
                // The prompt appears only when the clipboard holds text and Util.getCompleteUrl
                // extracts a URL from it; otherwise nothing happens. Because this runs on every
                // resume, the same clipboard text prompts again each time.
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(Util.getCompleteUrl(content))) {
                } else {
                    showTextDialog(content);
                }
            }
        });
    }

    /**
     * On confirm, the whole clipboard text is written into contentView, and the URL is extracted
     * from that field again before parsing.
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
                User user = HiManager.getBean(InfoCache.class).getUserInfo();
                contentView.setText(content);
                // Without cached user info, the text is still placed in the field, but parsing is
                // replaced by a login tip and the login screen.
                if (user == null) {
                    Util.showToastTip("请先登录账号");
                    ActivityUtil.launchActivity(getContext(), LoginFrame.class);
                } else {
                    String paramUrl = Util.getCompleteUrl(contentView.getText().toString());
                    parseVideo(paramUrl);
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * An empty list hides the carousel instead of initialising it; the list itself is assumed
     * non-null.
     */
    private void initBannerData(final List<Banner> banners) {
        if (banners.size() > 0) {
            bannerView.setBanners(banners);
            bannerView.initView();
            bannerView.setOnPosterClickListener(new MBannerView.IPosterClickListener() {
                @Override
                public void setOnPosterClick(int position) {
                    // Every poster tap first reports that banner's id to the server; the result is
                    // ignored, hence the empty onNext.
                    HiManager.getBean(CommonMethods.class).clickBanner(new NoLoadingSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                        }
                    }), banners.get(position).getId());
                    // Only a handle_page of "Web" has an action: its handle_param is opened as a
                    // URI with ACTION_VIEW. Any other value does nothing beyond the click report.
                    switch (banners.get(position).getHandle_page()) {
                        case "Web": {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(banners.get(position).getHandle_param());
                            intent.setData(content_url);
                            mActivity.startActivity(intent);
                            break;
                        }
                    }
                }
            });
        } else {
            bannerView.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.collectBtn)
    public void onViewClicked() {
        User user = HiManager.getBean(InfoCache.class).getUserInfo();
        if (TextUtils.isEmpty(contentView.getText().toString())) {
            Util.showToastTip("请输入视频连接");
        } else {
            if (user == null) {
                Util.showToastTip("请先登录账号");
                ActivityUtil.launchActivity(getContext(), LoginFrame.class);
            } else {
                parseVideo(contentView.getText().toString());
            }
        }
    }

    private void parseVideo(String paramUrl) {
        // LoadingSubscriber covers the request with a progress indicator; on success a buffering
        // tip is shown and the preview dialog opens with the returned ParseInfo.
        HiManager.getBean(CommonMethods.class).parseVideo(new LoadingSubscriber<ParseInfo>(new SubscriberOnNextListener<ParseInfo>() {
            @Override
            public void onNext(ParseInfo data) {
                Util.showToastTip("视频正在缓冲，请稍等下~");
                showVideoDialog(data);
            }
        }), paramUrl);
    }

    protected void showVideoDialog(final ParseInfo info) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_view, null);
        mVideoView = layout.findViewById(R.id.video_loader);
        // The VideoView streams from the parsed video URL, but playback waits until the play icon
        // is tapped.
        mVideoView.setVideoPath(info.getVideo_url());
        mPlayView = layout.findViewById(R.id.icon_video_play);
        setUpListeners();
        // Both buttons get null listeners here so the real handlers can be attached in onShow,
        // because getButton only returns them once the dialog is shown. A listener set directly on
        // the button replaces the default dismiss-on-click, so the dialog stays open when a
        // download is refused.
        final AlertDialog mDialog = new AlertDialog.Builder(mActivity).setView(layout).setPositiveButton("下载", null).setNegativeButton("取消", null).create();
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final Button positiveButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        User user = HiManager.getBean(InfoCache.class).getUserInfo();
                        boolean isLimitless = false;
                        if (user != null) {
                            // Membership counts as active only when an end time is present and
                            // StringUtil.timeToStamp of it lies after the current time. For
                            // example, an end time one day ahead passes, and one a second ago
                            // fails.
                            if (user.getUser_end_time() != null && !TextUtils.isEmpty(user.getUser_end_time())) {
                                if (StringUtil.timeToStamp(user.getUser_end_time()) > System.currentTimeMillis()) {
                                    isLimitless = true;
                                }
                            }
                        }
                        // The shared PhoApplication.isAllow flag also permits a download without
                        // an active membership.
                        if (isLimitless || PhoApplication.isAllow) {
                            String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            ((PermissionActivity) mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                                        @Override
                                        public void superPermission() {
                                            downLoadFile(info.getVideo_url());
                                            mDialog.dismiss();
                                        }
                                    }, R.string.perm_storage, mPermissionList
                            );
                        } else {
                            // A refused download shows an ad dialog on one specific channel id. On
                            // every other channel it shows an expiry tip and opens the purchase
                            // screen.
                            if (AppChannelUtil.getChannelId().equals("huawei")) {
                                showADDialog(mActivity);
                            } else {
                                Util.showToastTip("会员已到期");
                                ActivityUtil.launchActivity(getContext(), BuyVipFrame.class);
                            }
                        }


                    }
                });
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismiss();
                    }
                });
            }
        });
        mDialog.show();
    }

    private void setUpListeners() {
        // These listeners use the fields just assigned in showVideoDialog, so this must run after
        // both are set.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                videoPrepared();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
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

    private void videoCompleted() {
        setPlayPauseViewIcon(false);
    }

    private void setPlayPauseViewIcon(boolean isPlaying) {
        mPlayView.setImageResource(isPlaying ? R.drawable.ic_video_pause_black : R.drawable.ic_video_play_black);
    }

    /**
     * The icon is set from isPlaying as read after the toggle, so it follows what the player
     * reports rather than the intended state.
     */
    private void playVideoOrPause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
        setPlayPauseViewIcon(mVideoView.isPlaying());
    }

    private void videoPrepared() {
        // Once prepared, the video is placed at its first frame instead of being started.
        mVideoView.seekTo(0);
    }

    private void pauseVideo() {
        // The icon is updated only if something was actually playing; a paused preview is left
        // untouched.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            setPlayPauseViewIcon(mVideoView.isPlaying());
        }
    }

    private void downLoadFile(String url) {
        pauseVideo();
        openProgressDialog();
        // The file name is the current time in milliseconds plus .mp4, so two downloads get
        // distinct names unless they start in the same millisecond.
        final String fileName = System.currentTimeMillis() + ".mp4";

        OkhttpUtil.okHttpDownloadFile(url, new CallBackUtil.CallBackFile(FileUtils.getCameraDirectory(), fileName) {
            @Override
            public void onFailure(Call call, Exception e) {
                // Each outcome cancels the progress dialog if one exists before showing its tip.
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                Util.showToastTip("下载失败");
            }


            @Override
            public void onResponse(File response) {
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                Util.showToastTip("下载成功");
                // The saved path is rebuilt from the same directory and name, then broadcast to
                // the media scanner so the video is indexed for the gallery.
                File mFile = new File(FileUtils.getCameraDirectory() + File.separator + fileName);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mFile));
                getContext().sendBroadcast(intent);
            }

            @Override
            public void onProgress(float progress, long total) {
                if (mProgressDialog != null) {
                    // The float progress is truncated, e.g. 42.7 is shown as 42.
                    mProgressDialog.setProgress((int) progress);
                    // Elapsed milliseconds since startTime are divided by 1000 before formatting,
                    // e.g. 125000 ms becomes 125 seconds.
                    long downloadTime = System.currentTimeMillis() - startTime;
                    String time = Util.convertSecondsToTime(downloadTime / 1000);
                    mProgressDialog.setMessage("耗时" + time + "秒");
                    // Every progress update clears the shared isAllow flag, so once a download has
                    // begun, the next one needs an active membership again.
                    PhoApplication.isAllow = false;
                }
            }
        });
    }
}
