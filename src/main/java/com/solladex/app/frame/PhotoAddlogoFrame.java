package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 图片加水印
 */
public class PhotoAddlogoFrame extends PermissionActivity {
}
