/*
 * Text view that fades in over 400 ms and hides itself 1300 ms after the fade ends. The view is
 * its own animation end action: run() starts an Rx timer that sets it GONE on the main thread.
 * showView cancels any pending hide first, so calling it again restarts the whole cycle, and
 * owners can call onRelease to drop a pending hide.
 */
package com.quataro.langya.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 淡入显示后延时自动隐藏的提示文本
 */
public class UpdateNotifyView extends AppCompatTextView implements Runnable {
    private Disposable disposable;

    public UpdateNotifyView(Context context) {
        super(context);
    }

    public UpdateNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //展示动画
    public void showView() {
        // Without this, a hide scheduled by the earlier show could make the new message disappear
        // partway through.
        onRelease();
        // Resetting alpha makes each call fade in from fully transparent, even if the view is
        // already showing.
        this.setAlpha(0f);
        setVisibility(VISIBLE);
        // The end action runs only if the fade ends normally; a cancelled animation never
        // schedules the hide.
        animate()
                .alpha(1f)
                .setDuration(400)
                .withEndAction(this)
                .start();
    }

    @Override
    public void run() {
        // The emitted 0 is ignored and only the delay matters; observeOn(mainThread) keeps
        // setVisibility on the UI thread.
        disposable = Observable.just(0)
                .delay(1300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        setVisibility(GONE);
                    }
                });
    }

    public void onRelease() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
