package com.quataro.langya.mvp.ui.adapter.find;

import android.view.View;

import com.quataro.langya.app.aop.SingleClick;
import com.quataro.langya.app.aop.SingleClickAspect;
import com.quataro.langya.app.data.entity.find.FindListDataBean;
import com.quataro.uilibs.utils.ClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ImageClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final FindListDataBean bean;
    final FindDetailAdapter adapter;

    static {
        initJoinPoint();
    }

    ImageClickListener(FindDetailAdapter adapter, FindListDataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // A join point is built for every tap from the static part that the static initializer
        // creates.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }

    // Woven @SingleClick advice: the click only goes through when it is not a repeated quick tap
    private static final Object onClickAround(ImageClickListener imageClickListener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        if (!ClickUtils.isFastClick()) {
            g.a.b_2.a("单次点击", new Object[0]);
            applyImageClick(imageClickListener, v, proceedingJoinPoint);
            return null;
        }
        g.a.b_2.a("单次点击", new Object[0]);
        return new Object();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("FindDetailAdapter.java", ImageClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quataro.langya.mvp.ui.adapter.find.FindDetailAdapter$3", "android.view.View",
                "v", "", "void"), 252);
    }

    private static final void applyImageClick(ImageClickListener imageClickListener, View v, JoinPoint joinPoint) {
        // Nothing happens without a listener. The id is passed as an int, unlike onFabulous, which
        // gets a String.
        if (imageClickListener.adapter.listener!=null)
            imageClickListener.adapter.listener.onImageClick(imageClickListener.bean.getId());
    }
}
