package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.CommentStoreLabelBean;
import com.quataro.langya.app.data.entity.ImgVideoBean;
import com.quataro.langya.app.data.entity.QiniuTokenBean;
import com.quataro.langya.app.data.entity.daka.CommentBody;
import com.quataro.langya.mvp.ui.widget.PicChooseDialog;
import com.quataro.langya.mvp.ui.widget.VideoChooseDialog;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * A comment on one check-in: the store's labels to pick from, a rating, text, figures and media
 * uploaded to Qiniu first.
 */
public interface CommentStoreContract {

    interface IView extends com.jess.arms.mvp.IView {

        HBaseActivity getContext();

        String getSignInId();

        /** The store's name, check-in counts and labels. */
        void showSignInStats(CommentStoreLabelBean storeBean);

        /** The picked media, the video (or null) first. */
        void updateMediaList(ImgVideoBean videoBean, List<ImgVideoBean> images);

        PicChooseDialog getPicChooseDialog();

        VideoChooseDialog getVideoChooseDialog();
    }

    interface Model extends IModel {

        Observable<Response<BaseResponse<CommentStoreLabelBean>>> requestLoadCommentLabels(String storeID);

        Observable<Response<BaseResponse<QiniuTokenBean>>> requestQiniuToken(Map<String, String> body);

        Observable<Response<BaseResponse<Object>>> requestSubmitCommentInfo(CommentBody body);
    }
}
