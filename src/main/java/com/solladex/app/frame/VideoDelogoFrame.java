package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频去水印
 */
public class VideoDelogoFrame extends PermissionActivity {
}
