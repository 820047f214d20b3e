package com.quataro.langya.mvp.presenter;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.jess.arms.b.c.a_2;
import com.jess.arms.c.e.c_2;
import com.jess.arms.integration.f_2;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.local.OpenCityBean;
import com.quataro.langya.app.subscriber.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.CityContract;
import com.quataro.langya.mvp.ui.widget.city.bean.CityItem;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@a_2
public class CityPresenter extends BasePresenter<CityContract.Model, CityContract.View> {

    @Inject
    Application application;
    @Inject
    f_2 appManager;
    @Inject
    c_2 imageLoader;
    @Inject
    RxErrorHandler errorHandler;

    @Inject
    public CityPresenter(CityContract.Model model, CityContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The server list is converted to CityItems and then arranged by the model before display. On
     * failure only a toast is shown and the view keeps what it had.
     */
    private void loadOpenCities() {
        mModel.requestOpenCitybeans()
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<List<OpenCityBean>>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<List<OpenCityBean>>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // getData() goes straight to the model. Any empty or null handling
                            // belongs to toCityItems.
                            List<CityItem> cityItems = mModel.toCityItems(response.body().getData());
                            List<CityItem> items = mModel.arrangeCityItems(cityItems);
                            mRootView.showCities(items);
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getContext(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * ON_CREATE fires once per lifecycle, so the list is not reloaded on resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        loadOpenCities();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
