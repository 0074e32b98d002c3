package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频拼接
 */
public class VideoConcatFrame extends PermissionActivity {
}
