package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频合成
 */
public class VideoComplexFrame extends PermissionActivity {
}
