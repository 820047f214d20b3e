package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.find.FindListDataBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

/**
 * The find tab's two feeds (the square and the same city), paged 10 at a time; a post can be
 * liked.
 */
public interface FindContract {

    interface FindView extends IView {

        HBaseFragment getFragment();

        /** false: the last page is in, load more says so; true: more pages may come. */
        void setLoadMoreEnabled(boolean isRefresh);

        /** Starts a refresh of the list as a pull would. */
        void autoRefresh();

        /** 0: the square feed; any other value: the same-city feed. */
        int getFeedType();

        /** Hides the empty-list view; the list's own empty view needs no call. */
        default void hideEmpty() {
        }
    }

    interface FindContractModel extends IModel {

        /** The square feed (GET discover). */
        Observable<Response<BaseResponse<List<FindListDataBean>>>> requestDefaultFeed(int page);

        /** The same-city feed (GET discover/city). */
        Observable<Response<BaseResponse<List<FindListDataBean>>>> requestAlternateFeed(int page);

        /** Likes the post, or takes the like back. */
        Observable<Response<BaseResponse<Object>>> requestDianzan(String discoverId);
    }
}
