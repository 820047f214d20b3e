/*
 * Turns a tap on a feed row's image into an onItemClick call with the entry's id, after an AspectJ
 * fast-click filter. onClick wraps the static join point set in the static initializer, and
 * onClickAround calls performClick only for a tap that ClickUtils does not report as too fast.
 */
package com.quataro.langya.mvp.ui.adapter;

import android.view.View;

import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.langya.app.data.entity.find.DynamicDataBean;
import com.quataro.uilibs.utils.ClickUtils;

import org.aspectj.runtime.reflect.Factory;


import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import timber.log.Timber;

class DynamicItemClickListener implements View.OnClickListener {

    final DynamicAdapter adapter;
    /**
     * Captured at bind time, so the id reported is that of the entry bound when this listener was
     * made.
     */
    final DynamicDataBean bean;

    DynamicItemClickListener(DynamicAdapter adapter, DynamicDataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DynamicAdapter.java", DynamicItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quataro.langya.mvp.ui.adapter.DynamicAdapter$2", "android.view.View", "v", "", "void"),
                86);
    }

    // Woven single-click advice: repeated fast clicks are dropped
    private static final Object onClickAround(DynamicItemClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // A tap that ClickUtils reports as fast is logged and ignored; onClick does not use the
        // returned value.
        if(!ClickUtils.isFastClick()) {
            Timber.d("单次点击", new Object[0]);
            performClick(listener, view, proceedingJoinPoint);
            return null;
        }
        Timber.d("单次点击", new Object[0]);
        return new Object();
    }

    private static final void performClick(DynamicItemClickListener listener, View view, JoinPoint joinPoint) {
        // With no listener set, the tap does nothing.
        if (listener.adapter.listener != null) {
            listener.adapter.listener.onItemClick(listener.bean.getId());
        }
    }

    static {
        initJoinPoints();
    }

}
