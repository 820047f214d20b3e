/*
 * Handles taps on the store row's favourite icon in FindDetailAdapter. The class initializer
 * prepares a static AspectJ join-point part, and onClick wraps each tap in a join point and hands
 * it to onClickAround. That method drops taps that ClickUtils.isFastClick reports as too quick and
 * sends the rest to applyCollectStore. applyCollectStore reads the adapter's store, listener and
 * context fields at tap time, so it acts only once the adapter holds both a store and an
 * ActionListener.
 */
package com.quataro.langya.mvp.ui.adapter.find;

import android.text.TextUtils;
import android.view.View;

import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.uilibs.utils.ClickUtils;
import com.quataro.uilibs.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class CollectStoreClickListener implements View.OnClickListener {
    /**
     * Shared by every instance; initJoinPoint sets it before any instance exists.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * The store is read from the adapter at tap time, so a later setStore call affects taps on
     * icons that were bound earlier.
     */
    final FindDetailAdapter adapter;

    static {
        initJoinPoint();
    }

    CollectStoreClickListener(FindDetailAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    @SingleClick
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }

    // Woven @SingleClick advice: the click only goes through when it is not a repeated quick tap
    private static final Object onClickAround(CollectStoreClickListener collectStoreClickListener, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Both branches log the same message; only the branch for a tap that is not too quick
        // reaches applyCollectStore.
        if (!ClickUtils.isFastClick()) {
            Timber.d("单次点击", new Object[0]);
            applyCollectStore(collectStoreClickListener, v, proceedingJoinPoint);
            return null;
        }
        Timber.d("单次点击", new Object[0]);
        return new Object();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("FindDetailAdapter.java", CollectStoreClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quataro.langya.mvp.ui.adapter.find.FindDetailAdapter$5", "android.view.View",
                "v", "", "void"), 401);
    }

    private static final void applyCollectStore(CollectStoreClickListener collectStoreClickListener, View v, JoinPoint joinPoint) {
        if (collectStoreClickListener.adapter.store != null && collectStoreClickListener.adapter.listener != null) {
            // A store whose status is exactly "-1" gets a "store delisted, collecting not
            // supported" toast, and the listener is not called.
            if (!TextUtils.isEmpty(collectStoreClickListener.adapter.store.getStatus()) && "-1".equals(collectStoreClickListener.adapter.store.getStatus())) {
                ToastUtils.show(collectStoreClickListener.adapter.context, "店铺已下架，暂不支持收藏");
                return;
            }
            // The id is passed as a string, and the boolean is true only when getUser_sign_count()
            // is 0.
            collectStoreClickListener.adapter.listener.onStoreCollect(String.valueOf(collectStoreClickListener.adapter.store.getId()), collectStoreClickListener.adapter.store.getUser_sign_count() == 0);
        }
    }
}
