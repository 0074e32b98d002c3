package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 图片涂抹去水印
 */
public class DoodlePhotoFrame extends PermissionActivity {
}
