package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 转MP4: a plain screen; its page is not part of this source.
 */
public class VideoMP4Frame extends PermissionActivity {
}
