package com.quataro.langya.app.config.lifecyclesOptioins;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.jess.arms.integration.o.c_2;
import com.squareup.leakcanary.RefWatcher;

import c.a.a.a.d.a_2;
import g.a.b_2;

/**
 * Logs every fragment lifecycle step using the fragment's toString. Created fragments are handed
 * on, and destroyed ones are given to LeakCanary.
 */
public class FragmentLifecycleCallbacksImpl extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        b_2.c(f.toString() + " - onFragmentActivityCreated");
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        b_2.c(f.toString() + " - onFragmentAttached");
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        b_2.c(f.toString() + " - onFragmentCreated");
        a_2.f().a(f);

    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        b_2.c(f.toString() + " - onFragmentDestroyed");
        // Assumes the fragment still has its activity and the extras hold a RefWatcher under this
        // key; otherwise this line or the watch call throws.
        RefWatcher refWatcher = (RefWatcher) com.jess.arms.d.a_2.d(f.getActivity()).extras()
                .get(c_2.d(RefWatcher.class.getName()));
        // LeakCanary reports the fragment if it is not garbage collected after being destroyed.
        refWatcher.watch(f);
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        b_2.c(f.toString() + " - onFragmentDetached");
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        b_2.c(f.toString() + " - onFragmentPaused");
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        b_2.c(f.toString() + " - onFragmentResumed");
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        b_2.c(f.toString() + " - onFragmentSaveInstanceState");
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        b_2.c(f.toString() + " - onFragmentStarted");
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        b_2.c(f.toString() + " - onFragmentStopped");
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        b_2.c(f.toString() + " - onFragmentViewCreated");
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        b_2.c(f.toString() + " - onFragmentViewDestroyed");
    }
}
