package com.quataro.langya.app.utils;

import com.jess.arms.mvp.IView;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A screen's request with its loading state: the screen's showLoading when it is sent (on the io
 * scheduler), its hideLoading once it has ended, answered on the main thread and ended with the
 * screen.
 */
public class RxUtils {

    private RxUtils() {
    }

    public static <T> ObservableTransformer<T, T> applySchedulers(IView view) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(view::hideLoading)
                .compose(RxLifecycleUtils.bindToLifecycle(view));
    }
}
