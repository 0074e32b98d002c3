package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 关于我们
 */
public class AboutFrame extends PermissionActivity {
}
