package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.b.c.b_2;
import com.jess.arms.integration.j;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.core.contract.MeContract;

import javax.inject.Inject;

/**
 * Holds no requests, only the injected fields, which onDestroy clears after the base teardown.
 */
@b_2
public class MeModel extends BaseModel implements MeContract.MeModel {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MeModel(j repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
