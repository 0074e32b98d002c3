package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频合成: a plain screen; its page is not part of this source.
 */
public class VideoComplexFrame extends PermissionActivity {
}
