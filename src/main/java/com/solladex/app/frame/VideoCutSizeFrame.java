package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 画面裁剪: a plain screen; its page is not part of this source.
 */
public class VideoCutSizeFrame extends PermissionActivity {
}
