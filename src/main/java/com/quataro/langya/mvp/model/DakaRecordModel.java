/*
 * Loads the user's check-in records in pages of ten from DakaService, building the page query
 * itself. It returns the Retrofit Response so callers can see the HTTP status. It is
 * fragment-scoped and logs on pause if it is registered as a lifecycle observer.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.DakaService;
import com.quataro.langya.app.data.entity.daka.DakaRecordListBean;
import com.quataro.langya.mvp.contract.DakaRecordContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

@FragmentScope
public class DakaRecordModel extends BaseModel implements DakaRecordContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public DakaRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    /**
     * Only writes a debug log, and fires only if a lifecycle owner has added this model as an
     * observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource", new Object[0]);
    }

    /**
     * For page 1 the query map is page=1, size=10. The page is not range-checked, so zero or
     * negative values reach the server as given.
     */
    @Override
    public Observable<Response<BaseResponse<List<DakaRecordListBean>>>> loadDakaRecords(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(10));
        return mRepositoryManager.obtainRetrofitService(DakaService.class).requestLoadDakaRecord(map);
    }

}
