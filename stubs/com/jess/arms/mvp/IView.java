/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: what a presenter may ask of its screen.
 */
package com.jess.arms.mvp;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

public interface IView {

    /** Shows that work is in progress; screens without a loading view ignore it. */
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    /** Starts the intent from the activity in front. */
    default void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /** Closes the screen; screens that can close themselves override it. */
    default void killMyself() {
    }
}
