package com.solladex.app.frame;

import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 意见反馈
 */
public class FeedBackFrame extends PermissionActivity {
}
