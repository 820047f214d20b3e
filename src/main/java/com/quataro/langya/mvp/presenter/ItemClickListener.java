/*
 * Handles taps on the media grid that ReleaseFindPresenter shows, letting a tap through only when
 * ClickUtils does not count it as a fast repeat. onItemClick packs its arguments into a join point
 * built from the static signature that the static initializer creates once. It hands that join
 * point and the SingleClickAspect instance to onClickAspect. When the tap passes the check,
 * showActionDialog reads the tapped entry's type from the presenter's adapter data and shows a
 * chooser dialog from the presenter's view.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Dialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.uilibs.utils.ClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Read on every click for its adapter data and, through getRootView, its view, so it must stay
     * non-null for this listener's lifetime.
     */
    final ReleaseFindPresenter presenter;
    ItemClickListener(ReleaseFindPresenter presenter) {
        this.presenter = presenter;
    }
    @SingleClick
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        onClickAspect(this, adapter, view, position, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
    }

    private static final Object onClickAspect(final ItemClickListener listener, final BaseQuickAdapter adapter, final View view, final int position, final JoinPoint joinPoint, final SingleClickAspect aspectOf, final ProceedingJoinPoint proceedingJoinPoint, final SingleClick annotation) {
        Object r2;
        // A tap that ClickUtils counts as fast returns a new Object and opens nothing; any other
        // tap opens the dialog and returns null.
        if (!ClickUtils.isFastClick()) {
            Timber.d("单次点击");
            showActionDialog(listener, adapter, view, position, proceedingJoinPoint);
            r2 = null;
        } else {
            Timber.d("单次点击");
            r2 = new Object();
        }
        return r2;
    }

    private static void createPointcuts() {
        Factory aspectFactory = new Factory("ReleaseFindPresenter.java", ItemClickListener.class);
        pointcut = aspectFactory.makeSJP("method-execution", aspectFactory.makeMethodSig("1", "onItemClick", "com.quataro.langya.mvp.presenter.ReleaseFindPresenter$6", "com.chad.library.adapter.base.BaseQuickAdapter:android.view.View:int", "adapter:view:position", "", "void"), 351);
    }

    static private void showActionDialog(ItemClickListener that, BaseQuickAdapter adapter, View view, int position, JoinPoint joinPoint) {
        Dialog dialog;
        // The position indexes the presenter's adapter data, so it must lie within that list's
        // bounds.
        MultiItemEntity basicData = (MultiItemEntity) that.presenter.adapter.getData().get(position);
        // Type 106 opens the picture chooser and 107 the video chooser; any other type matches no
        // case and shows nothing.
        switch (basicData.getItemType()) {
            case 106:
                dialog = that.presenter.getRootView().getPicChooseDialog();
                dialog.show();
                break;
            case 107:
                dialog = that.presenter.getRootView().getVideoChooseDialog();
                dialog.show();
                break;
        }
    }

    private static JoinPoint.StaticPart pointcut;

    static {
        // Runs once when the class loads, so pointcut is set before any onItemClick reads it.
        createPointcuts();
    }
}
