/*
 * Settings button handler for the dialog in SplashActivity.b(); it opens the app's system settings
 * page using the splash activity's mActivity context.
 */
package com.quataro.langya.mvp.ui.activity.login;

import android.view.View;

import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.uilibs.utils.AppSettingsUtils;

class OpenSettingsClickListener implements View.OnClickListener {

    final SplashActivity splashActivity;

    OpenSettingsClickListener(SplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        AppSettingsUtils.goToAppSettings(splashActivity.mActivity);
    }
}
