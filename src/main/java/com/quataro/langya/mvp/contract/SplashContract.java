package com.quataro.langya.mvp.contract;

import androidx.fragment.app.FragmentActivity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * The splash screen: it asks for the startup permissions, then moves on to the welcome or the
 * main screen.
 */
public interface SplashContract {

    interface SplashView extends IView {

        FragmentActivity getActivity();

        RxPermissions getRxPermissions();

        /** Permissions refused: offers the app's settings page or leaving the app. */
        void b();

        /** Asks for the permissions again. */
        void c();

        /** Permissions granted: goes on once the splash time is over. */
        void d();
    }

    interface SplashModel extends IModel {
    }
}
