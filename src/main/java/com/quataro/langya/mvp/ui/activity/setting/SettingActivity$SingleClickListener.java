/*
 * Handles a tap on the logout dialog's confirm button by asking the settings presenter to log out,
 * but only when ClickUtils.isFastClick reports false. Each click builds an AspectJ join point from
 * a static part that is prepared once when the class loads. That join point is passed to the
 * SingleClickAspect around-advice path in invokeOnClick.
 */
package com.quataro.langya.mvp.ui.activity.setting;

import android.view.View;

import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.quataro.uilibs.utils.ClickUtils;

import timber.log.Timber;

class SettingActivity$SingleClickListener implements View.OnClickListener {
    /**
     * Gives aroundOnClick access to the presenter. It also keeps the activity referenced for as
     * long as the dialog holds this listener.
     */
    final SettingActivity activity;

    SettingActivity$SingleClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        invokeOnClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }

    // Around advice: the click only goes through when it is not a repeated fast click
    private static final Object invokeOnClick(SettingActivity$SingleClickListener proxy, View v, JoinPoint jp,
                                              SingleClickAspect aspect, ProceedingJoinPoint pjp, SingleClick singleClick) {
        // A slow click goes on to the logout call and returns null; a fast repeat skips it and
        // returns a new placeholder object.
        if (!ClickUtils.isFastClick()) {
            Timber.d("单次点击", new Object[0]);
            aroundOnClick(proxy, v, pjp);
            return null;
        }
        Timber.d("单次点击", new Object[0]);
        return new Object();
    }

    private static final void aroundOnClick(SettingActivity$SingleClickListener s, View v, JoinPoint joinPoint) {
        s.activity.presenter().logout();
    }

    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        // Describes the execution of onClick(View) once per class load, so each click only has to
        // create the dynamic join point.
        Factory factory = new Factory("SettingActivity.java", SettingActivity$SingleClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick", "com.quataro.langya.mvp.ui.activity.setting.SettingActivity$1", "android.view.View", "v", "", "void"), 131);
    }
}
