/*
 * Provides a base activity that combines the MVP framework's BaseActivity with the Fragmentation
 * library. All fragment-stack, back-press, animator and touch handling is passed to
 * mSupportDelegate. The delegate must get onCreate before super.onCreate, onPostCreate after
 * super.onPostCreate, and onDestroy before super.onDestroy. On top of this the class sets up the
 * immersive status bar during creation and offers a loading dialog that is created on first use.
 * It also has an opt-in keyboard listener that pads the content view by the screen height the
 * keyboard covers.
 */
package com.quataro.langya.app.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.model.LatLng;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;
import com.quataro.langya.R;
import com.quataro.uilibs.LoadingDialog;
import com.quataro.uilibs.utils.AppSettingsUtils;

import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 基类 activity
 */
public abstract class HBaseActivity<P extends IPresenter> extends BaseActivity<P> implements ISupportActivity {
    /**
     * Points to this activity and is set at the start of onCreate, so it is null before that. The
     * keyboard listener and the loading dialog use it.
     */
    public FragmentActivity mActivity;

    /**
     * Fixed map coordinates given as latitude first, then longitude, for subclasses to use.
     * HBaseFragment has the same values.
     */
    public static final LatLng CHONGQING = new LatLng(29.533155,106.504962);
    public static final LatLng BEIJING = new LatLng(39.90403,116.407525);
    public static final LatLng WUHAN = new LatLng(30.58164,114.321596);

    /**
     * Created along with the activity, so it exists before any lifecycle call reaches it.
     */
    final SupportActivityDelegate mSupportDelegate = new SupportActivityDelegate(this);

