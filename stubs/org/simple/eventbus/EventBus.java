/*
 * Stand-in for AndroidEventBus 1.0.5 (org.simple:androideventbus), not served. Objects register,
 * their @Subscriber methods are found by reflection, and post(event[, tag]) calls every method
 * whose tag equals the posted tag and whose one parameter accepts the event, on the thread its
 * mode names.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    /** The tag of post(event) and of @Subscriber without a tag. */
    public static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";

    private static volatile EventBus sDefault;

    /** Subscriber methods found per class, so each class is scanned once. */
    private final Map<Class<?>, List<Method>> mMethodCache = new ConcurrentHashMap<>();
    private final List<Subscription> mSubscriptions = new CopyOnWriteArrayList<>();
    private final ExecutorService mAsyncExecutor = Executors.newCachedThreadPool();
    private Handler mMainHandler;

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    /** Registers every @Subscriber method of the object; registering it twice has no effect. */
    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            if (isRegistered(subscriber)) {
                return;
            }
            for (Method method : findSubscriberMethods(subscriber.getClass())) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                mSubscriptions.add(new Subscription(subscriber, method, annotation.tag(), annotation.mode()));
            }
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            List<Subscription> removed = new ArrayList<>();
            for (Subscription subscription : mSubscriptions) {
                if (subscription.subscriber == subscriber) {
                    removed.add(subscription);
                }
            }
            mSubscriptions.removeAll(removed);
        }
    }

    public boolean isRegistered(Object subscriber) {
        for (Subscription subscription : mSubscriptions) {
            if (subscription.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        String eventTag = tag == null ? DEFAULT_TAG : tag;
        for (Subscription subscription : mSubscriptions) {
            if (subscription.tag.equals(eventTag)
                    && subscription.method.getParameterTypes()[0].isInstance(event)) {
                dispatch(subscription, event);
            }
        }
    }

    private void dispatch(final Subscription subscription, final Object event) {
        switch (subscription.mode) {
            case POST_THREAD:
                invoke(subscription, event);
                break;
            case ASYNC:
                mAsyncExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        invoke(subscription, event);
                    }
                });
                break;
            case MAIN:
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    invoke(subscription, event);
                } else {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(subscription, event);
                        }
                    });
                }
                break;
        }
    }

    private synchronized Handler mainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    private void invoke(Subscription subscription, Object event) {
        // Skipped when the subscriber was unregistered after the event was queued.
        if (!mSubscriptions.contains(subscription)) {
            return;
        }
        try {
            subscription.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            // A subscriber's exception is rethrown here, on whichever thread runs the method,
            // whereas AndroidEventBus's default handler catches it and only prints the stack
            // trace.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot call " + subscription.method, e);
        }
    }

    private List<Method> findSubscriberMethods(Class<?> type) {
        List<Method> cached = mMethodCache.get(type);
        if (cached != null) {
            return cached;
        }
        List<Method> methods = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        // Walks up to the framework classes; an override found first hides the superclass method.
        for (Class<?> c = type; c != null && !isFrameworkClass(c.getName()); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(Subscriber.class) || method.isBridge()
                        || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                if (method.getParameterTypes().length != 1) {
                    throw new IllegalArgumentException("@Subscriber method " + method
                            + " must have exactly one parameter");
                }
                String signature = method.getName() + "(" + method.getParameterTypes()[0].getName() + ")";
                if (signatures.contains(signature)) {
                    continue;
                }
                signatures.add(signature);
                method.setAccessible(true);
                methods.add(method);
            }
        }
        mMethodCache.put(type, methods);
        return methods;
    }

    private static boolean isFrameworkClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private static final class Subscription {
        /**
         * This stub holds the subscriber strongly, so it stays reachable until unregister is
         * called, whereas AndroidEventBus keeps subscribers through a weak reference.
         */
        final Object subscriber;
        final Method method;
        final String tag;
        final ThreadMode mode;

        Subscription(Object subscriber, Method method, String tag, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.mode = mode;
        }
    }
}
