/*
 * Handles clicks on one image row of DakaRecordDetailMultiAdapter. onClick packages the call into
 * an AspectJ join point and passes it to aroundOnClick. aroundOnClick uses ClickUtils.isFastClick
 * to drop rapid repeat clicks and otherwise calls performClick, which reports the image to the
 * adapter's ItemActionListener. The static join point description is built once, when the class
 * loads.
 */
package com.quataro.langya.mvp.ui.adapter.daka;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.uilibs.utils.ClickUtils;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import timber.log.Timber;

class ImageClickListener implements View.OnClickListener {
    /**
     * The adapter is kept rather than its listener, so whichever listener is current at click time
     * gets the event.
     */
    final DakaRecordDetailMultiAdapter adapter;
    final ResourceBean bean;
    final BaseViewHolder holder;

    ImageClickListener(DakaRecordDetailMultiAdapter adapter, ResourceBean bean, BaseViewHolder holder){
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundOnClick(this, v, clickJoinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint, null);
    }

    private static JoinPoint.StaticPart joinPoint;

    static {
        // This must run before any onClick, because onClick passes the static join point into
        // Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DakaRecordDetailMultiAdapter.java", ImageClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quataro.langya.mvp.ui.adapter.daka.DakaRecordDetailMultiAdapter$1", "android.view.View", "v", "", "void"), 102);
    }

    private static final void performClick(ImageClickListener listener, View v, JoinPoint joinPoint1){
        if(listener.adapter.listener != null){
            // Reports the holder's current adapter position minus one, so an image at position 3
            // is sent as index 2.
            listener.adapter.listener.onResourceClick(listener.bean, listener.holder.getAdapterPosition() - 1);
        }
    }

    // Runs the click only when it does not follow the previous one too quickly
    private static final Object aroundOnClick(ImageClickListener listener, View v, JoinPoint joinPoint1, SingleClickAspect aspectSingleClick, ProceedingJoinPoint joinPointDr, SingleClick singleClick) {
        if (!ClickUtils.isFastClick()) {
            Timber.d("单次点击", new java.lang.Object[0]);
            performClick(listener,v,joinPointDr);
            return null;
        }
        Timber.d("单次点击", new java.lang.Object[0]);
        return new java.lang.Object();
    }
}
