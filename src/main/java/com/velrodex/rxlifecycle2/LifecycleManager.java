package com.velrodex.rxlifecycle2;

import io.reactivex.Observable;

/**
 * Reports the lifecycle of an activity or fragment and makes transformers that end a stream with
 * it.
 */
public interface LifecycleManager {

    /** The lifecycle events; a new subscriber first gets the latest one. */
    Observable<ActivityEvent> getLifecycle_2();

    /** Ends the stream when the lifecycle ends (onDestory). */
    <T> LifecycleTransformer<T> bindToLifecycle();

    /** Ends the stream at the given event. */
    <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event);

    /** Ends the stream at onDestory. */
    <T> LifecycleTransformer<T> bindOnDestroy();
}
