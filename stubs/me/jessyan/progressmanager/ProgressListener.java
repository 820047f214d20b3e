/*
 * Stand-in for ProgressManager 1.5 (me.jessyan:progressmanager), not served: told how many bytes
 * of a download have been read.
 */
package me.jessyan.progressmanager;

public interface ProgressListener {

    /** contentLength is -1 when the server does not say; done is true once the body ends. */
    void onProgress(String url, long bytesRead, long contentLength, boolean done);

    void onError(String url, Exception e);
}
