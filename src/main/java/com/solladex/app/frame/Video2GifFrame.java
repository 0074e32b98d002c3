package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 视频转GIF: a plain screen; its page is not part of this source.
 */
public class Video2GifFrame extends PermissionActivity {
}
