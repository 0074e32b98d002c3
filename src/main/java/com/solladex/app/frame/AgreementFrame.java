package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 用户协议
 */
public class AgreementFrame extends PermissionActivity {
}
