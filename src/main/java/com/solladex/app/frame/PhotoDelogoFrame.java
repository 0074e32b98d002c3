package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 图片去水印
 */
public class PhotoDelogoFrame extends PermissionActivity {
}
