package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频拼接: a plain screen; its page is not part of this source.
 */
public class VideoConcatFrame extends PermissionActivity {
}
