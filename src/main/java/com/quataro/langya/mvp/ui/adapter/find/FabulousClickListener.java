/*
 * Toggles the star state of one feed item and redraws it. A feed card's click passes a login check
 * and then a fast-click filter, while a find detail's card passes only the filter. onClick picks
 * the path by which constructor was used and builds a join point from a static part prepared at
 * class load. Both paths end in performFabulous, which flips the bean's status and count, rebinds
 * the star views through the owning adapter and reports the item id to that adapter's listener.
 */
package com.quataro.langya.mvp.ui.adapter.find;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.langya.app.aspect.LoginAspect;
import com.quataro.langya.app.aspect.LoginRequired;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.aspect.SingleClickAspect;
import com.quataro.langya.app.data.entity.find.FindListDataBean;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.ClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.simple.eventbus.EventBus;

import timber.log.Timber;

/**
 * Star toggle for a feed card, and for a find detail's recommended card (FindDetailAdapter). It
 * holds the bean and holder from the bind that created it.
 */
class FabulousClickListener implements View.OnClickListener {

  /**
   * Null for a find detail's card; each constructor fills exactly one adapter/holder pair, and
   * performFabulous picks its branch by whether detailAdapter is set.
   */
  final FindFragmentAdapter adapter;
  /**
   * The item passed to convert at bind time, so the status and count changed here are what later
   * binds of that row show.
   */
  final FindListDataBean bean;
  final BaseViewHolder holder;
  /** Set instead of adapter and holder for a find detail's card. */
  final FindDetailAdapter detailAdapter;
  final FindDetailAdapter.TypeRecommendItemViewHolder detailHolder;

  FabulousClickListener(FindFragmentAdapter adapter, FindListDataBean bean, BaseViewHolder holder) {
    this.adapter = adapter;
    this.bean = bean;
    this.holder = holder;
    this.detailAdapter = null;
    this.detailHolder = null;
  }

  FabulousClickListener(FindDetailAdapter adapter, FindListDataBean bean, FindDetailAdapter.TypeRecommendItemViewHolder holder) {
    this.adapter = null;
    this.bean = bean;
    this.holder = null;
    this.detailAdapter = adapter;
    this.detailHolder = holder;
  }

  // Woven form: login check first, then the single-click guard, then the action
  @Override
  @SingleClick
  @LoginRequired
  public void onClick(View v) {
    // A find detail's card has no login check, only the single-click guard.
    if (detailAdapter != null) {
      JoinPoint joinPoint = Factory.makeJP(detailClickPoint, this, this, v);
      aroundClick(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
      return;
    }
    JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
    aroundLoginCheck(this, v, joinPoint, LoginAspect.aspectOf(), (ProceedingJoinPoint) joinPoint,
        null);
  }

  /**
   * Lets the click through only for a logged-in user; otherwise it posts an EventMessage keyed
   * "KEY_USER_NEED_LOGIN" on the default EventBus and the star is left unchanged. onClick ignores
   * the returned value.
   */
  private static final Object aroundLoginCheck(FabulousClickListener listener, View view,
      JoinPoint joinPoint, LoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint,
      LoginRequired loginRequired) {
    Timber.d("执行消息安全注解", new Object[0]);
    if (UserManager.getInstance().isLogin()) {
      Timber.d("向下执行", new Object[0]);
      proceedFabulous(listener, view, proceedingJoinPoint);
      return null;
    } else {
      EventBus.getDefault().post(new EventMessage(null, "KEY_USER_NEED_LOGIN"));
    }
    return new Object();
  }
  private static final void proceedFabulous(FabulousClickListener listener, View v,
      JoinPoint joinPoint) {
    aroundClick(listener, v, joinPoint,
        SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint, null);
  }
  // Drops clicks that follow too fast on a previous one
  private static final Object aroundClick(FabulousClickListener listener, View view,
      JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint,
      SingleClick singleClick) {
    if (!ClickUtils.isFastClick()) {
      Timber.d("单次点击", new Object[0]);
      performFabulous(listener, view, proceedingJoinPoint);
      return null;
    } else {
      Timber.d("单次点击", new Object[0]);
    }
    return new Object();
  }
  private static final void performFabulous(FabulousClickListener listener, View v,
      JoinPoint joinPoint) {
    // A missing status object counts as unstarred: it is created with "star" and the count goes
    // up. Otherwise "star" flips to "" with the count minus one, and any other status flips to
    // "star" with the count plus one; for example, a count of 5 with "star" becomes "" and 4.
    if (listener.bean.getAuth_to_fabulous() == null) {
      FindListDataBean.AuthToFabulousBean authToFabulousBean =
          new FindListDataBean.AuthToFabulousBean();
      authToFabulousBean.setStatus("star");
      listener.bean.setAuth_to_fabulous(authToFabulousBean);
      listener.bean.setFabulous_count(listener.bean.getFabulous_count() + 1);
    } else {
      if ("star".equals(
          listener.bean.getAuth_to_fabulous().getStatus())) {
        listener.bean.getAuth_to_fabulous().setStatus("");
        listener.bean.setFabulous_count(listener.bean.getFabulous_count() - 1);
      } else {
        listener.bean.getAuth_to_fabulous().setStatus("star");
        listener.bean.setFabulous_count(listener.bean.getFabulous_count() + 1);
      }
    }
    // Only the holder captured at bind time is redrawn, then the id is reported as a String; a
    // null listener just skips the report.
    if (listener.detailAdapter != null) {
      listener.detailAdapter.bindFabulousState(listener.detailHolder, listener.bean);
      if (listener.detailAdapter.listener != null)
        listener.detailAdapter.listener.onFabulous(String.valueOf(listener.bean.getId()));
      return;
    }
    // bindFabulous shows a count of 0 as empty text, so unstarring from 1 clears the number.
    listener.adapter.bindFabulous(listener.holder, listener.bean);
    if (listener.adapter.actionListener != null) {
      listener.adapter.actionListener.onFabulousClick(String.valueOf(listener.bean.getId()));
    }
  }
  /**
   * Built once by initPointcut; each click wraps one of them, this listener and the view into a
   * fresh join point.
   */
  private static JoinPoint.StaticPart clickPoint;
  private static JoinPoint.StaticPart detailClickPoint;
  static {
    initPointcut();
  }
  /**
   * Each static part records, for its path, a source file name and the onClick signature with its
   * declaring class, which the aspects see through the join point.
   */
  private static void initPointcut() {
    Factory aspectFactory =
        new Factory("FindFragmentAdapter.java", FabulousClickListener.class);
    clickPoint = aspectFactory.makeSJP("method-execution",
        aspectFactory.makeMethodSig("1", "onClick",
            "com.quataro.langya.mvp.ui.adapter.find.FindFragmentAdapter$3", "android.view.View", "v",
            "", "void"), 94);
    Factory factory = new Factory("FindDetailAdapter.java", FabulousClickListener.class);
    detailClickPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.quataro.langya.mvp.ui.adapter.find.FindDetailAdapter$2", "android.view.View",
            "v", "", "void"), 226);
  }
}
