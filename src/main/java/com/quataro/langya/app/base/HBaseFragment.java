/*
 * Provides a base fragment that combines the MVP framework's BaseFragment with Fragmentation's
 * SupportFragmentDelegate and ImmersionBar's ImmersionProxy. Lifecycle callbacks are passed on in
 * a fixed order, usually super first, then the delegate, then the proxy; the teardown callbacks
 * put the delegate before super. The navigation methods pass through to the delegate. The find and
 * top helpers read this fragment's own manager or its child manager, depending on the method.
 * mActivity is taken from the delegate when the fragment attaches, and the loading dialog uses it.
 */
package com.quataro.langya.app.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.model.LatLng;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionOwner;
import com.gyf.immersionbar.components.ImmersionProxy;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;
import com.quataro.uilibs.LoadingDialog;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 基类 fragment
 */
public abstract class HBaseFragment<P extends IPresenter> extends BaseFragment<P> implements ISupportFragment , ImmersionOwner {

    /**
     * Same latitude, longitude pairs as in HBaseActivity, so subclasses can use them without the
     * activity.
     */
    public static final LatLng CHONGQING = new LatLng(29.533155,106.504962);
    public static final LatLng BEIJING = new LatLng(39.90403,116.407525);
    public static final LatLng WUHAN = new LatLng(30.58164,114.321596);

    /**
     * Created along with the fragment; each Fragmentation call below goes through it.
     */
    final SupportFragmentDelegate mSupportDelegate = new SupportFragmentDelegate(this);
    /**
     * Receives this fragment as its ImmersionOwner and gets the visibility and lifecycle events
     * passed on below.
     */
    private ImmersionProxy mImmersionProxy = new ImmersionProxy(this);

