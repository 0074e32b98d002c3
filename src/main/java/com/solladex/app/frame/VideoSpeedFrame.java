package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频变速
 */
public class VideoSpeedFrame extends PermissionActivity {
}
