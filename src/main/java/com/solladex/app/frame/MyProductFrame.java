package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 我的作品: a plain screen; its page is not part of this source.
 */
public class MyProductFrame extends PermissionActivity {
}
