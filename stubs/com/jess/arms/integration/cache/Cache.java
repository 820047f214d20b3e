/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: a bounded key-value cache.
 */
package com.jess.arms.integration.cache;

import androidx.annotation.Nullable;

import java.util.Set;

public interface Cache<K, V> {

    int size();

    int getMaxSize();

    @Nullable
    V get(K key);

    /** Returns the value this key held before, or null. */
    @Nullable
    V put(K key, V value);

    @Nullable
    V remove(K key);

    boolean containsKey(K key);

    Set<K> keySet();

    void clear();
}
