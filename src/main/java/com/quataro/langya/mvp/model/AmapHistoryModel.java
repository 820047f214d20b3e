/*
 * Supplies paged check-in history for a map screen. The page number is forwarded to DakaService
 * through the repository manager, and the Retrofit Observable comes back unchanged. It keeps no
 * state beyond the injected Gson and Application, which onDestroy clears.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.DakaService;
import com.quataro.langya.app.data.entity.daka.DakaAmapHistoryBean;
import com.quataro.langya.mvp.contract.AmapHistoryContract;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class AmapHistoryModel extends BaseModel implements AmapHistoryContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public AmapHistoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Only the page number is sent, with no size key, unlike the other paged models here that add
     * size=10 themselves.
     */
    @Override
    public Observable<Response<BaseResponse<List<DakaAmapHistoryBean>>>> loadHistory(int page) {
        return mRepositoryManager.obtainRetrofitService(DakaService.class).onrequestLoadHistory(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown so the activity-scoped model holds no Gson or Application
        // reference once destroyed.
        this.gson = null;
        this.application = null;
    }

}
