// Stand-in for the Tencent QQ SDK's com.tencent.tauth.IUiListener, which no registry here serves.
package com.tencent.tauth;

/**
 * Outcome of a QQ request such as login.
 */
public interface IUiListener {
    /** @param response for login, a JSONObject with access_token, openid and expires_in */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
