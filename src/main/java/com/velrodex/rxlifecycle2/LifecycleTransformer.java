package com.velrodex.rxlifecycle2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Ends the stream it is composed into (the upstream is disposed, the downstream completes) when
 * the lifecycle reaches its end event: the given one, or onDestory. A lifecycle already past onStop
 * when the stream is bound (its last event onDestory) ends the stream at once.
 */
public class LifecycleTransformer<T> implements ObservableTransformer<T, T> {
    private final Observable<ActivityEvent> lifecycle;
    private final ActivityEvent endEvent;

    public LifecycleTransformer(Observable<ActivityEvent> lifecycle) {
        this(lifecycle, ActivityEvent.onDestory);
    }

    public LifecycleTransformer(Observable<ActivityEvent> lifecycle, ActivityEvent endEvent) {
        this.lifecycle = lifecycle;
        this.endEvent = endEvent;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.takeUntil(lifecycle.filter(event -> event == endEvent
                || event == ActivityEvent.onDestory));
    }
}
