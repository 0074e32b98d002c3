/*
 * Shows the account panel with login state, avatar and nickname, the pay-related rows and a menu
 * of actions, and runs login, logout and account deletion. ButterKnife fills the view fields in
 * createContentView, so initData, which redraws them from InfoCache and ChannelInfo, may only run
 * after that. State changes follow one path: loadingTask, the login messages in
 * onHandlePageMessage, logout and deletion change InfoCache and the stored "id"/"token" values
 * first, then call initData to redraw. onViewClicked is the one click entry for the bound rows and
 * picks the action by view id.
 */
package com.solladex.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solladex.app.R;
import com.solladex.app.frame.AboutFrame;
import com.solladex.app.frame.AgreementFrame;
import com.solladex.app.frame.BuyVipFrame;
import com.solladex.app.frame.FeedBackFrame;
import com.solladex.app.frame.HiBannerAdPage;
import com.solladex.app.frame.MyProductFrame;
import com.solladex.app.frame.PrivacyFrame;
import com.solladex.app.manager.UpdateManager;
import com.solladex.app.util.ActivityUtil;
import com.solladex.app.util.AppChannelUtil;
import com.solladex.app.util.LoginHelper;
import com.solladex.app.util.Util;
import com.solladex.base.HiManager;
import com.solladex.base.cache.InfoCache;
import com.solladex.base.entity.ChannelInfo;
import com.solladex.base.entity.User;
import com.solladex.base.http.CommonMethods;
import com.solladex.base.http.subscribers.LoadingSubscriber;
import com.solladex.base.http.subscribers.NoLoadingSubscriber;
import com.solladex.base.http.subscribers.SubscriberOnNextListener;
import com.solladex.base.manager.SharedPrefManager;
import com.solladex.ui.base.permission.PermissionActivity;
import com.solladex.ui.custom.HiImageView;
import com.tencent.tauth.Tencent;

public class UserInfoPage extends HiBannerAdPage {
    HiImageView noticeFavor;
    TextView noticeName;
    TextView socialSettingLogout;
    TextView useScore;
    RelativeLayout noticeBuyView;
    TextView useTime;
    private boolean isFirst = true;
    private LoginHelper loginHelper;
    /**
     * Time of the last accepted tap on the login sheet. The WeChat and QQ buttons share it, so a
     * tap on either blocks both for 700 ms. It starts at 0, so the first tap always passes.
     */
    private long mLasttime;

    public UserInfoPage(Activity activity) {
        super(activity);
        // One LoginHelper serves the whole life of the page: the same instance starts WeChat and
        // QQ login, receives activity results and logs out.
        loginHelper = new LoginHelper(activity);
    }


    @Override
    protected View createContentView() {
        // Inflated with a null root, so the root's layout params are not resolved against a parent
        // here. Binding right after fills the view fields that initData and onViewClicked use.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_userinfo, null);
        ButterKnife.bind(this, view);
        // Only the channel id "other" loads the insert ad; any other channel skips it.
        if (AppChannelUtil.getChannelId().equals("other")) {
            loadInsertAD();
        }
        return view;
    }


    protected boolean isNeedLoadTask() {
        return true;
    }

    @Override
    protected boolean isShowEmptyView() {
        return false;
    }


    /**
     * Redraws the panel from cached data in two stages. First the login state decides the name,
     * avatar and logout visibility; then the pay block decides the buy row, score and VIP time.
     * The pay block hides useScore before deciding, so its outcome wins: a logged-in user on a
     * channel with open_pay 0 ends with useScore hidden.
     */
    private void initData() {
        //登陆
        User userInfo = HiManager.getBean(InfoCache.class).getUserInfo();
        // With no cached user, the name shows the login prompt and the avatar and logout are
        // hidden; tapping the avatar row then opens the login sheet.
        if (userInfo == null) {
            noticeName.setText("请登录");
            noticeFavor.setVisibility(View.GONE);
            socialSettingLogout.setVisibility(View.GONE);
            useScore.setVisibility(View.GONE);
        } else {

            noticeFavor.setVisibility(View.VISIBLE);
            socialSettingLogout.setVisibility(View.VISIBLE);
            noticeFavor.asyncLoadImage(userInfo.getImage_url());
            noticeName.setText(userInfo.getNick_name());

            useScore.setVisibility(View.VISIBLE);
        }

        noticeBuyView.setVisibility(View.GONE);
        useScore.setVisibility(View.GONE);
        useTime.setVisibility(View.GONE);
        ChannelInfo channelInfo = HiManager.getBean(InfoCache.class).getChannelInfo();
        String channelId = AppChannelUtil.getChannelId();
        // Pay rows appear only when channel info exists, open_pay is exactly 1 and the channel id
        // is not "huawei". Missing channel info counts as pay off.
        if (channelInfo != null && channelInfo.getOpen_pay() == 1 && !channelId.equals("huawei")) {
            noticeBuyView.setVisibility(View.VISIBLE);
            useScore.setVisibility(View.VISIBLE);
            useTime.setVisibility(View.VISIBLE);
            // With pay on but no user, the three rows become visible but keep their earlier text,
            // since only a logged-in user sets it.
            if (userInfo != null) {
                useScore.setText("图片使用次数：" + userInfo.getPic_score());
                // A null or empty end time blanks the VIP line instead of showing the label with
                // nothing after it.
                if (userInfo.getUser_end_time() == null || TextUtils.isEmpty(userInfo.getUser_end_time())) {
                    useTime.setText("");
                } else {
                    useTime.setText("VIP到期时间：" + userInfo.getUser_end_time());
                }
            }

        }


    }

