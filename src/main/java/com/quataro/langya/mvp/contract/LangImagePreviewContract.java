package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * A store's pictures ("更多图片"), loaded with the store's detail, in a grid that opens a full-screen
 * preview.
 */
public interface LangImagePreviewContract {

    interface LangImagePreviewView extends IView {

        /** The store the screen was opened for (the "store_id" extra). */
        String getStoreId();

        void setStoreDetail(StoreDetailBean storeDetail);

        HBaseActivity getContext();
    }

    interface LangImagePreviewModelContract extends IModel {

        Observable<Response<BaseResponse<StoreDetailBean>>> requestLoadStoreDetail(String storeNum);
    }
}
