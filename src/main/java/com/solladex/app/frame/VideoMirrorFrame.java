package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频镜像
 */
public class VideoMirrorFrame extends PermissionActivity {
}