    /**
     * Null until onAttach sets it from the delegate. showLoading relies on it.
     */
    protected FragmentActivity mActivity;
    /**
     * 加载框
     */
    private LoadingDialog loadingDialog;


    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mSupportDelegate;
    }

    /**
     * 处理回退事件
     */
    @Override
    public boolean onBackPressedSupport() {
        // Returns true when this fragment has handled the back press, so the delegate does not
        // pass it on.
        return mSupportDelegate.onBackPressedSupport();
    }

    /**
     * 获取设置的动画
     * @return
     */
    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mSupportDelegate.getFragmentAnimator();
    }

    /**
     * 设置fragment自定义动画
     * @param fragmentAnimator
     */
    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mSupportDelegate.setFragmentAnimator(fragmentAnimator);
    }

    /**
     * 可见性变化时回调
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Both the delegate and the proxy follow visibility hints, so the state of a ViewPager
        // page is seen by the fragment stack and by the status bar setup.
        super.setUserVisibleHint(isVisibleToUser);
        mSupportDelegate.setUserVisibleHint(isVisibleToUser);
        mImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * 当隐藏发生改变时
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show and hide changes from showHideFragment reach the delegate and the proxy after the
        // framework has updated its own state.
        super.onHiddenChanged(hidden);
        mSupportDelegate.onHiddenChanged(hidden);
        mImmersionProxy.onHiddenChanged(hidden);
    }

    /**
     * 配置改变 回调
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the proxy needs configuration changes; the delegate does not get them.
        super.onConfigurationChanged(newConfig);
        mImmersionProxy.onConfigurationChanged(newConfig);
    }

    /**
     * Called by the delegate when the enter animation of this fragment ends.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        mSupportDelegate.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Delivers a result set with setFragmentResult to a fragment that used startForResult.
        mSupportDelegate.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mSupportDelegate.setFragmentResult(resultCode, bundle);
    }

    @Override
    public void onSupportInvisible() {
        // Called by the delegate when this fragment stops being visible to the user.
        mSupportDelegate.onSupportInvisible();
    }
    @Override
    public void onSupportVisible() {
        mSupportDelegate.onSupportVisible();
    }


    /**
     * Final, so visibility state comes only from the delegate and subclasses cannot override it.
     */
    @Override
    public final boolean isSupportVisible() {
        return mSupportDelegate.isSupportVisible();
    }

    @Override
    public void onNewBundle(Bundle args) {
        // Called by the delegate when this fragment is reused and gets new arguments through
        // putNewBundle.
        mSupportDelegate.onNewBundle(args);
    }

    /**
     * 设置新的Bundle
     * @param newBundle
     */
    @Override
    public void putNewBundle(Bundle newBundle) {
        // Stores a bundle that the delegate later delivers through onNewBundle.
        mSupportDelegate.putNewBundle(newBundle);
    }



    @Override
    public void onDestroyView() {
        // The delegate is cleaned up before super.onDestroyView, while the view still exists.
        mSupportDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Order is delegate, then super, then the proxy, so the status bar state is released last.
        mSupportDelegate.onDestroy();
        super.onDestroy();
        mImmersionProxy.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super writes first; the delegate then adds its own fragment state to the same bundle.
        super.onSaveInstanceState(outState);
        mSupportDelegate.onSaveInstanceState(outState);
    }

    @Deprecated
    @Override
    public void enqueueAction(Runnable runnable) {
        // Marked deprecated; post below also queues a runnable through the delegate.
        mSupportDelegate.enqueueAction(runnable);
    }

    @Override
    public void post(final Runnable runnable) {
        mSupportDelegate.post(runnable);
    }

    /**
     * The loadRootFragment and showHideFragment overloads here have the same meaning as in
     * HBaseActivity but run from this fragment's delegate.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mSupportDelegate.loadRootFragment(containerId, toFragment);
    }
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBack, boolean allowAnim) {
        mSupportDelegate.loadRootFragment(containerId, toFragment, addToBack, allowAnim);
    }
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        mSupportDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }
    public void showHideFragment(ISupportFragment showFragment) {
        mSupportDelegate.showHideFragment(showFragment);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        mSupportDelegate.showHideFragment(showFragment, hideFragment);
    }

    /**
     * 弹出子栈顶fragment
     */
    public void popChild() {
        // Pops the top fragment of this fragment's child stack instead of the stack that holds
        // this fragment.
        mSupportDelegate.popChild();
    }


    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // Child-stack version of popTo; includeTargetFragment true also pops the target.
        mSupportDelegate.popToChild(targetFragmentClass, includeTargetFragment);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        mSupportDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        mSupportDelegate.popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    /**
     * Pops from the stack that holds this fragment.
     */
    public void pop() {
        mSupportDelegate.pop();
    }
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // Pops the stack that holds this fragment down to the first fragment of the given class.
        mSupportDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    /**
     * @param targetFragmentClass
     * @param includeTargetFragment
     * @param afterPopTransactionRunnable
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        mSupportDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        mSupportDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    /**
     * 替换 fragment
     * @param toFragment
     * @param addToBackStack
     */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack){
        // Replaces this fragment with toFragment; addToBackStack decides whether the change can be
        // undone with back.
        mSupportDelegate.replaceFragment(toFragment, addToBackStack);
    }
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        // Searches getChildFragmentManager, so it finds fragments nested in this one; it returns
        // null if there is no match.
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    public ISupportFragment getTopChildFragment() {
        // Top of this fragment's child stack.
        return SupportHelper.getTopFragment(getChildFragmentManager());
    }

    public ISupportFragment getTopFragment() {
        // Uses getFragmentManager, the manager that holds this fragment, so the result may be this
        // fragment or one started after it.
        return SupportHelper.getTopFragment(getFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches the same manager as getTopFragment, not the child manager.
        return SupportHelper.findFragment(getFragmentManager(), fragmentClass);
    }

    public ISupportFragment getPreFragment() {
        // The fragment just below this one in its stack.
        return SupportHelper.getPreFragment(this);
    }
    @Override
    public ExtraTransaction extraTransaction() {
        return mSupportDelegate.extraTransaction();
    }

    /**
     * 任务栈相关
     */
    public void start(ISupportFragment toFragment) {
        // Starts toFragment in the stack that holds this fragment.
        mSupportDelegate.start(toFragment);
    }
    public void start(ISupportFragment toFragment, @ISupportFragment.LaunchMode int launchMode) {
        // launchMode takes one of the ISupportFragment.LaunchMode values.
        mSupportDelegate.start(toFragment, launchMode);
    }
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // requestCode comes back through onFragmentResult when the started fragment sets a result.
        mSupportDelegate.startForResult(toFragment, requestCode);
    }

    public void startWithPop(ISupportFragment toFragment) {
        // Starts toFragment and pops this fragment.
        mSupportDelegate.startWithPop(toFragment);
    }
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The delegate supplies every transition animation, so the FragmentAnimator set on the
        // delegate applies instead of the nextAnim resources.
        return mSupportDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Default animator that the delegate uses until setFragmentAnimator is called.
        return mSupportDelegate.onCreateFragmentAnimator();
    }
    /**
     * This is the Activity overload of onAttach. mActivity is read from the delegate after the
     * delegate's own onAttach has run.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mSupportDelegate.onAttach(activity);
        mActivity = mSupportDelegate.getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The proxy gets this after the delegate, once the host activity's onCreate has returned.
        super.onActivityCreated(savedInstanceState);
        mSupportDelegate.onActivityCreated(savedInstanceState);
        mImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The delegate and the proxy start after super.onCreate has finished.
        super.onCreate(savedInstanceState);
        mSupportDelegate.onCreate(savedInstanceState);
        mImmersionProxy.onCreate(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Called by the delegate the first time this fragment becomes visible.
        mSupportDelegate.onLazyInitView(savedInstanceState);
    }


    @Override
    public void onPause() {
        // super, delegate, then proxy, matching onResume below.
        super.onPause();
        mSupportDelegate.onPause();
        mImmersionProxy.onPause();

    }

    @Override
    public void onResume() {
        // Resuming lets the delegate and the proxy update visibility and the status bar for this
        // fragment.
        super.onResume();
        mSupportDelegate.onResume();
        mImmersionProxy.onResume();
    }

    /**
     * 是否启用沉浸式
     *
     * @return the boolean
     */
    @Override
    public boolean immersionBarEnabled() {
        // The proxy checks this before it calls initImmersionBar; subclasses return false to leave
        // the status bar alone.
        return true;
    }

    /**
     * 初始化沉浸式状态栏
     */
    @Override
    public void initImmersionBar() {
        // keyboardEnable(true) here, unlike HBaseActivity where it is false, so ImmersionBar
        // adjusts the layout for the keyboard in fragments.
        ImmersionBar
                .with(this)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * onLazyBeforeView, onLazyAfterView, onVisible and onInvisible are required by ImmersionOwner
     * and are empty here. Subclasses may override them.
     */
    @Override
    public void onLazyBeforeView() {}

    @Override
    public void onLazyAfterView() {

    }

    @Override
    public void onVisible() {}

    @Override
    public void onInvisible() {

    }

    /**
     * 加载中.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            // The dialog is created once per fragment and attached to mActivity, so it needs
            // onAttach to have run first.
            loadingDialog = new LoadingDialog();
            loadingDialog.attach(mActivity);
        }
        else {
            loadingDialog.show();
        }
    }

    /**
     * 加载结束.
     */
    protected void dismissLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog!=null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 隐藏软键盘.
     */
    protected void hideSoftInput(){
        // The delegate hides the soft keyboard for this fragment's window.
        mSupportDelegate.hideSoftInput();
    }

    /**
     * 显示软键盘.
     *
     * @param view the view
     */
    protected void showSoftInput(View view){
        // view is the view that should receive the keyboard input.
        mSupportDelegate.showSoftInput(view);
    }


}
