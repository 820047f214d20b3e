/*
 * Reports the outcome of a file operation: a path on success, an error, or progress.
 */
package com.quataro.langya.http;

public interface FileProgressCallback {
    void onSuccess(String filePath);

    void onError();

    void onProgress(int total);
}
