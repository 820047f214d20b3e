// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk), not served: a plain stand-in.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * Click callback of a custom view added to the authorisation page.
 */
public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
