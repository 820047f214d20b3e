/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: a screen's presenter, started when made
 * and destroyed with its screen.
 */
package com.jess.arms.mvp;

public interface IPresenter {

    void onStart();

    /** Called by BaseActivity/BaseFragment when the screen is destroyed. */
    void onDestroy();
}
