// Stand-in for the QQ open SDK (com.tencent.tauth), not served: a plain stand-in.
package com.tencent.tauth;

/**
 * Result of a QQ SDK request: a result object, an error, or a cancel.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
