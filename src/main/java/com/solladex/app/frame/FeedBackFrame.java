package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 意见反馈: a plain screen; its page is not part of this source.
 */
public class FeedBackFrame extends PermissionActivity {
}
