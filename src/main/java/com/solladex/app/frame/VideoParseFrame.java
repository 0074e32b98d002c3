/*
 * Holds a VideoParsePage built in onCreate, whose content and load task start before it becomes
 * the screen, and passes each resume on to that page.
 */
package com.solladex.app.frame;

import android.os.Bundle;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频解析: shows VideoParsePage.
 */
public class VideoParseFrame extends PermissionActivity {
    private VideoParsePage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new VideoParsePage(this);
        page.initBaseView();
        setContentView(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }
}
