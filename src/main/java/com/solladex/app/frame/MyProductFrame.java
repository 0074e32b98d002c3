package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 我的作品
 */
public class MyProductFrame extends PermissionActivity {
}
