package com.quataro.langya.app.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * An Observer whose errors go to the app's RxErrorHandler (and so to ErrorHandlerConfig);
 * subclasses only handle onNext.
 */
public abstract class ErrorHandlerSubscriber<T> implements Observer<T> {
    private final RxErrorHandler mHandler;

    public ErrorHandlerSubscriber(RxErrorHandler handler) {
        this.mHandler = handler;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable t) {
        if (mHandler != null) {
            mHandler.getHandlerFactory().handleError(t);
        }
    }
}
