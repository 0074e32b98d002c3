package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频加水印
 */
public class VideoAddLogoFrame extends PermissionActivity {
}
