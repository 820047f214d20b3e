/*
 * Pairs a view and a model for one store screen. Every model call takes the store number and
 * returns an RxJava Observable of a Retrofit Response wrapping a BaseResponse, so a caller can
 * check both the HTTP status and the wrapped payload. The view supplies the Android objects a
 * caller needs for permissions and the WeChat API. It also takes callbacks for the store, its care
 * status, the paging state, a scroll target and a check-in result.
 */
package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.ToDakaBean;
import com.quataro.langya.app.data.entity.store.CareStatusBean;
import com.quataro.langya.app.data.entity.store.CareStoreResult;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.data.entity.store.StoreLangNotesBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

/**
 * The rebuilt store detail: the store, its notes page by page, the care status and check-ins.
 */
public interface RebuildStoreDetailContract {

    interface RebuildStoreDetailView extends IView {

        HBaseActivity getActivity();

        RxPermissions getRxPermissions();

        IWXAPI getWXApi();

        /**
         * The same store number string is what each storeNum parameter of the model below expects.
         */
        String getStoreId();

        /** False when the last page of notes has come. */
        void onLoadMoreFinished(boolean hasMore);

        /**
         * Takes a showToast flag beside the status, so one callback can serve both a silent update
         * and a toast.
         */
        void showCareStatus(boolean showToast, CareStatusBean careStatus);

        void showStoreDetail(StoreDetailBean storeDetail);

        void scrollToPosition(int position);

        void onDakaSuccess(ToDakaBean toDakaBean);
    }

    interface RebuildStoreDetailModelContract extends IModel {

        /**
         * Pages are asked for by index. A caller reports the end through
         * onLoadMoreFinished(false).
         */
        Observable<Response<BaseResponse<List<StoreLangNotesBean>>>> requestLangNotes(String storeNum, int currentPage);

        Observable<Response<BaseResponse<Object>>> requestCancelDaka(String storeNum);

        Observable<Response<BaseResponse<CareStoreResult>>> requestCareStore(String storeNum);

        Observable<Response<BaseResponse<StoreDetailBean>>> requestLoadStoreDetail(String storeNum);

        Observable<Response<BaseResponse<CareStatusBean>>> requestStoreCareStatus(String storeNum);

        Observable<Response<BaseResponse<Object>>> requestSureDaka(String storeNum);

        Observable<Response<BaseResponse<ToDakaBean>>> requestToDaka(String storeNum);
    }
}
