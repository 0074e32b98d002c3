package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 转MP4
 */
public class VideoMP4Frame extends PermissionActivity {
}
