/*
 * Reports six fragment lifecycle callbacks as ActivityEvent values on one BehaviorSubject: create,
 * start, resume, pause, stop and destroy. Each callback sends its event before calling super. A
 * BehaviorSubject replays its latest value, so a new subscriber at once gets the current phase.
 * The bind methods wrap that subject in LifecycleTransformer so streams can be tied to it.
 */
package com.velrodex.rxlifecycle2;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 观察v4 ,Fragment 生命周期
 */
public class LifecycleV4Fragment extends Fragment implements LifecycleManager {

    /**
     * No value until onCreate, so a subscriber before then gets only later events.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public Observable<ActivityEvent> getLifecycle_2() {
        return lifecycleSubject;
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // The transformer is given the subject without a set end event.
        return new LifecycleTransformer<>(lifecycleSubject);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        // The transformer is built with the subject and the given end event.
        return new LifecycleTransformer<T>(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindOnDestroy() {
        return bindUntilEvent(ActivityEvent.onDestory);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The event is sent before super.onCreate, and the other callbacks below also send theirs
        // before calling super.
        lifecycleSubject.onNext(ActivityEvent.onCreate);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.onDestory);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.onPause);
        super.onPause();
    }

    @Override
    public void onResume() {
        lifecycleSubject.onNext(ActivityEvent.onResume);
        super.onResume();
    }

    @Override
    public void onStart() {
        lifecycleSubject.onNext(ActivityEvent.onStart);
        super.onStart();
    }


    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.onStop);
        super.onStop();
    }
}
