/*
 * Opens the detail screen of a followed store when a CareStoreFragment row is tapped, and ignores
 * taps that follow the previous one too quickly. onItemClick packs its arguments into an AspectJ
 * join point and passes them to handleItemClick. handleItemClick checks ClickUtils.isFastClick and
 * only on a slow tap calls openStoreDetail, which looks the store up in the fragment's injected
 * list by position.
 */
package com.quataro.langya.mvp.ui.fragment.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.uilibs.utils.ClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.alibaba.android.arouter.launcher.ARouter;

import timber.log.Timber;

/**
 * 列表Item点击事件
 */
class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Read on every tap, so the fragment's stores list must hold the rows currently shown.
     */
    final CareStoreFragment fragment;

    ItemClickListener(CareStoreFragment fragment) {this.fragment = fragment;}

    @SingleClick
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The int position is boxed so it can sit in the join point's Object argument array.
        JoinPoint joinPoint = Factory.makeJP(joinPointFactory, this, this, new Object[]{adapter, view, org.aspectj.runtime.internal.Conversions.intObject(position)});
        handleItemClick(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }
    /**
     * Built once by the static initializer below and reused for every click.
     */
    private static JoinPoint.StaticPart joinPointFactory;
    static {initJoinPoint();}

    private static void initJoinPoint() {
        Factory factory = new Factory("CareStoreFragment.java", ItemClickListener.class);
        joinPointFactory = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.quataro.langya.mvp.ui.fragment.fragment.CareStoreFragment$1", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 106);
    }

    /**
     * 防止重复点击：仅在非快速点击时继续执行
     */
    private static final Object handleItemClick(ItemClickListener itemClickListener, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // A fast repeat tap takes the else branch and opens nothing.
        if (!ClickUtils.isFastClick()) {
            Timber.d("单次点击", new Object[0]);
            openStoreDetail(itemClickListener, adapter, view, position, proceedingJoinPoint);
            return null;
        } else {
            Timber.d("单次点击", new Object[0]);
            return new Object();
        }
    }

    /**
     * 门店详情
     */
    private static final void openStoreDetail(ItemClickListener itemClickListener, BaseQuickAdapter adapter, View view, int position, JoinPoint proceedingJoinPoint) {
        // Skips taps whose position falls outside the list, for example position 5 when only 5
        // stores are loaded.
        if (itemClickListener.fragment.stores != null &&   // 防越界
                position >= 0 && position < itemClickListener.fragment.stores.size()) {
            // The business id is converted to a string and sent as store_id, and the route is
            // launched from the fragment's host activity.
            ARouter.getInstance()
                    .build("/app/squrabstorearouter/rebuildstoredetail")
                    .withString("store_id", String.valueOf(itemClickListener.fragment.stores.get(position).getBusiness_id()))
                    .navigation(itemClickListener.fragment.getActivity());
        }
    }
}
