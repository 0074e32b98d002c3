package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 提取音频
 */
public class VideoMP3Frame extends PermissionActivity {
}
