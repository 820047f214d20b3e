/*
 * Stand-in for Fragmentation 1.3 (me.yokeyword:fragmentationx), not served. Runs one fragment of
 * a stack: it works out when the fragment becomes visible or invisible to the user (resumed, not
 * hidden, visible hint set, parent visible) and tells it (onLazyInitView once, then
 * onSupportVisible / onSupportInvisible), runs its child stack, and hands a result set with
 * setFragmentResult to the fragment that started it for one when it leaves.
 */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {
    private final ISupportFragment mSupportF;
    private final Fragment mFragment;
    private FragmentActivity mActivity;
    private ISupportActivity mSupport;
    private FragmentAnimator mFragmentAnimator;
    private Bundle mSaveInstanceState;
    private Bundle mNewBundle;

    private boolean mIsSupportVisible;
    private boolean mLazyInitDone;
    private int mResultCode = ISupportFragment.RESULT_CANCELED;
    private Bundle mResultData;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new RuntimeException("Must extends Fragment");
        }
        this.mSupportF = support;
        this.mFragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
        if (!(activity instanceof ISupportActivity)) {
            throw new RuntimeException(activity.getClass().getSimpleName() + " must impl ISupportActivity!");
        }
        this.mSupport = (ISupportActivity) activity;
        this.mActivity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        mSaveInstanceState = savedInstanceState;
        mFragmentAnimator = mSupportF.onCreateFragmentAnimator();
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        View view = mFragment.getView();
        if (view != null && view.getBackground() == null && mSupport != null) {
            int background = mSupport.getSupportDelegate().getDefaultFragmentBackground();
            if (background != 0) {
                view.setBackgroundResource(background);
            }
        }
        // No enter animation runs here, so the enter has ended once the view is there.
        post(() -> {
            if (mFragment.isAdded()) {
                mSupportF.onEnterAnimationEnd(savedInstanceState);
            }
        });
    }

    public void onResume() {
        dispatchVisibility(shouldBeVisible());
    }

    public void onPause() {
        dispatchVisibility(false);
    }

    public void onHiddenChanged(boolean hidden) {
        if (mFragment.isResumed()) {
            dispatchVisibility(shouldBeVisible());
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (mFragment.isResumed()) {
            dispatchVisibility(shouldBeVisible());
        }
    }

    public void onDestroyView() {
        dispatchVisibility(false);
        mLazyInitDone = false;
    }

    /** A fragment started for a result hands it to its starter when it leaves. */
    public void onDestroy() {
        Bundle args = mFragment.getArguments();
        if (args == null || !args.containsKey(TransactionDelegate.ARG_RESULT_REQUEST)) {
            return;
        }
        int requestCode = args.getInt(TransactionDelegate.ARG_RESULT_REQUEST);
        String fromTag = args.getString(TransactionDelegate.ARG_RESULT_FROM);
        args.remove(TransactionDelegate.ARG_RESULT_REQUEST);
        FragmentManager fm = mFragment.getFragmentManager();
        Fragment from = fm == null || fromTag == null ? null : fm.findFragmentByTag(fromTag);
        if (from instanceof ISupportFragment) {
            final ISupportFragment starter = (ISupportFragment) from;
            final int resultCode = mResultCode;
            final Bundle data = mResultData;
            post(() -> starter.onFragmentResult(requestCode, resultCode, data));
        }
    }

    /** Nothing of the delegate outlives the view: visibility is worked out again after a restore. */
    public void onSaveInstanceState(Bundle outState) {
    }

    private boolean shouldBeVisible() {
        if (!mFragment.isResumed() || mFragment.isHidden() || !mFragment.getUserVisibleHint()) {
            return false;
        }
        Fragment parent = mFragment.getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    private void dispatchVisibility(boolean visible) {
        if (visible == mIsSupportVisible) {
            return;
        }
        mIsSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                mSupportF.onLazyInitView(mSaveInstanceState);
            }
            mSupportF.onSupportVisible();
        } else {
            mSupportF.onSupportInvisible();
        }
        // Children follow their parent's visibility.
        if (mFragment.isAdded()) {
            for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ISupportFragment && child.isResumed()) {
                    ((ISupportFragment) child).getSupportDelegate().dispatchVisibility(
                            ((ISupportFragment) child).getSupportDelegate().shouldBeVisible());
                }
            }
        }
    }

    public boolean isSupportVisible() {
        return mIsSupportVisible;
    }

    /** Called once, when the fragment first becomes visible; subclasses do their lazy work. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void putNewBundle(Bundle newBundle) {
        this.mNewBundle = newBundle;
    }

    @Nullable
    Bundle getNewBundle() {
        return mNewBundle;
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.mResultCode = resultCode;
        this.mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** By default the fragment leaves the back press to the stack. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return mSupport != null ? mSupport.getFragmentAnimator() : new FragmentAnimator();
    }

    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) {
            mFragmentAnimator = mSupportF.onCreateFragmentAnimator();
        }
        return mFragmentAnimator;
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.mFragmentAnimator = fragmentAnimator;
    }

    /** The animator's enter or exit animation for this transition, or none. */
    @Nullable
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        FragmentAnimator animator = getFragmentAnimator();
        int anim = animator == null ? 0 : (enter ? animator.getEnter() : animator.getExit());
        if (anim == 0 || mActivity == null) {
            return null;
        }
        return AnimationUtils.loadAnimation(mActivity, anim);
    }

    @Deprecated
    public void enqueueAction(Runnable runnable) {
        post(runnable);
    }

    public void post(Runnable runnable) {
        TransactionDelegate.post(runnable);
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(mFragment.getFragmentManager(), mSupportF);
    }

    public void hideSoftInput() {
        View view = mFragment.getView();
        if (mActivity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Fragmentation asks for the keyboard after a short delay once the view has focus, while this
     * stub asks for it at once.
     */
    public void showSoftInput(final View view) {
        if (view == null || mActivity == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    // ---- the fragment's own stack (in its FragmentManager) ----

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, @ISupportFragment.LaunchMode int launchMode) {
        TransactionDelegate.start(mFragment.getParentFragmentManager(), mSupportF, toFragment, -1, launchMode, 0);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        TransactionDelegate.start(mFragment.getParentFragmentManager(), mSupportF, toFragment, requestCode,
                ISupportFragment.STANDARD, 0);
    }

    public void startWithPop(ISupportFragment toFragment) {
        TransactionDelegate.startWithPop(mFragment.getParentFragmentManager(), mSupportF, toFragment, 0);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        TransactionDelegate.replaceFragment(mFragment.getParentFragmentManager(), mSupportF, toFragment, addToBackStack, 0);
    }

    public void pop() {
        TransactionDelegate.pop(mFragment.getParentFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        TransactionDelegate.popTo(mFragment.getParentFragmentManager(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    /**
     * popAnim is ignored in this stub, whereas Fragmentation plays it as the animation of the pop.
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    // ---- the child stack (in the child FragmentManager) ----

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRootFragment(containerId, toFragment, true, false);
    }

    /**
     * allowAnim is ignored in this stub, whereas Fragmentation uses it to decide whether loading
     * the root fragment is animated.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnim) {
        TransactionDelegate.loadRootFragment(mFragment.getChildFragmentManager(), containerId, toFragment, addToBackStack);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRootFragment(mFragment.getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHideFragment(mFragment.getChildFragmentManager(), showFragment, hideFragment);
    }

    public void popChild() {
        TransactionDelegate.pop(mFragment.getChildFragmentManager());
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popToChild(targetFragmentClass, includeTargetFragment, null);
    }

    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        TransactionDelegate.popTo(mFragment.getChildFragmentManager(), targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    /**
     * popAnim is ignored in this stub, whereas Fragmentation plays it as the animation of the pop
     * of the child stack.
     */
    public void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        popToChild(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }
}
