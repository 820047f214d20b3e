package com.quataro.langya.app.utils;

import com.jess.arms.mvp.IView;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

    /**
     * A request of a screen: sent on the io scheduler, answered on the main thread, and ended with
     * the screen (bindToLifecycle).
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(IView view) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle(view));
    }
}
