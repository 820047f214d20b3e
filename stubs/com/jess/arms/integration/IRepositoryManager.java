/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: where models get their Retrofit
 * services.
 */
package com.jess.arms.integration;

import android.content.Context;

import androidx.annotation.NonNull;

public interface IRepositoryManager {

    /** The Retrofit implementation of the service interface, made once and then reused. */
    @NonNull
    <T> T obtainRetrofitService(@NonNull Class<T> service);

    @NonNull
    Context getContext();
}
