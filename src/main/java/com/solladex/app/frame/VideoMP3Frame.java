package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 提取音频: a plain screen; its page is not part of this source.
 */
public class VideoMP3Frame extends PermissionActivity {
}
