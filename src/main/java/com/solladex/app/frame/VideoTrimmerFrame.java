package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频剪切
 */
public class VideoTrimmerFrame extends PermissionActivity {
}