    @Override
    protected void loadingTask() {
        // Fetches the user without a loading view. onNext ignores the returned user and redraws
        // from InfoCache, so the redraw shows whatever the cache holds when the response arrives.
        HiManager.getBean(CommonMethods.class).getUserInfo(new NoLoadingSubscriber<User>(new SubscriberOnNextListener<User>() {
            @Override
            public void onNext(User resultDto) {
                initData();
            }
        }));
    }

    @Override
    protected void loadingMoreItemTask() {

    }

    /**
     * Forwards activity results to loginHelper; the page receives them only if its host calls this
     * method.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        loginHelper.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Single click handler for the rows wired by the view binder. The switch on view id picks the
     * action, and an id with no case does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar row acts only when logged out, where it opens the login sheet; a tap
            // while logged in does nothing.
            case R.id.notice_avatar_view:
                //登陆
                if (HiManager.getBean(InfoCache.class).getUserInfo() == null) {
                    showNavigationBottomView();
                }
                break;
            case R.id.social_setting_logout:
                //注销
                if (HiManager.getBean(InfoCache.class).getUserInfo() == null) {
                    Util.showToastTip("请先登陆账号");
                    return;
                }
                // Clears the cache and both stored keys before initData, so the redraw sees the
                // logged-out state. The score and time rows are hidden afterwards because initData
                // shows them again whenever pay is open.
                HiManager.getBean(InfoCache.class).clearUserData();
                HiManager.getBean(SharedPrefManager.class).saveStringValue("id", "");
                HiManager.getBean(SharedPrefManager.class).saveStringValue("token", "");
                initData();
                loginHelper.loginOut();
                useScore.setVisibility(View.GONE);
                useTime.setVisibility(View.GONE);


                break;
            case R.id.notice_buy_view:
                //购买

                ActivityUtil.launchActivity(getContext(), BuyVipFrame.class);

                break;
            case R.id.notice_privacy_view:
                ActivityUtil.launchActivity(getContext(), PrivacyFrame.class);
                break;
            case R.id.notice_agreement_view:
                ActivityUtil.launchActivity(getContext(), AgreementFrame.class);
                break;
            case R.id.notice_about_view:
                ActivityUtil.launchActivity(getContext(), AboutFrame.class);
                break;
            case R.id.notice_update_view:
                HiManager.getBean(UpdateManager.class).update(mActivity, true);
                break;
            // The channel's WeChat account is used when it is set and non-empty, otherwise the
            // built-in one. It is copied to the clipboard first, so it is there even if WeChat
            // cannot be opened.
            case R.id.notice_wx_view:
                //客服微信：复制微信号到剪贴板，再打开微信
                ChannelInfo channelInfo1 = HiManager.getBean(InfoCache.class).getChannelInfo();
                String account = "example_wx_id";
                if (channelInfo1 != null) {
                    if (!TextUtils.isEmpty(channelInfo1.getWx_im_account())) {
                        account = channelInfo1.getWx_im_account();
                    }
                }
                Util.copy(mActivity, account);
                Util.showToastTip("微信号已复制");
                try {
                    // Opens WeChat's launcher activity by explicit component in a new task.
                    // Without WeChat installed, startActivity throws ActivityNotFoundException,
                    // which is caught below with an install hint.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {

                    Util.showToastTip("检查到您手机没有安装微信，请安装后使用该功能");
                }


                break;
            case R.id.notice_feedback_view:
                //反馈
                ActivityUtil.launchActivity(getContext(), FeedBackFrame.class);
                break;
            case R.id.notice_qq_view:
                //客服
                if (Util.isQQClientAvailable(getContext())) {
                    String qq = "123456789";

                    ChannelInfo channelInfo = HiManager.getBean(InfoCache.class).getChannelInfo();
                    if (channelInfo != null) {
                        if (!TextUtils.isEmpty(channelInfo.getQq_im_account())) {
                            qq = channelInfo.getQq_im_account();
                        }
                    }
                    final String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (Util.isValidIntent(getContext(), intent2)) {
                        getContext().startActivity(intent2);
                    }
                } else {
                    Util.showToastTip("请先安装QQ");
                }
                break;
            case R.id.notice_out_view:
                //注销
                showOutDialog(mActivity);

                break;
            case R.id.my_product:
                //我的作品
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ((PermissionActivity) mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        ActivityUtil.launchActivity(getContext(), MyProductFrame.class);
                    }
                }, R.string.perm_storage, permissions);
                break;
        }
    }

    /**
     * MSG_WX_LOGIN carries a String token in obj for WeChat login. MSG_QQ_LOGIN completes QQ login.
     * 5043 refreshes the user. Both logins store the user and token before redrawing.
     */
    @Override
    public void onHandlePageMessage(Message msg) {
        // The base handler runs first for every message, before the cases below.
        super.onHandlePageMessage(msg);
        switch (msg.what) {
            //微信登陆
            case LoginHelper.MSG_WX_LOGIN:
                // obj must hold the String token; any other type fails this cast.
                String token = (String) msg.obj;
                HiManager.getBean(CommonMethods.class).loginByWXApp(new LoadingSubscriber<User>(new SubscriberOnNextListener<User>() {
                    @Override
                    public void onNext(User resultDto) {
                        HiManager.getBean(InfoCache.class).setUserInfo(resultDto);
                        HiManager.getBean(SharedPrefManager.class).saveStringValue("token", resultDto.getToken());
                        initData();

                    }

                }), token);
                break;
            //qq登陆
            case LoginHelper.MSG_QQ_LOGIN:
                // The access token and open id sent to the server are read from this Tencent
                // instance, created for QQ_APP_ID.
                Tencent mTencent = Tencent.createInstance(LoginHelper.QQ_APP_ID, getContext());
                HiManager.getBean(CommonMethods.class).loginByQQApp(new LoadingSubscriber<User>(new SubscriberOnNextListener<User>() {
                    @Override
                    public void onNext(User resultDto) {
                        HiManager.getBean(InfoCache.class).setUserInfo(resultDto);
                        HiManager.getBean(SharedPrefManager.class).saveStringValue("token", resultDto.getToken());
                        initData();

                    }

                }), mTencent.getAccessToken(), mTencent.getOpenId());
                break;

            //刷新用户信息
            case 5043:
                // Unlike the logins, the refresh stores the user and token but does not call
                // initData, so the panel keeps its current content until the next redraw.
                HiManager.getBean(CommonMethods.class).getUserInfo(new LoadingSubscriber<User>(new SubscriberOnNextListener<User>() {
                    @Override
                    public void onNext(User resultDto) {
                        HiManager.getBean(InfoCache.class).setUserInfo(resultDto);
                        HiManager.getBean(SharedPrefManager.class).saveStringValue("token", resultDto.getToken());
                    }

                }));
                break;

        }
    }

