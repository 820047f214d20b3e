/*
 * Fetches the open cities from OtherService and turns them into picker entries. convertCities
 * flattens each OpenCityBean into CityItems, and sortCities orders them with CityComparator. The
 * network step and the two local steps are separate calls, so the caller runs the request, then
 * convert, then sort on the result.
 */
package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.OtherService;
import com.quataro.langya.app.data.entity.local.OpenCityBean;
import com.quataro.langya.app.utils.CityComparator;
import com.quataro.langya.app.utils.CityUtils;
import com.quataro.langya.mvp.contract.CityContract;
import com.quataro.langya.mvp.ui.widget.picker.model.CityItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

@ActivityScope
public class CityModel extends BaseModel implements CityContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public CityModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Sorts the given list in place and returns that same instance, so the caller's list is
     * reordered and must be modifiable.
     */
    @Override
    public List<CityItem> sortCities(List<CityItem> data) {
        Collections.sort(data, new CityComparator());
        return data;
    }

    /**
     * Null or empty input yields a new empty list, not null. Otherwise each bean's items from
     * CityUtils.toCityItems are appended in bean order. For example, two beans giving 3 and 2
     * items produce 5 items, with the first bean's items first.
     */
    @Override
    public List<CityItem> convertCities(List<OpenCityBean> openCityBeans) {
        List<CityItem> cities = new ArrayList<>();
        if (openCityBeans != null && openCityBeans.size() > 0) {
            for (int i = 0; i < openCityBeans.size(); i++) {
                cities.addAll(CityUtils.toCityItems(openCityBeans.get(i)));
            }
        }
        return cities;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Response<BaseResponse<List<OpenCityBean>>>> requestOpenCitybeans() {
        return mRepositoryManager.obtainRetrofitService(OtherService.class).requestOpenCitybeans();
    }

}
