/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: a screen's data layer.
 */
package com.jess.arms.mvp;

public interface IModel {

    /** Called by the presenter's onDestroy; drops what the model holds. */
    void onDestroy();
}
