// Stand-in for the QQ open SDK (com.tencent.tauth), not served: a plain stand-in.
package com.tencent.tauth;

/**
 * An error answered by the QQ SDK.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "UiError{errorCode=" + errorCode + ", errorMessage='" + errorMessage
                + "', errorDetail='" + errorDetail + "'}";
    }
}
