/*
 * Handles a tap on a feed row's like icon through two AspectJ around-advice steps before the like
 * is toggled. onClick builds a join point from the static part set in the static initializer and
 * runs the login check first. Only for a logged-in user does control pass to the fast-click
 * filter, and only a tap that is not too fast reaches toggleFabulous. Toggling edits the shared
 * DynamicDataBean in place, redraws the row through the adapter's updateFabulousView and reports
 * the entry id to the adapter's listener.
 */
package com.quataro.langya.mvp.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.langya.app.aspect.LoginAspect;
import com.quataro.langya.app.aspect.LoginRequired;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.langya.app.data.entity.find.DynamicDataBean;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.ClickUtils;

import org.aspectj.runtime.reflect.Factory;


import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.simple.eventbus.EventBus;

import timber.log.Timber;

/**
 * 登录状态下才能收藏点赞
 */
class DynamicCollectClickListener implements View.OnClickListener {

    final DynamicAdapter adapter;
    final DynamicDataBean bean;
    final BaseViewHolder holder;

    DynamicCollectClickListener(DynamicAdapter adapter, DynamicDataBean bean, BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    /**
     * Set once by the static initializer before any onClick can run; each click wraps it, together
     * with this listener and the view, in a fresh join point.
     */
    private static JoinPoint.StaticPart collectJoinPoint;

    @Override
    @SingleClick
    @LoginRequired
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(collectJoinPoint, this, this, v);
        checkLoginAround(this, v, joinPoint, LoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DynamicAdapter.java", DynamicCollectClickListener.class);
        collectJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quataro.langya.mvp.ui.adapter.DynamicAdapter$3", "android.view.View", "v", "", "void"),
                96);
    }

    // Woven single-click advice: repeated fast clicks are dropped
    private static final Object onClickAround(DynamicCollectClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // ClickUtils.isFastClick decides whether this tap follows the previous one too closely; a
        // fast tap is logged and dropped.
        if(!ClickUtils.isFastClick()) {
            Timber.d("单次点击", new Object[0]);
            toggleFabulous(listener, view, proceedingJoinPoint);
            return null;
        }
        Timber.d("单次点击", new Object[0]);
        // onClick discards the returned object; null only marks that the toggle ran.
        return new Object();
    }

    // Woven login advice: goes on only for a logged-in user, else asks for login
    private static final Object checkLoginAround(DynamicCollectClickListener listener, View view, JoinPoint joinPoint,
            LoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint, LoginRequired loginRequired) {
        Timber.d("执行消息安全注解", new Object[0]);
        // A logged-out tap posts a "KEY_USER_NEED_LOGIN" message on the EventBus for a subscriber
        // to handle and leaves the like state unchanged.
        if(UserManager.getInstance().isLogin()) {
            Timber.d("向下执行", new Object[0]);
            guardedToggleFabulous(listener, view, proceedingJoinPoint);
            return null;
        } else {
            EventBus.getDefault().post(new EventMessage(null, "KEY_USER_NEED_LOGIN"));
            return new Object();
        }
    }

    private static final void toggleFabulous(DynamicCollectClickListener listener, View view, JoinPoint joinPoint) {
        // Three cases: with no status object yet, one is created with "star" and the count rises
        // by 1; "star" is cleared to "" and the count drops by 1; any other status becomes "star"
        // and the count rises by 1. For example, status "" with count 4 becomes "star" with count
        // 5.
        if (listener.bean.getAuth_to_fabulous() == null) {
            DynamicDataBean.AuthToFabulousBean toFabulousBean = new DynamicDataBean.AuthToFabulousBean();
            toFabulousBean.setStatus("star");
            listener.bean.setAuth_to_fabulous(toFabulousBean);
            listener.bean.setFabulous_count(listener.bean.getFabulous_count() + 1);
        } else if ("star".equals(listener.bean.getAuth_to_fabulous().getStatus())) {
            listener.bean.getAuth_to_fabulous().setStatus("");
            listener.bean.setFabulous_count(listener.bean.getFabulous_count() - 1);
        } else {
            listener.bean.getAuth_to_fabulous().setStatus("star");
            listener.bean.setFabulous_count(listener.bean.getFabulous_count() + 1);
        }
        // The refresh uses the holder captured at bind time, and the host is told afterwards, so
        // the row already shows the new state when the callback runs.
        listener.adapter.updateFabulousView(listener.holder, listener.bean);
        if (listener.adapter.listener != null) {
            listener.adapter.listener.onFabulousChanged(listener.bean.getId());
        }
    }

    private static final void guardedToggleFabulous(DynamicCollectClickListener listener, View view, JoinPoint joinPoint) {
        // Runs the fast-click filter as the inner step, only after the login check has passed.
        onClickAround(listener, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }

    static {
        initJoinPoints();
    }

}
