package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 隐私政策
 */
public class PrivacyFrame extends PermissionActivity {
}
