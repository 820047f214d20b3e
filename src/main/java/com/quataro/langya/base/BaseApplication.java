/*
 * Starts the app-wide helpers once per process, after the parent application has done its own
 * setup; getInstance gives the running application to code that has no Context.
 */
package com.quataro.langya.base;

import com.quataro.langya.app.base.LangApplication;
import com.quataro.langya.thirdparty.controller.ThirdPartyLoginController;
import com.quataro.langya.ui.login.onekeylogin.OneKeyLoginHelper;
import com.quataro.langya.utils.AppPreferenceUtil;
import com.quataro.langya.utils.BackgroundManager;
import com.quataro.langya.utils.CityLoader;
import com.quataro.langya.utils.LogUtil;
import com.quataro.langya.utils.UserCacheUtil;

import org.xutils.x;

/**
 * The application of the manifest: generation B's LangApplication sets up its part, then the
 * helpers of generation A are started.
 */
public class BaseApplication extends LangApplication {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate, so getInstance already returns this application while the
        // parent's setup runs.
        instance = this;
        super.onCreate();
        x.Ext.init(this);
        LogUtil.init();
        UserCacheUtil.init(this);
        AppPreferenceUtil.init(this);
        BackgroundManager.init(this);
        OneKeyLoginHelper.init();
        ThirdPartyLoginController.init(this);
        CityLoader.instance().init(this, "city.json");
    }

    public String getAppName() {
        // Reads the label through its resource id, taken from the application entry of the
        // manifest.
        return getString(getApplicationInfo().labelRes);
    }
}
