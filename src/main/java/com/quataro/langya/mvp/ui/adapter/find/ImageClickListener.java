package com.quataro.langya.mvp.ui.adapter.find;

import android.view.View;

import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.langya.app.data.entity.find.FindListDataBean;
import com.quataro.uilibs.utils.ClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import timber.log.Timber;

/**
 * Click handler for the feed image, and for the recommended cards' image of a find detail
 * (FindDetailAdapter). It reports the item id to the adapter's listener.
 */
class ImageClickListener implements View.OnClickListener {

  final FindFragmentAdapter adapter;
  final FindListDataBean bean;
  /** Set instead of adapter for a find detail's card. */
  final FindDetailAdapter detailAdapter;

  ImageClickListener(FindFragmentAdapter adapter, FindListDataBean bean) {
    this.adapter = adapter;
    this.detailAdapter = null;
    this.bean = bean;
  }

  ImageClickListener(FindDetailAdapter adapter, FindListDataBean bean) {
    this.adapter = null;
    this.detailAdapter = adapter;
    this.bean = bean;
  }

  // Woven form: the click runs through the single-click advice first
  @SingleClick @Override public void onClick(View v) {
    // clickPoint is set by the static initializer before any instance exists.
    JoinPoint joinPoint = Factory.makeJP(detailAdapter != null ? detailClickPoint : clickPoint, this, this, v);
    aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint,
        null);
  }

  // Drops clicks that follow too fast on a previous one
  private static final Object aroundClick(ImageClickListener listener, View view,
      JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint,
      SingleClick singleClick) {
    // Only the first of a fast run of taps reaches performClick.
    if (!ClickUtils.isFastClick()) {
      Timber.d("单次点击", new Object[0]);
      performClick(listener, view, proceedingJoinPoint);
      return null;
    } else {
      Timber.d("单次点击", new Object[0]);
    }
    // The return value is not used by onClick. Null means the click went through, a new Object
    // means it was dropped.
    return new Object();
  }
  /**
   * Nothing happens if no listener has been set on the adapter.
   */
  private static final void performClick(ImageClickListener listener, View v, JoinPoint joinPoint) {
    if (listener.detailAdapter != null) {
      // The id is passed as an int, unlike onFabulous, which gets a String.
      if (listener.detailAdapter.listener != null)
        listener.detailAdapter.listener.onImageClick(listener.bean.getId());
      return;
    }
    if (listener.adapter.actionListener != null) {
      listener.adapter.actionListener.onItemClick(listener.bean.getId());
    }
  }
  private static JoinPoint.StaticPart clickPoint;
  private static JoinPoint.StaticPart detailClickPoint;
  static {
    initPointcut();
  }
  /**
   * This signature and source position describe the join point that the advice receives.
   */
  private static void initPointcut() {
    Factory aspectFactory =
        new Factory("FindFragmentAdapter.java", ImageClickListener.class);
    clickPoint = aspectFactory.makeSJP("method-execution",
        aspectFactory.makeMethodSig("1", "onClick",
            "com.quataro.langya.mvp.ui.adapter.find.FindFragmentAdapter$2", "android.view.View", "v",
            "", "void"), 84);
    Factory factory = new Factory("FindDetailAdapter.java", ImageClickListener.class);
    detailClickPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.quataro.langya.mvp.ui.adapter.find.FindDetailAdapter$3", "android.view.View",
            "v", "", "void"), 252);
  }
}
