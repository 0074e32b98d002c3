package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 开通会员
 */
public class BuyVipFrame extends PermissionActivity {
}
