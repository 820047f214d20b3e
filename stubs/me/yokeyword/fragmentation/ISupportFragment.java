/*
 * Stand-in for Fragmentation 1.3 (me.yokeyword:fragmentationx), not served: a fragment of a
 * Fragmentation stack, run by a SupportFragmentDelegate.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    /** A new instance on top of the stack. */
    int STANDARD = 0;
    /** Reuses the fragment on top of the stack when it is of the same class. */
    int SINGLETOP = 1;
    /** Reuses the fragment of the same class anywhere in the stack, popping what is above it. */
    int SINGLETASK = 2;

    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    @IntDef({STANDARD, SINGLETOP, SINGLETASK})
    @Retention(RetentionPolicy.SOURCE)
    @interface LaunchMode {
    }

    SupportFragmentDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    /** @deprecated use {@link #post(Runnable)} */
    @Deprecated
    void enqueueAction(Runnable runnable);

    void post(Runnable runnable);

    void onEnterAnimationEnd(@Nullable Bundle savedInstanceState);

    /** Called once, the first time the fragment becomes visible. */
    void onLazyInitView(@Nullable Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    /** The result the fragment that started this one for a result receives when this one leaves. */
    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    /** Called when the fragment is started again in SINGLETOP or SINGLETASK mode. */
    void onNewBundle(Bundle args);

    /** The bundle handed to onNewBundle of the reused fragment when this one is started. */
    void putNewBundle(Bundle newBundle);

    /** True when the fragment took the back press. */
    boolean onBackPressedSupport();
}
