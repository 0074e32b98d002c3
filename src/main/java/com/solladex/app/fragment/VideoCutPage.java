/*
 * Builds a page that shows a swipeable strip of five cards above a set of tool buttons, and turns
 * a tap on either into a chosen photo or video handed to an editing screen. Each tap first asks
 * the host PermissionActivity for read and write storage access. Only in the granted callback does
 * it open the photo or video chooser with a request code, or, for the parse card and its button,
 * start VideoParseFrame at once. onActivityResult then maps that request code to an editor class
 * and passes the selected path under the key "path", or a list of paths for concatenation. The
 * request-code constants tie card types, button cases and result branches together, and selectList
 * and localPath carry the last selection between results.
 */
package com.solladex.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.hzw.doodle.DoodleParams;

import com.solladex.app.R;
import com.solladex.app.data.CutPagerData;
import com.solladex.app.frame.DoodlePhotoFrame;
import com.solladex.app.frame.HiBannerAdPage;
import com.solladex.app.frame.PhotoAddlogoFrame;
import com.solladex.app.frame.PhotoDelogoFrame;
import com.solladex.app.frame.Video2GifFrame;
import com.solladex.app.frame.VideoAddLogoFrame;
import com.solladex.app.frame.VideoComplexFrame;
import com.solladex.app.frame.VideoCompressFrame;
import com.solladex.app.frame.VideoConcatFrame;
import com.solladex.app.frame.VideoCutSizeFrame;
import com.solladex.app.frame.VideoDelogoFrame;
import com.solladex.app.frame.VideoMP3Frame;
import com.solladex.app.frame.VideoMP4Frame;
import com.solladex.app.frame.VideoMirrorFrame;
import com.solladex.app.frame.VideoParseFrame;
import com.solladex.app.frame.VideoSpeedFrame;
import com.solladex.app.frame.VideoTransposeFrame;
import com.solladex.app.frame.VideoTrimmerFrame;
import com.solladex.app.util.ActivityUtil;
import com.solladex.app.util.AppChannelUtil;
import com.solladex.app.util.Util;
import com.solladex.ui.base.permission.PermissionActivity;
import com.solladex.ui.custom.ViewPagerFixed;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Every click path casts mActivity to PermissionActivity, so the host activity held there must be
 * one, or the first tap throws ClassCastException.
 */
public class VideoCutPage extends HiBannerAdPage {
    /**
     * Request codes, all distinct and in the range 10011 to 10026. The same value is stored as a
     * card's type, passed to the chooser and matched again in onActivityResult, so changing or
     * duplicating one breaks that round trip.
     */
    private static final  int PHOTO_DEL_REQUEST = 10011;
    private static final int PHOTO_ADD_REQUEST = 10012;
    private static final int VIDEO_LOCAL_REQUEST = 10013;
    private static final int VIDEO_CUT_TIME_REQUEST = 10014;
    private static final int VIDEO_CONCAT_REQUEST = 10015;
    private static final int VIDEO_DELOGO_REQUEST = 10016;
    private static final int VIDEO_COMPLEX_REQUEST = 10017;
    private static final int VIDEO_ADDLOGO_REQUEST = 10018;
    private static final int VIDEO_CUT_SIZE_REQUEST = 10019;
    private static final int VIDEO_SPEED_REQUEST = 10020;
    private static final int VIDEO_MIRROR_REQUEST = 10021;
    private static final int VIDEO_TRANS_REQUEST = 10022;
    private static final int VIDEO_GIF_REQUEST = 10023;
    private static final int VIDEO_PARSE_REQUEST = 10024;
    private static final int VIDEO_MP3_REQUEST = 10025;
    private static final int VIDEO_MP4_REQUEST = 10026;

    /**
     * Reassigned with the chooser's list on each handled result, so it holds the most recent
     * selection rather than accumulating.
     */
    public List<LocalMedia> selectList = new ArrayList<>();

    /**
     * First path of the latest single-file result. It is written only when the selection is
     * non-empty, so an empty result relaunches the editor with the previous path, or with the
     * initial empty string if none came before.
     */
    String localPath="";

