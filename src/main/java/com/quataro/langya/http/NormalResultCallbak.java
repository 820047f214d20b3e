/*
 * Result hooks for callback-style xGet: response body, or offline failure.
 */
package com.quataro.langya.http;

public interface NormalResultCallbak {
    void onSuccess(String result);

    void onError();
}