    /**
     * Required by ISupportActivity, so fragments in this activity can reach the activity's
     * delegate.
     */
    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return mSupportDelegate;
    }
    /**
     * 加载框
     */
    private LoadingDialog loadingDialog;
    /**
     * The delegate gets onCreate before super.onCreate, so it is ready before the framework base
     * class runs its own creation steps. The status bar is set up last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mActivity = this;
        mSupportDelegate.onCreate(savedInstanceState);

        super.onCreate(savedInstanceState);

        // 是否需要状态栏沉浸
        if(isImmersionEnabled()){
          // Skipped when a subclass returns false from isImmersionEnabled.
          initImmersionBar();
        }
    }

    /**
     * 是否启用沉浸式状态栏
     * @return boolean
     */
    protected boolean isImmersionEnabled() {
        // Subclasses return false to keep the default window decoration and skip initImmersionBar.
        return true;
    }

    /**
     * 初始化状态栏
     */
    protected void initImmersionBar(){
        // fitsSystemWindows(true) keeps the content out from under the status bar.
        // keyboardEnable(false) leaves keyboard resizing to the window or to
        // setupKeyboardListener.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .navigationBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .keyboardEnable(false)
                .init();
    }

    /**
     * 监听键盘弹出收起
     */
    protected void setupKeyboardListener() {
        // The decor view's observer fires after every layout pass of the window, including when
        // the keyboard opens or closes.
        View rootView = getWindow().getDecorView();
        // 获取内容根布局
        View contentView = findViewById(android.R.id.content);

        // Each call registers a new listener and nothing here removes it, so call this once per
        // activity, after the content view is set.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(createKeyboardListener(rootView, contentView));
    }

    /**
     * Compares the bottom of the visible window area with the display height. The gap it finds
     * becomes the bottom padding of contentView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener createKeyboardListener(View rootView, View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getWindowVisibleDisplayFrame fills r with the part of the window the keyboard
                // does not cover.
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                DisplayMetrics dm = new DisplayMetrics();
                // These metrics leave out any bottom navigation bar, so the gap is zero while the
                // keyboard is closed.
                // Example: height 2340 px and visible bottom 1500 px gives a padding of 840 px.
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

                // 屏幕可见内容的bottom到屏幕底部的距离
                int heightDiff = dm.heightPixels - r.bottom;

                // 刷新内容底部避免键盘
                if (heightDiff > 0) {
                    // 键盘弹出 - 设置屏幕底部内边距
                    if (contentView.getPaddingBottom() != heightDiff) {
                        // setPadding asks for a new layout, which fires this listener again. The
                        // padding is only set when it differs, so the second pass changes nothing
                        // and the loop ends. The left, top and right padding are set to 0 as well.
                        contentView.setPadding(0, 0, 0, heightDiff);
                    }
                } else {
                    // 键盘收起 - 清除底部内边距
                    if (contentView.getPaddingBottom() != 0) {
                        // Same check as above, so a closed keyboard does not cause repeated
                        // layouts.
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // The dialog is created and attached to mActivity only once and then reused, so
        // showLoading must be called after onCreate.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
            loadingDialog.attach(mActivity);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if showLoading was never called.
     */
    protected void dismissLoading() {
        if (loadingDialog!=null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Marked final so all back presses go through the delegate. Subclasses change back handling by
     * overriding onBackPressedSupport.
     */
    @Override
    public final void onBackPressed() {
        mSupportDelegate.onBackPressed();
    }

    /**
     * 回退事件处理
     */
    @Override
    public void onBackPressedSupport() {
        // The delegate calls this when no fragment has handled the back press. Override it to
        // change what happens then.
        mSupportDelegate.onBackPressedSupport();
    }

    /**
     * Supplies the default fragment animator that the delegate uses when getFragmentAnimator is
     * first called.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mSupportDelegate.onCreateFragmentAnimator();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return mSupportDelegate.getFragmentAnimator();
    }

    /**
     *  设置动画
     * @param fragmentAnimator
     */
    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        // Sets the animator the delegate uses for later fragment transactions.
        mSupportDelegate.setFragmentAnimator(fragmentAnimator);
    }

    /**
     * Called after super.onPostCreate, so the delegate runs once the activity's own post-create
     * work is done.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSupportDelegate.onPostCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        // The delegate is torn down before super.onDestroy, while the activity is still intact.
        mSupportDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void post(final Runnable runnable) {
        // Runs the runnable through the delegate's queue, so it runs after fragment transactions
        // that are already queued.
        mSupportDelegate.post(runnable);
    }
    /**
     * 处理触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture runs this, and it runs before the delegate, so it
        // happens even when the delegate then consumes the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件什么的）
            View v = getCurrentFocus();
            AppSettingsUtils.handleTouchDown(ev, v, this);
        }
        // When the delegate returns true the event is consumed: super is skipped and no view in
        // the window receives it.
        if (mSupportDelegate.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    // ------------------------------------Fragmentation-------------------------------------

    /**
     * 设置Fragment默认背景
     */
    public void setDefaultFragmentBackground(@DrawableRes int backgroundRes) {
        // Background used for fragments that the delegate adds.
        mSupportDelegate.setDefaultFragmentBackground(backgroundRes);
    }
    /**
     * 获取栈内的fragment对象
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Searches only the activity's support fragment manager, not the child managers of
        // fragments. It returns null when no fragment of that class is found there.
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return mSupportDelegate.extraTransaction();
    }

    /**
     * 加载根Fragment, 即Activity内的第一个Fragment 或 Fragment内的第一个子Fragment
     *
     * @param containerId 容器id
     * @param toFragment  目标Fragment
     */
    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        // Loads the first fragment into the container with the delegate's default settings. The
        // four-argument overload below sets back stack and animation explicitly.
        mSupportDelegate.loadRootFragment(containerId, toFragment);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        mSupportDelegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnimation);
    }

    /**
     * 加载多个同级根Fragment,类似Wechat, QQ主页的场景
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        // showPosition chooses which of toFragments is shown after they are all added to
        // containerId.
        mSupportDelegate.loadMultipleRootFragment(containerId, showPosition, toFragments);
    }

    /**
     * show一个Fragment,hide其他同栈所有Fragment
     * <p>
     * 建议使用更明确的{@link #showHideFragment(ISupportFragment, ISupportFragment)}
     *
     * @param showFragment 需要show的Fragment
     */
    public void showHideFragment(ISupportFragment showFragment) {
        // The one-argument form hides every other fragment in the same stack, as its doc comment
        // says.
        mSupportDelegate.showHideFragment(showFragment);
    }
    /**
     * show一个Fragment,hide一个Fragment ; 主要用于类似微信主页那种 切换tab的情况
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        mSupportDelegate.showHideFragment(showFragment, hideFragment);
    }

    /**
     * 弹出到指定fragment
     * @param targetFragmentClass
     * @param includeTargetFragment
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // includeTargetFragment true pops the target fragment too; false stops just above it.
        mSupportDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }



    /**
     * 弹出到指定fragment, 出栈后执行runnable
     * @param targetFragmentClass
     * @param includeTargetFragment
     * @param afterPopTransactionRunnable
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        // afterPopTransactionRunnable is run by the delegate after the pop.
        mSupportDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        // popAnim is the animation resource used for this pop.
        mSupportDelegate.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable, popAnim);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        // Swaps the current fragment for toFragment and adds to the back stack only when
        // addToBackStack is true.
        mSupportDelegate.replaceFragment(toFragment, addToBackStack);
    }

    /**
     * 获取栈顶fragment
     * @return
     */
    public ISupportFragment getTopFragment() {
        // Reads the top of the activity's support fragment manager stack; child stacks are not
        // searched.
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    // ------------------------------------fragmentation api-------------------------------------

    /**
     * 入栈任务
     */
    public void start(ISupportFragment toFragment) {
        // Pushes toFragment onto the stack through the delegate.
        mSupportDelegate.start(toFragment);
    }

    public void start(ISupportFragment toFragment, @ISupportFragment.LaunchMode int launchMode) {
        // launchMode takes one of the ISupportFragment.LaunchMode values.
        mSupportDelegate.start(toFragment, launchMode);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        // requestCode is given back to the caller when the started fragment sets a result.
        mSupportDelegate.startForResult(toFragment, requestCode);
    }

    public void startWithPop(ISupportFragment toFragment) {
        // Starts toFragment and removes the current top fragment.
        mSupportDelegate.startWithPop(toFragment);
    }

    public void pop() {
        // Pops the top fragment of the activity's stack.
        mSupportDelegate.pop();
    }
}
