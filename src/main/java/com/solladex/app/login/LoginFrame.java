package com.solladex.app.login;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 登录: a plain screen; its page is not part of this source.
 */
public class LoginFrame extends PermissionActivity {
}
