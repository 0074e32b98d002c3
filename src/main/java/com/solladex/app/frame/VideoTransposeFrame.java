package com.solladex.app.frame;

import android.os.Bundle;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频旋转: shows VideoTransposePage for the video at the intent's "path".
 */
public class VideoTransposeFrame extends PermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoTransposePage page = new VideoTransposePage(this);
        page.initBaseView();
        setContentView(page);
    }
}
