/*
 * Acts as the model for the check-in record detail screen but makes no requests. It only carries
 * the injected Gson and Application and clears them in onDestroy.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.mvp.contract.DakaRecordDetailContract;

import javax.inject.Inject;

@ActivityScope
public class DakaRecordDetailModel extends BaseModel implements DakaRecordDetailContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public DakaRecordDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
