package com.quataro.langya.mvp.ui.adapter.find;

import android.view.View;

import com.quataro.langya.app.aop.SingleClick;
import com.quataro.langya.app.aop.SingleClickAspect;
import com.quataro.langya.app.data.entity.find.FindListDataBean;
import com.quataro.uilibs.utils.ClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FabulousClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final FindListDataBean bean;
    final FindDetailAdapter.TypeRecommendItemViewHolder holder;
    final FindDetailAdapter adapter;

    static {
        // The static part must exist before any click, because every onClick builds its join point
        // from it.
        initJoinPoint();
    }

    FabulousClickListener(FindDetailAdapter adapter, FindListDataBean bean, FindDetailAdapter.TypeRecommendItemViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }

    // Woven @SingleClick advice: the click only goes through when it is not a repeated quick tap
    private static final Object onClickAround(FabulousClickListener fabulousClickListener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // A fast repeated tap returns a marker object and leaves the bean untouched. The log line
        // is written in both branches.
        if (!ClickUtils.isFastClick()) {
            g.a.b_2.a("单次点击", new Object[0]);
            applyFabulous(fabulousClickListener, v, proceedingJoinPoint);
            return null;
        }
        g.a.b_2.a("单次点击", new Object[0]);
        return new Object();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("FindDetailAdapter.java", FabulousClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quataro.langya.mvp.ui.adapter.find.FindDetailAdapter$2", "android.view.View",
                "v", "", "void"), 226);
    }

    private static final void applyFabulous(FabulousClickListener fabulousClickListener, View v, JoinPoint joinPoint) {
        // A missing fabulous state counts as not liked: it becomes "star" and the count goes up by
        // one. "star" flips to "" with the count minus one; any other status becomes "star" with
        // the count plus one. E.g. 5 liked, tap, 4 not liked.
        if (fabulousClickListener.bean.getAuth_to_fabulous() == null) {
            FindListDataBean.AuthToFabulousBean authBean = new FindListDataBean.AuthToFabulousBean();
            authBean.setStatus("star");
            fabulousClickListener.bean.setAuth_to_fabulous(authBean);
            fabulousClickListener.bean.setFabulous_count(fabulousClickListener.bean.getFabulous_count()+1);
        } else {
            if ("star".equals(fabulousClickListener.bean.getAuth_to_fabulous().getStatus())) {
                fabulousClickListener.bean.getAuth_to_fabulous().setStatus("");
                fabulousClickListener.bean.setFabulous_count(fabulousClickListener.bean.getFabulous_count()-1);
            } else {
                fabulousClickListener.bean.getAuth_to_fabulous().setStatus("star");
                fabulousClickListener.bean.setFabulous_count(fabulousClickListener.bean.getFabulous_count()+1);
            }
        }
        // The card is redrawn in place from the bean, with no notify call. The listener gets the
        // id as a String, and only when a listener is set.
        fabulousClickListener.adapter.bindFabulousState(fabulousClickListener.holder, fabulousClickListener.bean);
        if (fabulousClickListener.adapter.listener!=null)
            fabulousClickListener.adapter.listener.onFabulous(String.valueOf(fabulousClickListener.bean.getId()));
    }
}
