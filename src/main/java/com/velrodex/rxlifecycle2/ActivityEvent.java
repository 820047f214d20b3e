package com.velrodex.rxlifecycle2;

/**
 * The lifecycle events a {@link LifecycleManager} reports, in the order they come.
 */
public enum ActivityEvent {
    onCreate,
    onStart,
    onResume,
    onPause,
    onStop,
    onDestory
}