    /**
     * Card data for the pager. List order is page order, and the adapter keeps a reference to this
     * same list.
     */
    private List<CutPagerData> mCutPagerData = new ArrayList<>();
    MyPagerAdapter mPagerAdapter;
    /**
     * Assigned by the ButterKnife binder, not here; it is null until ButterKnife.bind runs and
     * again after unbind.
     */
    ViewPagerFixed mViewPager;

    /**
     * This page has nothing to fetch: it returns false here and leaves both loading hooks below
     * empty, so its content is just the inflated view.
     */
    @Override
    protected boolean isNeedLoadTask() {
        return false;
    }

    @Override
    protected void loadingTask() {

    }

    @Override
    protected void loadingMoreItemTask() {

    }

    /**
     * No empty-state view is requested; the cards and buttons are static.
     */
    @Override
    protected boolean isShowEmptyView() {
        return false;
    }

    /**
     * Only forwards the activity to the base page; views are built later in createContentView.
     */
    public VideoCutPage(Activity activity) {
        super(activity);
    }

    @Override
    protected View createContentView() {
        // Inflating with a null parent means the layout's root does not get layout params resolved
        // against any container here.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_video_cut, null);
        // Must run before initPager. The binder is what sets mViewPager, and initPager calls it
        // straight away.
        ButterKnife.bind(this,rootView);
        // The card list has to be filled before initPager hands this same list object to the
        // adapter.
        initListData();
        initPager();
        // loadInsertAD runs only for the channel id "other". Because equals is called on
        // getChannelId's result, a null channel id would throw here.
        if (AppChannelUtil.getChannelId().equals("other")){
            loadInsertAD();
        }
        return rootView;
    }

    /**
     * Clears first, so calling it again still yields five cards instead of ten. Each card carries
     * one of the request codes above, and the card click in MyPagerAdapter switches on getType()
     * against exactly these five codes.
     */
    private void initListData() {
        mCutPagerData.clear();
        mCutPagerData.add(new CutPagerData(PHOTO_ADD_REQUEST,"图片加水印","属于你的标志", R.color.color_green));
        mCutPagerData.add(new CutPagerData(VIDEO_PARSE_REQUEST,"短视频去水印","复制视频链接", R.color.color_red));
        mCutPagerData.add(new CutPagerData(PHOTO_DEL_REQUEST,"AI图片去水印","人工去水印", R.color.red));
        mCutPagerData.add(new CutPagerData(VIDEO_DELOGO_REQUEST,"视频去水印","无痕去水印", R.color.yellow_dark));
        mCutPagerData.add(new CutPagerData(VIDEO_ADDLOGO_REQUEST,"视频加水印","打造专属视频",  R.color.blue_color));

    }

    private void initPager() {
        // The adapter starts empty. Calling setPhotos after setAdapter fires notifyDataSetChanged,
        // so the pager builds its pages from the five cards.
        mPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mPagerAdapter.setPhotos(mCutPagerData);
        // Opens on index 2, the third card, which with the list above is the PHOTO_DEL_REQUEST
        // card.
        mViewPager.setCurrentItem(2);
    }

    /**
     * Holds one page view per card, inflated fresh in instantiateItem. Because getItemPosition
     * returns POSITION_NONE, every data change rebuilds all pages.
     */
    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Starts empty so getCount is 0 until setPhotos is called.
         */
        private List<CutPagerData> mPagerData = new ArrayList<>();

