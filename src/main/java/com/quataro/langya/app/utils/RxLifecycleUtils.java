package com.quataro.langya.app.utils;

import com.jess.arms.mvp.IView;

import io.reactivex.ObservableTransformer;

/**
 * The app's way to tie a request to its screen: the request ends with the screen's current
 * lifecycle state (see com.jess.arms.utils.RxLifecycleUtils).
 */
public class RxLifecycleUtils {

    private RxLifecycleUtils() {
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        return com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(view);
    }
}
