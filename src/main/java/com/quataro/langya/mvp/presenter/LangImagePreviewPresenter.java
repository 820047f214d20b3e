/*
 * Backs an image and video preview screen for one store. On creation it sets up the injected
 * adapter (scale-in animation on every bind, one span per item, a click listener) and then loads
 * the detail of the store whose id the view supplies. Tapping an item opens a preview popup over
 * the injected highlight-comment list at the tapped position. A store-detail response flagged as
 * logged out clears the stored user and routes to login; any other failure shows a toast.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.store.HighlightCommentBean;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.PreviewImgVideoPopUtils;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.LangImagePreviewContract;
import com.quataro.langya.mvp.ui.adapter.ImgVideoPreviewAdapter;
import com.quataro.uilibs.manager.UserInfo;
import com.quataro.uilibs.manager.UserManager;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@ActivityScope
public class LangImagePreviewPresenter extends BasePresenter<LangImagePreviewContract.LangImagePreviewModelContract, LangImagePreviewContract.LangImagePreviewView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    /**
     * The popup reads this injected list directly, and the presenter never fills or changes it.
     */
    @Inject
    List<HighlightCommentBean> highlightComments;
    @Inject
    ImgVideoPreviewAdapter imgVideoPreviewAdapter;
    @Inject
    GridLayoutManager gridLayoutManager;

    @Inject
    public LangImagePreviewPresenter(LangImagePreviewContract.LangImagePreviewModelContract model, LangImagePreviewContract.LangImagePreviewView rootView) {
        super(model, rootView);
    }

    /**
     * There are three outcomes: success passes the detail to the view; a logged-out response
     * clears the stored user and opens login with false passed as given; anything else shows a
     * toast with the fallback text.
     */
    public void loadStoreDetail() {
        mModel.requestLoadStoreDetail(mRootView.getStoreId())
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<StoreDetailBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<StoreDetailBean>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            mRootView.setStoreDetail(response.body().getData());
                        } else if (ResponseUtils.isLoginOuter(response)) {
                            // The stored user is cleared before the login route starts.
                            UserManager.getInstance().setUserInfo((UserInfo) null);
                            ResponseUtils.toLogin(false, mRootView.getContext());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getContext(), response, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        // The adapter is set up before loadStoreDetail is called, and all of this runs at
        // ON_CREATE of the observed lifecycle.
        imgVideoPreviewAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // With false, the scale-in animation replays each time an item is bound, not only on its
        // first appearance.
        imgVideoPreviewAdapter.isFirstOnly(false);
        // Every item takes one span; a span size of 0 cannot be laid out.
        imgVideoPreviewAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
        // The listener receives this presenter explicitly because it is a static nested class with
        // no implicit outer reference.
        imgVideoPreviewAdapter.setOnItemClickListener(new ItemClickListener(this));
        loadStoreDetail();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * It reads the presenter's mRootView, imageLoader and highlightComments at click time, not
     * when it is created, so any later change to those fields is what a tap sees.
     */
    static class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        final LangImagePreviewPresenter presenter;

        ItemClickListener(LangImagePreviewPresenter mPresenter) {
            this.presenter = mPresenter;
        }

        @Override
        @SingleClick
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The view's context is used directly as an HBaseActivity, the type the popup helper
            // is given.
            HBaseActivity activity = presenter.mRootView.getContext();
            // The tapped view, the adapter position and the whole comment list go to the popup
            // together; position is taken as an index into highlightComments.
            PreviewImgVideoPopUtils.show(activity, presenter.imageLoader, view, presenter.highlightComments, position);
        }
    }
}
