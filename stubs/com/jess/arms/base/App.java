/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: an object that holds the app-wide
 * AppComponent (the Application and its AppDelegate).
 */
package com.jess.arms.base;

import androidx.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

public interface App {

    @NonNull
    AppComponent getAppComponent();
}
