package com.solladex.app.login;

import android.os.Bundle;
import android.view.View;

import com.solladex.app.R;
import com.solladex.app.util.LoginHelper;
import com.solladex.app.util.Util;
import com.solladex.ui.base.permission.PermissionActivity;

/**
 * 登录
 */
public class LoginFrame extends PermissionActivity {
    private LoginHelper loginHelper;
    /**
     * Time in ms of the last accepted tap on a login button. Both buttons share it, as on the
     * account tab's sheet.
     */
    private long mLasttime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_login_layout);
        loginHelper = new LoginHelper(this);
        findViewById(R.id.wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();
                if (Util.isWeixinAvilible(LoginFrame.this)) {
                    loginHelper.loginWX();
                    // The account tab behind this screen signs in with the server on the answer.
                    finish();
                } else {
                    Util.showToastTip("请安装微信客户端");
                }
            }
        });
        findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();
                if (Util.isQQClientAvailable(LoginFrame.this)) {
                    loginHelper.loginQQ();
                    finish();
                } else {
                    Util.showToastTip("请安装QQ客户端");
                }
            }
        });
    }
}
