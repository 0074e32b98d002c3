// Stand-in for the Tencent QQ SDK's com.tencent.tauth.UiError, which no registry here serves.
package com.tencent.tauth;

/**
 * Why a QQ request failed.
 */
public class UiError {
    public final int errorCode;
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
