package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 用户协议: a plain screen; its page is not part of this source.
 */
public class AgreementFrame extends PermissionActivity {
}
