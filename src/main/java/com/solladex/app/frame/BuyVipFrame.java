package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 开通会员: a plain screen; its page is not part of this source.
 */
public class BuyVipFrame extends PermissionActivity {
}
