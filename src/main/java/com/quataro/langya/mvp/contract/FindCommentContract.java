package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.find.FindCommentListDataBean;

import io.reactivex.Observable;

import retrofit2.Response;

/**
 * All comments of one find, paged 10 at a time, and a new comment sent to it.
 */
public interface FindCommentContract {

    interface FindCommentView extends IView {

        String getFindId();

        HBaseActivity getActivity();

        /** The find's comment count, as the server totals it. */
        void setCommentTotal(int total);

        /** false: the last page is in, load more says so; true: more pages may come. */
        void setLoadMoreEnabled(boolean enabled);

        /** Starts a refresh of the list as a pull would. */
        void startRefresh();
    }

    interface FindCommentContractModel extends IModel {

        Observable<Response<BaseResponse<FindCommentListDataBean>>> requestCommentList(String findId, int page);

        Observable<Response<BaseResponse<Object>>> requestSendMsg(String findId, String content);
    }
}
