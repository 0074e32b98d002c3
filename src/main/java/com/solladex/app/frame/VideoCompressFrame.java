package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频压缩
 */
public class VideoCompressFrame extends PermissionActivity {
}