    /**
     * Bottom sheet with WeChat and QQ login buttons. A tap is dropped when it comes within 700 ms
     * of the last accepted one: with taps at 1000, 1500 and 1800 ms, the 1500 tap is dropped (500
     * < 700) and the 1800 tap runs (800). The sheet closes after any accepted tap, whether or not
     * the client is installed.
     */
    private void showNavigationBottomView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_login_layout, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext());

        view.findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();
                //微信登陆
                if (Util.isWeixinAvilible(mActivity)) {
                    showLoadingView();
                    loginHelper.loginWX();
                } else {
                    Util.showToastTip("请安装微信客户端");
                }
                dialog.dismiss();
            }

        });
        view.findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();
                if (Util.isQQClientAvailable(mActivity)) {
                    showLoadingView();
                    loginHelper.loginQQ();
                } else {
                    Util.showToastTip("请安装QQ客户端");
                }

                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }


    /**
     * Confirmation dialog for deleting the account: the back button only dismisses it, and the
     * confirm button sends the delete request and ends the local session.
     */
    public void showOutDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_out, null);
        builder.setView(view);
        builder.setNegativeButton(activity.getResources().getString(R.string.back_up), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(activity.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除账户
                User user = HiManager.getBean(InfoCache.class).getUserInfo();
                if (user == null) {
                    Util.showToastTip("请先登陆账号");
                    return;
                }
                // The user id is sent as a string. Local data is cleared right after the request
                // is sent rather than inside onNext, so the local session ends at once whatever
                // the server answers; onNext only shows the success toast.
                HiManager.getBean(CommonMethods.class).deleteUser(new LoadingSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object resultDto) {
                        Util.showToastTip("注销成功");
                    }
                }), user.getId() + "");
                HiManager.getBean(InfoCache.class).clearUserData();
                HiManager.getBean(SharedPrefManager.class).saveStringValue("id", "");
                HiManager.getBean(SharedPrefManager.class).saveStringValue("token", "");
                initData();
                loginHelper.loginOut();
                // Hidden again after initData for the same reason as in the logout case of
                // onViewClicked.
                useScore.setVisibility(View.GONE);
                useTime.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
