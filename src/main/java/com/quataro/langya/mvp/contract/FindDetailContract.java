package com.quataro.langya.mvp.contract;

import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.find.FindCommentListDataBean;
import com.quataro.langya.app.data.entity.find.FindDetailBean;
import com.quataro.langya.app.data.entity.find.FindListDataBean;
import com.quataro.langya.app.data.entity.store.CareStoreResult;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

/**
 * One find's detail: the post with its pictures, its store, the first comments and the
 * recommended finds; a comment can be sent, the post liked and shared.
 */
public interface FindDetailContract {

    interface FindDetailView extends IView {

        String getFindId();

        /** The sort of the list the detail was opened from ("quataro" or "city"). */
        String getSort();

        HBaseActivity getActivity();

        RxPermissions getRxPermissions();

        IWXAPI getWxApi();

        void showDetailInfo(String nickname, String avatar, String createdAt, int commentCount,
                            int fabulousCount, boolean isLike);

        /** One banner page for a picture (type 1) or a video (type 2). */
        View createResourceView(ResourceBean resource);

        /** The like was toggled on the server; isLike is the state before the toggle. */
        void setFabulousState(boolean isLike);

        /** The location permission is granted: find the position and load the detail. */
        void onLocationGranted();
    }

    interface FindDetailContractModel extends IModel {

        Observable<Response<BaseResponse<CareStoreResult>>> requestCareStore(String storeId);

        Observable<Response<BaseResponse<FindDetailBean>>> requestFindDetail(String findId, LatLng location);

        Observable<Response<BaseResponse<FindCommentListDataBean>>> requestComments(String findId, int page);

        Observable<Response<BaseResponse<List<FindListDataBean>>>> requestLoadFindRecommendList(String sort, String findId);

        Observable<Response<BaseResponse<StoreDetailBean>>> requestLoadStoreDetail(String storeId);

        Observable<Response<BaseResponse<Object>>> requestDianzan(String findId);

        Observable<Response<BaseResponse<Object>>> requestSendMsg(String findId, String content);
    }
}
