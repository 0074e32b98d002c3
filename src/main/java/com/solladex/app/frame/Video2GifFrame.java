package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频转GIF
 */
public class Video2GifFrame extends PermissionActivity {
}
