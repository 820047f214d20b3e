/*
 * Has no network calls. It implements the splash contract and releases the injected Gson and
 * Application on destroy, with the repository manager passed to the base class.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.mvp.contract.SplashContract;

import javax.inject.Inject;

@ActivityScope
public class SplashModel extends BaseModel implements SplashContract.SplashModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public SplashModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base teardown first, then the references are dropped.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
