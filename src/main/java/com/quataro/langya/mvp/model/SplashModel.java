package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.b.c.a_2;
import com.jess.arms.integration.j;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.core.contract.SplashContract;

import javax.inject.Inject;

/**
 * Holds no requests. The model only carries injected fields, which are cleared in onDestroy after
 * the base teardown.
 */
@a_2
public class SplashModel extends BaseModel implements SplashContract.SplashModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public SplashModel(j repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
