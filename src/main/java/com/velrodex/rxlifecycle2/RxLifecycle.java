package com.velrodex.rxlifecycle2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Entry point of the lifecycle binding: with(activity) gives the {@link LifecycleManager} of an
 * activity, a headless {@link LifecycleV4Fragment} added to it once and found again by its tag.
 */
public final class RxLifecycle {
    static final String FRAGMENT_TAG = "com.velrodex.rxlifecycle2.LifecycleV4Fragment";

    private RxLifecycle() {
    }

    public static LifecycleManager with(@NonNull FragmentActivity activity) {
        return with(activity.getSupportFragmentManager());
    }

    private static LifecycleManager with(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment instanceof LifecycleManager) {
            return (LifecycleManager) fragment;
        }
        LifecycleV4Fragment lifecycleFragment = new LifecycleV4Fragment();
        // Added now, so that a second call during the same step finds it.
        fragmentManager.beginTransaction().add(lifecycleFragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return lifecycleFragment;
    }
}
