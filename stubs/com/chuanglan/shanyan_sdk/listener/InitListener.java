// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk), not served: a plain stand-in.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Callback of the one-key login SDK: a status code and a message or result.
 */
public interface InitListener {
    void getInitStatus(int code, String result);
}
