/*
 * Loads the list of open cities once, on ON_CREATE, and passes it through the model to convert and
 * then sort it before the view shows it. The request is bound to the view's lifecycle. Failures
 * show a toast through ResponseUtils and leave the view without cities. Injected fields are
 * cleared in onDestroy.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.local.OpenCityBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.CityContract;
import com.quataro.langya.mvp.ui.widget.picker.model.CityItem;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@ActivityScope
public class CityPresenter extends BasePresenter<CityContract.Model, CityContract.CityView> {

    @Inject
    Application application;
    @Inject
    AppManager appManager;
    @Inject
    ImageLoader imageLoader;
    @Inject
    RxErrorHandler errorHandler;

    @Inject
    public CityPresenter(CityContract.Model model, CityContract.CityView rootView) {
        super(model, rootView);
    }

    /**
     * Private, and its only caller is onCreate, so the list is fetched once per presenter and
     * never refreshed from outside.
     */
    private void loadOpenCities() {
        mModel.requestOpenCitybeans()
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<List<OpenCityBean>>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<List<OpenCityBean>>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            // getData() goes straight to the model. Any empty or null handling
                            // belongs to convertCities.
                            List<CityItem> cityItems = mModel.convertCities(response.body().getData());
                            // Sorting runs on the converted CityItem list, so convertCities has to
                            // come first, and the view receives only the sorted list.
                            List<CityItem> items = mModel.sortCities(cityItems);
                            mRootView.addCities(items);
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getContext(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        loadOpenCities();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after base teardown, so a response arriving later must not rely on them.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
