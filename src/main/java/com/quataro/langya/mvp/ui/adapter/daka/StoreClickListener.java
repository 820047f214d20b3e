/*
 * Handles clicks on the store row of DakaRecordDetailMultiAdapter. onClick builds an AspectJ join
 * point and hands it to aroundOnClick. aroundOnClick drops clicks that ClickUtils.isFastClick
 * flags and otherwise calls performClick. performClick sends the business id of the adapter's
 * current record to ItemActionListener.onStoreClick.
 */
package com.quataro.langya.mvp.ui.adapter.daka;

import android.view.View;

import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.uilibs.utils.ClickUtils;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import timber.log.Timber;

class StoreClickListener implements View.OnClickListener {
    final DakaRecordDetailMultiAdapter adapter;

    StoreClickListener(DakaRecordDetailMultiAdapter adapter){
        this.adapter = adapter;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundOnClick(this, v, clickJoinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint, null);
    }

    private static JoinPoint.StaticPart joinPoint;

    static {
        // Fills the static join point once at class load, before any onClick can use it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DakaRecordDetailMultiAdapter.java", StoreClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quataro.langya.mvp.ui.adapter.daka.DakaRecordDetailMultiAdapter$2", "android.view.View", "v", "", "void"), 165);
    }

    private static final void performClick(StoreClickListener listener, View v, JoinPoint joinPoint1){
        // Nothing is sent until both a record and a listener are set on the adapter; the id is
        // converted to a string, so 42 becomes "42".
        if(listener.adapter.record != null && listener.adapter.listener != null){
            listener.adapter.listener.onStoreClick(String.valueOf(listener.adapter.record.getBusiness_id()));
        }
    }

    // Runs the click only when it does not follow the previous one too quickly
    private static final Object aroundOnClick(StoreClickListener listener, View v, JoinPoint joinPoint1, SingleClickAspect aspectSingleClick, ProceedingJoinPoint joinPointDr, SingleClick singleClick) {
        if (!ClickUtils.isFastClick()) {
            Timber.d("单次点击", new java.lang.Object[0]);
            performClick(listener,v,joinPointDr);
            return null;
        }
        Timber.d("单次点击", new java.lang.Object[0]);
        return new java.lang.Object();
    }
}
