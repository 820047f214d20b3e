/*
 * Stand-in for Fragmentation 1.3 (me.yokeyword:fragmentationx), not served: an activity whose
 * fragment stack is run by a SupportActivityDelegate.
 */
package me.yokeyword.fragmentation;

import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {

    SupportActivityDelegate getSupportDelegate();

    ExtraTransaction extraTransaction();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    FragmentAnimator onCreateFragmentAnimator();

    /** Runs the action on the main thread after the pending fragment transactions. */
    void post(Runnable runnable);

    void onBackPressed();

    /** Called when no fragment of the stack took the back press. */
    void onBackPressedSupport();

    boolean dispatchTouchEvent(MotionEvent ev);
}
