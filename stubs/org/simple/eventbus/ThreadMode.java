/*
 * Stand-in for AndroidEventBus 1.0.5 (org.simple:androideventbus), not served: the thread a
 * subscriber method is called on.
 */
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread: at once when posted there, otherwise queued to the main looper. */
    MAIN,
    /** On the thread that posts the event. */
    POST_THREAD,
    /** On a background thread. */
    ASYNC
}
