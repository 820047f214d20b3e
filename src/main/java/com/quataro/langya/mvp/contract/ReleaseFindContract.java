package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.ImgVideoBean;
import com.quataro.langya.app.data.entity.QiniuTokenBean;
import com.quataro.langya.app.data.entity.find.ReleaseFindBody;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.mvp.ui.widget.PicChooseDialog;
import com.quataro.langya.mvp.ui.widget.VideoChooseDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * Posting a find: text, pictures or a video uploaded to Qiniu first, a rating and a linked store.
 */
public interface ReleaseFindContract {

    interface View extends IView {

        HBaseActivity getContext();

        RxPermissions getRxPermissions();

        PicChooseDialog getPicChooseDialog();

        VideoChooseDialog getVideoChooseDialog();

        /** The region (ad code) and place of the last location fix. */
        void setLocation(String regionId, double latitude, double longitude);

        /** The picked media, the video (or null) first. */
        void setImgVideoBeans(ImgVideoBean videoBean, List<ImgVideoBean> imgBeans);

        void setStoreDetail(StoreDetailBean storeDetail);

        void showLoadingView();

        void close();
    }

    interface ReleaseFindModelContract extends IModel {

        Observable<Response<BaseResponse<StoreDetailBean>>> requestLoadStoreDetail(String storeNum);

        Observable<Response<BaseResponse<QiniuTokenBean>>> requestQiniuToken(Map<String, String> map);

        Observable<Response<BaseResponse<Object>>> requestSubmitFindInfo(ReleaseFindBody releaseFindBody);
    }
}
