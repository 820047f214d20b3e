package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.local.OpenCityBean;
import com.quataro.langya.mvp.ui.widget.picker.model.CityItem;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

/**
 * The city picker: the cities the server has opened, by province, shown sorted by pinyin under
 * the located city.
 */
public interface CityContract {

    interface CityView extends IView {

        /** Appends the cities to the list under the located city. */
        void addCities(List<CityItem> cityItems);

        HBaseActivity getContext();
    }

    interface Model extends IModel {

        Observable<Response<BaseResponse<List<OpenCityBean>>>> requestOpenCitybeans();

        /** Every city of every province, in the server's order. */
        List<CityItem> convertCities(List<OpenCityBean> openCityBeans);

        /** Sorts the list in place by section letter, then pinyin, and returns it. */
        List<CityItem> sortCities(List<CityItem> data);
    }
}
