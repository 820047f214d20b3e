/*
 * Declares the view callbacks and model requests for one store screen. Each of the six model calls
 * takes a store number and returns an RxJava Observable of a Retrofit Response around a
 * BaseResponse. The view receives results as typed values rather than raw responses.
 */
package com.quataro.langya.mvp.contract;

import androidx.fragment.app.FragmentActivity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.ToDakaBean;
import com.quataro.langya.app.data.entity.store.CareStatusBean;
import com.quataro.langya.app.data.entity.store.CareStoreResult;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * The earlier store detail: the store, its care status and check-ins.
 */
public interface StoreDetailContract {

    interface View2 extends IView {

        FragmentActivity getActivity();

        String getStoreId();

        String getSourceTag();

        void showStoreDetail(StoreDetailBean storeDetail);

        void updateCareStatus(CareStatusBean careStatus);

        /**
         * Receives the collect outcome as a boolean together with the server's CareStoreResult.
         */
        void onCollectResult(boolean collected, CareStoreResult result);

        /**
         * Takes the check-in outcome as two strings, a result and a sign-in id, not as the
         * ToDakaBean that requestToDaka returns.
         */
        void navigateToDakaSuccess(String result, String signInId);

        void onEmpty();
    }

    interface Model extends IModel {

        Observable<Response<BaseResponse<Object>>> requestCancelDaka(String storeNum);

        Observable<Response<BaseResponse<CareStoreResult>>> requestCareStore(String storeNum);

        Observable<Response<BaseResponse<StoreDetailBean>>> requestLoadStoreDetail(String storeNum);

        Observable<Response<BaseResponse<CareStatusBean>>> requestStoreCareStatus(String storeNum);

        Observable<Response<BaseResponse<Object>>> requestSureDaka(String storeNum);

        Observable<Response<BaseResponse<ToDakaBean>>> requestToDaka(String storeNum);
    }
}