        /**
         * Keeps the caller's list itself, not a copy, so later edits to mCutPagerData show only
         * after another notifyDataSetChanged.
         */
        public void setPhotos(List<CutPagerData> photos) {
            mPagerData = photos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mPagerData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container by hand below, as
            // PagerAdapter leaves adding the view to the adapter.
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_cut_layout, null);
            TextView title = rootView.findViewById(R.id.title);
            RelativeLayout layout = rootView.findViewById(R.id.mainView);
            // getBgId must name a drawable or color resource, or getDrawable throws
            // Resources.NotFoundException.
            layout.setBackground(getResources().getDrawable(mPagerData.get(position).getBgId()));
            TextView content = rootView.findViewById(R.id.content);
            // Title and subtitle come straight from the card; no other per-card state is kept in
            // the view.
            title.setText(mPagerData.get(position).getTitle());
            content.setText(mPagerData.get(position).getContent());
            // The listener reads mPagerData.get(position) when tapped, not when built, so it uses
            // whatever card sits at that index at click time.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the five request codes used in initListData have cases; a card with any
                    // other type does nothing when tapped.
                    switch (mPagerData.get(position).getType()){
                        case VIDEO_PARSE_REQUEST:
                            // The parse card opens no chooser. Once permission is granted it
                            // starts VideoParseFrame directly, and onActivityResult has no case
                            // for this code.
                            String[] mPermissionList11 = new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            };
                            ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    ActivityUtil.launchActivity(getContext(),VideoParseFrame.class);
                                }
                            },R.string.perm_storage, mPermissionList11);
                            break;
                        // Uses the same code as the main_photo_delogo button, so both routes end
                        // in the same PHOTO_DEL_REQUEST result branch.
                        case PHOTO_DEL_REQUEST:
                            String[] mPermissionList15 = new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            };
                            ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    Util.choosePhoto(mActivity,PHOTO_DEL_REQUEST);
                                }
                            },R.string.perm_storage, mPermissionList15);

                            break;

                        case PHOTO_ADD_REQUEST:
                            String[] mPermissionList12 = new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            };
                            ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    Util.choosePhoto(mActivity,PHOTO_ADD_REQUEST);
                                }
                            },R.string.perm_storage, mPermissionList12);

                            break;
                        // The two video cards use chooseVideo with the same codes as the
                        // main_video_delogo and main_video_addlogo buttons.
                        case VIDEO_DELOGO_REQUEST:
                            String[] mPermissionList13 = new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            };
                            ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    Util.chooseVideo(mActivity,VIDEO_DELOGO_REQUEST);
                                }
                            },R.string.perm_storage, mPermissionList13);

                            break;
                        case VIDEO_ADDLOGO_REQUEST:
                            String[] mPermissionList14 = new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            };
                            ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    Util.chooseVideo(mActivity,VIDEO_ADDLOGO_REQUEST);
                                }
                            },R.string.perm_storage, mPermissionList14);

                            break;
                        default:
                            break;
                    }
                }
            });
            // The page must be added to the container here. The same view is returned as the key
            // that isViewFromObject and destroyItem rely on.
            container.addView(rootView);
            return rootView;
        }
    }

    /**
     * Called by the binder for each bound button: the view id picks a request code, and the
     * chooser result then lands in onActivityResult. For example, main_video_cut_time opens the
     * video chooser with 10014 (VIDEO_CUT_TIME_REQUEST), which onActivityResult sends to
     * VideoTrimmerFrame.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_photo_addphoto:
                // Every case builds the same two storage permissions and opens its chooser only
                // from the granted callback.
                String[] mPermissionList12 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Util.choosePhoto(mActivity,PHOTO_ADD_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList12);

                break;
            // Shares PHOTO_DEL_REQUEST with the pager card, so its result goes through the channel
            // check in onActivityResult.
            case R.id.main_photo_delogo:
                String[] mPermissionList15 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Util.choosePhoto(mActivity,PHOTO_DEL_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList15);

                break;
            // The compress button uses VIDEO_LOCAL_REQUEST, the code whose result opens
            // VideoCompressFrame.
            case R.id.main_video_compress:
                String[] mPermissionList = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Util.chooseVideo(mActivity,VIDEO_LOCAL_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList);

                break;
            case R.id.main_video_cut_time:
                String[] mPermissionList2 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Util.chooseVideo(mActivity,VIDEO_CUT_TIME_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList2);

                break;
            case R.id.main_video_concat:
                String[] mPermissionList3 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // Only this case calls the three-argument chooseVideo. Its result is read
                        // back as the full list of selected paths rather than just the first.
                        Util.chooseVideo(mActivity,9,VIDEO_CONCAT_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList3);

                break;
            // Shares VIDEO_DELOGO_REQUEST with the pager card of the same type, so both reach
            // VideoDelogoFrame.
            case R.id.main_video_delogo:
                String[] mPermissionList4 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Util.chooseVideo(mActivity,VIDEO_DELOGO_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList4);

                break;
            case R.id.main_video_complex:
                String[] mPermissionList5 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Util.chooseVideo(mActivity,VIDEO_COMPLEX_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList5);

                break;
            // Shares VIDEO_ADDLOGO_REQUEST with the pager card, so both reach VideoAddLogoFrame.
            case R.id.main_video_addlogo:
                String[] mPermissionList7 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Util.chooseVideo(mActivity,VIDEO_ADDLOGO_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList7);

                break;
            case R.id.main_video_cut_size:
                String[] mPermissionList8 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Util.chooseVideo(mActivity,VIDEO_CUT_SIZE_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList8);

                break;
            case R.id.main_video_mp3:
                String[] mPermissionList91 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Util.chooseVideo(mActivity,VIDEO_MP3_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList91);

                break;
            case R.id.main_video_mp4:
                String[] mPermissionList92 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Util.chooseVideo(mActivity,VIDEO_MP4_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList92);

                break;
            // Like the parse card, this button starts VideoParseFrame without a chooser, so no
            // request code goes back through onActivityResult.
            case R.id.main_video_douyin:
                String[] mPermissionList11 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        ActivityUtil.launchActivity(getContext(),VideoParseFrame.class);
                    }
                },R.string.perm_storage, mPermissionList11);
                
                break;

            case R.id.main_video_mirror:
                String[] mPermissionList14 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Util.chooseVideo(mActivity,VIDEO_MIRROR_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList14);

                break;

            case R.id.main_video_gif:
                String[] mPermissionList9 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Util.chooseVideo(mActivity,VIDEO_GIF_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList9);

                break;
            case R.id.main_video_trans:
                String[] mPermissionList13 = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                ((PermissionActivity)mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Util.chooseVideo(mActivity,VIDEO_TRANS_REQUEST);
                    }
                },R.string.perm_storage, mPermissionList13);

                break;
            // A click from any id without a case here does nothing.
            default:
                break;
        }
    }

    /**
     * Picks the editor from requestCode alone: resultCode is not read, and a null data intent
     * skips every branch. Each single-file branch follows the same pattern: take the chooser's
     * list, keep the first path, and launch the editor with it under the key "path".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && !"".equals(data)) {
            switch (requestCode) {
                // Reached from both the main_photo_addphoto button and the PHOTO_ADD_REQUEST card.
                case PHOTO_ADD_REQUEST:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // If the list is null or empty, localPath keeps its earlier value, so the
                    // editor still opens with the previous selection's path.
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("path",localPath);
                    ActivityUtil.launchActivity(getContext(), PhotoAddlogoFrame.class,bundle);
                    break;
                // Reached from the main_photo_delogo button and the PHOTO_DEL_REQUEST card, the
                // one the pager opens on.
                case PHOTO_DEL_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("path",localPath);
                    // The "huawei" channel gets PhotoDelogoFrame with just the path. Every other
                    // channel gets DoodlePhotoFrame with the same path plus a DoodleParams object
                    // under "key_doodle_params" in one bundle.
                    if (AppChannelUtil.getChannelId().equals("huawei")){
                        ActivityUtil.launchActivity(getContext(), PhotoDelogoFrame.class,bundle2);
                    }else {
                        DoodleParams params = new DoodleParams();
                        params.mImagePath = localPath;// 图片路径
                        // mPaintUnitSize is fixed at 30f; 0xFFFFFFFF below is opaque white in
                        // ARGB.
                        params.mPaintUnitSize = 30f;
                        params.mPaintColor = 0xFFFFFFFF;// 画笔颜色
                        params.mSupportScaleItem = false;// 是否支持缩放item
                        params.mZoomerScale = 2.5f;//放大镜倍数

                        bundle2.putParcelable("key_doodle_params", params);// 涂鸦参数
                        // Launched from mActivity instead of getContext(), unlike the other
                        // branches.
                        ActivityUtil.launchActivity(mActivity, DoodlePhotoFrame.class,bundle2);
                    }
                    break;
                // The compress button's result arrives under VIDEO_LOCAL_REQUEST, which is why
                // this branch opens VideoCompressFrame.
                case VIDEO_LOCAL_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("path",localPath);
                    ActivityUtil.launchActivity(getContext(), VideoCompressFrame.class,bundle3);
                    break;
                // Trimming by time goes to VideoTrimmerFrame, the editor for the
                // main_video_cut_time button.
                case VIDEO_CUT_TIME_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("path",localPath);
                    ActivityUtil.launchActivity(getContext(), VideoTrimmerFrame.class,bundle4);
                    break;
                case VIDEO_CONCAT_REQUEST:
                    // Concatenation collects every selected path in selection order. With nothing
                    // selected it still launches VideoConcatFrame, with an empty list.
                    List<String> list = new ArrayList<>();
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        for (int i=0;i<selectList.size();i++){
                            list.add(selectList.get(i).getPath());
                        }
                    }
                    Bundle bundle5 = new Bundle();
                    // The cast holds because list was created as an ArrayList; localPath is left
                    // untouched in this branch.
                    bundle5.putStringArrayList("path", (ArrayList<String>) list);
                    ActivityUtil.launchActivity(getContext(), VideoConcatFrame.class,bundle5);
                    break;
                case VIDEO_DELOGO_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("path",localPath);
                    ActivityUtil.launchActivity(getContext(), VideoDelogoFrame.class,bundle6);
                    break;
                case VIDEO_COMPLEX_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle7 = new Bundle();
                    bundle7.putString("path",localPath);
                    ActivityUtil.launchActivity(getContext(), VideoComplexFrame.class,bundle7);
                    break;
                case VIDEO_ADDLOGO_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle8 = new Bundle();
                    bundle8.putString("path",localPath);
                    ActivityUtil.launchActivity(getContext(), VideoAddLogoFrame.class,bundle8);
                    break;
                case VIDEO_CUT_SIZE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle9 = new Bundle();
                    bundle9.putString("path",localPath);
                    ActivityUtil.launchActivity(getContext(), VideoCutSizeFrame.class,bundle9);
                    break;
                // VIDEO_SPEED_REQUEST follows the single-path pattern and opens VideoSpeedFrame;
                // no card or button on this page passes this code to a chooser.
                case VIDEO_SPEED_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle10 = new Bundle();
                    bundle10.putString("path",localPath);
                    ActivityUtil.launchActivity(getContext(), VideoSpeedFrame.class,bundle10);
                    break;
                case VIDEO_MIRROR_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle11 = new Bundle();
                    bundle11.putString("path",localPath);
                    ActivityUtil.launchActivity(getContext(), VideoMirrorFrame.class,bundle11);
                    break;
                case VIDEO_TRANS_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle12 = new Bundle();
                    bundle12.putString("path",localPath);
                    ActivityUtil.launchActivity(getContext(), VideoTransposeFrame.class,bundle12);
                    break;
                case VIDEO_GIF_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle13 = new Bundle();
                    bundle13.putString("path",localPath);
                    ActivityUtil.launchActivity(getContext(), Video2GifFrame.class,bundle13);
                    break;
                case VIDEO_MP3_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle14 = new Bundle();
                    bundle14.putString("path",localPath);
                    ActivityUtil.launchActivity(getContext(), VideoMP3Frame.class,bundle14);
                    break;
                // The mp3 and mp4 buttons each have their own code and editor class, though both
                // pick a video.
                case VIDEO_MP4_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0){
                        localPath = selectList.get(0).getPath();
                    }
                    Bundle bundle15 = new Bundle();
                    bundle15.putString("path",localPath);
                    ActivityUtil.launchActivity(getContext(), VideoMP4Frame.class,bundle15);
                    break;
                    // Any other request code is ignored.
                    default:
                        break;
            }
        }
    }
}
