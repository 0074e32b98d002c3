package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 隐私政策: a plain screen; its page is not part of this source.
 */
public class PrivacyFrame extends PermissionActivity {
}
