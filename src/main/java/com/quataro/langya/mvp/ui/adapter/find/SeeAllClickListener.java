/*
 * Handles taps on the "see all comments" row of FindDetailAdapter. The class initializer prepares
 * a static AspectJ join-point part, and onClick builds a join point for each tap and passes it to
 * onClickAround. That method drops taps that ClickUtils.isFastClick reports as too quick and
 * forwards the rest to applySeeAll, which calls the adapter's ActionListener if one is set.
 */
package com.quataro.langya.mvp.ui.adapter.find;

import android.view.View;

import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.uilibs.utils.ClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class SeeAllClickListener implements View.OnClickListener {
    /**
     * Set once by initJoinPoint in the class initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * The listener is read from the adapter at tap time, so setting it after binding still takes
     * effect.
     */
    final FindDetailAdapter adapter;

    static {
        initJoinPoint();
    }

    SeeAllClickListener(FindDetailAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }

    // Woven @SingleClick advice: the click only goes through when it is not a repeated quick tap
    private static final Object onClickAround(SeeAllClickListener seeAllClickListener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Both branches log the same message; only a tap that is not too quick reaches
        // applySeeAll.
        if (!ClickUtils.isFastClick()) {
            Timber.d("单次点击", new Object[0]);
            applySeeAll(seeAllClickListener, v, proceedingJoinPoint);
            return null;
        }
        Timber.d("单次点击", new Object[0]);
        return new Object();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("FindDetailAdapter.java", SeeAllClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quataro.langya.mvp.ui.adapter.find.FindDetailAdapter$4", "android.view.View",
                "v", "", "void"), 292);
    }

    private static final void applySeeAll(SeeAllClickListener seeAllClickListener, View v, JoinPoint joinPoint) {
        // Without a listener, the tap has no effect.
        if (seeAllClickListener.adapter.listener != null) {
            seeAllClickListener.adapter.listener.onSeeAllComments();
        }
    }
}
