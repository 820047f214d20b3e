/*
 * Holds no network calls. It only receives the injected Gson and Application for the Me fragment's
 * scope and clears them on destroy, while the repository manager is passed to the base class.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.mvp.contract.MeContract;

import javax.inject.Inject;

@FragmentScope
public class MeModel extends BaseModel implements MeContract.MeModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown before dropping the injected references.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
