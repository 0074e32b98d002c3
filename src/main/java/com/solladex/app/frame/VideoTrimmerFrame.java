package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频剪切: a plain screen; its page is not part of this source.
 */
public class VideoTrimmerFrame extends PermissionActivity {
}
