package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 画面裁剪
 */
public class VideoCutSizeFrame extends PermissionActivity {
}
