/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served. Binds a stream to the lifecycle of the
 * screen behind an IView: the stream ends at the event that undoes the state the screen is in when
 * it is subscribed (resumed until ON_PAUSE, started until ON_STOP, otherwise until ON_DESTROY).
 * RxLifecycle itself is not on the class path, so the screen's androidx Lifecycle is used.
 */
package com.jess.arms.utils;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jess.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

public final class RxLifecycleUtils {

    private RxLifecycleUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    /** The view must be a LifecycleOwner (an activity or fragment). */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(@NonNull IView view) {
        Preconditions.checkNotNull(view, "view == null");
        Preconditions.checkState(view instanceof LifecycleOwner, "%s must be a %s",
                view.getClass().getName(), LifecycleOwner.class.getName());
        return bindToLifecycle((LifecycleOwner) view);
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(@NonNull final LifecycleOwner owner) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(endOf(owner));
            }
        };
    }

    /** Emits once when the owner reaches the event that ends the state it is in now. */
    private static Observable<Lifecycle.Event> endOf(final LifecycleOwner owner) {
        Observable<Lifecycle.Event> ends = Observable.<Lifecycle.Event>defer(() -> {
            final Lifecycle lifecycle = owner.getLifecycle();
            final Lifecycle.Event end = correspondingEvent(lifecycle.getCurrentState());
            if (end == null) {
                // Already destroyed: end at once.
                return Observable.just(Lifecycle.Event.ON_DESTROY);
            }
            final PublishSubject<Lifecycle.Event> events = PublishSubject.create();
            final LifecycleEventObserver observer = (source, event) -> {
                if (event == end || event == Lifecycle.Event.ON_DESTROY) {
                    events.onNext(event);
                }
            };
            return events.take(1)
                    .doOnSubscribe(d -> lifecycle.addObserver(observer))
                    .doFinally(() -> lifecycle.removeObserver(observer));
        }).unsubscribeOn(AndroidSchedulers.mainThread());
        // Lifecycle observers are added on the main thread only.
        return Looper.myLooper() == Looper.getMainLooper() ? ends : ends.subscribeOn(AndroidSchedulers.mainThread());
    }

    private static Lifecycle.Event correspondingEvent(Lifecycle.State state) {
        switch (state) {
            case RESUMED:
                return Lifecycle.Event.ON_PAUSE;
            case STARTED:
                return Lifecycle.Event.ON_STOP;
            case CREATED:
            case INITIALIZED:
                return Lifecycle.Event.ON_DESTROY;
            default:
                return null;
        }
    }
}
