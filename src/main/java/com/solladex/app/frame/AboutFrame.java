package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 关于我们: a plain screen; its page is not part of this source.
 */
public class AboutFrame extends PermissionActivity {
}
