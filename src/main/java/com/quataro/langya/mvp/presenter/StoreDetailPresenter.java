/*
 * Drives a store detail screen: it fetches the store's details and its care (follow) status from
 * the model, fills the shared lists behind three list adapters, and handles taps on rows, media
 * items, and the phone and navigation buttons. The lifecycle annotations tie the work to the view:
 * ON_CREATE wires the adapters and click listeners once, and every ON_RESUME reloads both the
 * details and the care status. Each network call is bound to the view's lifecycle and sorts its
 * response into success, expired login or other error. The check-in actions (start, confirm,
 * cancel) use the view's store id or source tag, and on success they either refresh the details or
 * open a success page.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.R;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.ToDakaBean;
import com.quataro.langya.app.data.entity.store.CareStatusBean;
import com.quataro.langya.app.data.entity.store.CareStoreResult;
import com.quataro.langya.app.data.entity.store.HighlightCommentBean;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.data.entity.store.StoreMultiTypeBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.AmapUtils;
import com.quataro.langya.app.utils.DialUtils;
import com.quataro.langya.app.utils.PreviewImgVideoPopUtils;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.StoreDetailContract;
import com.quataro.langya.mvp.ui.adapter.storedetail.StoreDetailImgVideoAdapter;
import com.quataro.langya.mvp.ui.adapter.storedetail.StoreDetailMultiAdapter;
import com.quataro.langya.mvp.ui.adapter.storedetail.StoreDetailYouzhiImgVideoAdapter;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.dialog.PhoneDialogUtils;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.ClickUtils;
import com.quataro.uilibs.utils.LoginManager;
import com.quataro.uilibs.utils.ToastUtils;

import timber.log.Timber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

import retrofit2.Response;

/**
 * Presenter scoped to one activity. Its collaborators, adapters and list data are injected into
 * fields after construction, so none of them can be used inside the constructor.
 */
@ActivityScope
public class StoreDetailPresenter extends BasePresenter<StoreDetailContract.Model, StoreDetailContract.View2> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    @Inject
    StoreDetailImgVideoAdapter imgVideoAdapter;
    @Inject
    GridLayoutManager gridLayoutManager;
    /**
     * Media entries shown by the preview popup when an item of the image/video grid is tapped; the
     * tapped position indexes into this list.
     */
    @Inject
    List<ResourceBean> resources;
    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    StoreDetailYouzhiImgVideoAdapter youzhiAdapter;
    /**
     * Entries previewed when an item of the highlight adapter is tapped, indexed by the tapped
     * position.
     */
    @Inject
    List<HighlightCommentBean> highlightComments;
    @Inject
    StoreDetailMultiAdapter multiAdapter;
    @Inject
    LinearLayoutManager linearLayoutManager;

    /**
     * Last loaded store details. It stays null until a successful load, and the phone and
     * navigation buttons read it.
     */
    private StoreDetailBean storeDetail;
    /**
     * Row list that is cleared and refilled in place on each successful detail load, so the
     * injected list object itself never changes.
     */
    @Inject
    List<StoreMultiTypeBean> storeItems;

    @Inject
    public StoreDetailPresenter(StoreDetailContract.Model model, StoreDetailContract.View2 rootView) {
        super(model, rootView);
        // Registers a domain under the name "app_url" with RetrofitUrlManager, so requests that
        // carry that domain name go to the address built by ServerAddress.ofB.
        RetrofitUrlManager.getInstance().putDomain("app_url", com.quataro.langya.http.ServerAddress.ofB("https://api.example/api/"));
    }

    /**
     * Releases injected references after the base class tears down; anything that reaches these
     * fields after this point sees null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Runs once when the view is created: sets the item animation and span sizes on the media grid
     * and attaches the click handlers for all three adapters.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        imgVideoAdapter.openLoadAnimation(2);
        // With isFirstOnly false, the load animation replays each time an item is bound, not only
        // the first time.
        imgVideoAdapter.isFirstOnly(false);
        // Every item takes a single grid column whatever its view type, since both branches return
        // 1.
        imgVideoAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return imgVideoAdapter.getItemViewType(i) == 99?1:1;
            }
        });
        // These listeners are static nested classes that hold the presenter explicitly, instead of
        // capturing it the way an anonymous class would.
        imgVideoAdapter.setOnItemClickListener(new ImgVideoItemClickListener(this));
        youzhiAdapter.setOnItemClickListener(new HighlightItemClickListener(this));

        // One handler serves the child views of every row; the clicked view's id picks the action.
        multiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()){
                    // The highlight comments' "more" link only notifies the view through onEmpty.
                    case R.id.tv_HighlightComment_more:
                        mRootView.onEmpty();
                        break;
                    case R.id.tv_store_phone:
                        // The phone dialog opens only when details are loaded and list at least
                        // one number; otherwise a toast says no contact number is available.
                        if (storeDetail==null|| storeDetail.getPhone()==null || storeDetail.getPhone().size()<=0) {
                            ToastUtils.showToast(mRootView.getActivity(), "暂无可联系电话");
                        }else {
                            PhoneDialogUtils.showPhoneDialog(storeDetail.getPhone(), mRootView.getActivity(), new PhoneDialogUtils.PhoneSelectListener() {
                                @Override
                                public void onPhoneSelected(String phone) {
                                    // The dial call gets the number as chosen plus a copy with
                                    // hyphens removed, e.g. "010-1234" also becomes "0101234".
                                    DialUtils.dial(mRootView.getActivity(),null,phone,phone.replace("-",""));
                                }
                            });
                        }
                        break;
                    case R.id.tv_store_amap_navi:
                        // Navigation starts only when details are loaded and carry a location;
                        // otherwise the tap does nothing.
                        if (storeDetail!=null && storeDetail.getLatLng()!=null) {
                            AmapUtils.navigate(mRootView.getActivity(),storeDetail.getName(),storeDetail.getLatLng());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Reloads both the details and the care status each time the screen resumes, so changes made
     * elsewhere show on return.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        loadStoreDetail();
        loadCareStatus();
    }

    /**
     * Cancels the check-in identified by the view's source tag. A blank tag stops with a
     * network-error toast and sends no request, and a successful cancel reloads the details so the
     * page reflects it.
     */
    public void cancelDaka() {
        if (TextUtils.isEmpty(mRootView.getSourceTag())) {
            ToastUtils.showToast(mRootView.getActivity(), "网络开小差，请稍后再试");
            return;
        }
        mModel.requestCancelDaka(mRootView.getSourceTag()).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<Object>> response) {
                        // The same three-way handling used by the other calls: success; expired
                        // login, which shows a toast, clears the stored user and logs out; or
                        // otherwise an error toast with a default message.
                        if (ResponseUtils.isSuccess(response)){
                            loadStoreDetail();
                        }else if (ResponseUtils.isLoginOuter(response)){
                            ToastUtils.showToast(mRootView.getActivity(), "登录失效，请重新登录");
                            UserManager.getInstance().setUserInfo(null);
                            LoginManager.getInstance().logout();
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getActivity(),response,true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * Fetches details for the view's store id. When the login has expired, this call clears the
     * user and logs out without showing a toast.
     */
    public void loadStoreDetail() {
        mModel.requestLoadStoreDetail(mRootView.getStoreId())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<StoreDetailBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<StoreDetailBean>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            bindStoreDetail(response);
                        }else  if (ResponseUtils.isLoginOuter(response)){
                            UserManager.getInstance().setUserInfo(null);
                            LoginManager.getInstance().logout();
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getActivity(),response,true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * Stores the response data in storeDetail. Null data leaves the screen and adapters untouched
     * but still sets storeDetail to null, so later phone taps show the no-number toast and
     * navigation taps do nothing.
     */
    private void bindStoreDetail(Response<BaseResponse<StoreDetailBean>> response) {
        storeDetail = response.body().getData();
        if (storeDetail != null) {
            mRootView.showStoreDetail(storeDetail);

            if (storeItems!=null) {
                storeItems.clear();
            }
            // Adds two rows with view types 101 and 105, so after each load the multi adapter's
            // list holds exactly these two rows.
            storeItems.add(new StoreMultiTypeBean(101));
            storeItems.add(new StoreMultiTypeBean(105));
            multiAdapter.notifyDataSetChanged();
            // Each adapter gets the image loader before it is notified, so rebound items can load
            // their images.
            imgVideoAdapter.setImageLoader(imageLoader);
            imgVideoAdapter.notifyDataSetChanged();
            youzhiAdapter.setImageLoader(imageLoader);
            youzhiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Target of doOnSubscribe; its parameter and throws clause match RxJava's Consumer so it can
     * be passed as a method reference.
     */
    public void onSubscribeLoading(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }

    /**
     * Target of doFinally; it runs once the care request completes, fails or is disposed, so the
     * loading indicator is hidden in every case.
     */
    public void onFinallyHideLoading() throws Exception {
        mRootView.hideLoading();
    }

    /**
     * Follows or unfollows the store. The care flag is not sent with the request; it is only
     * handed back to the view together with the result.
     */
    public void requestCareStore(final boolean care) {
        // only a logged-in user may go on; otherwise a login is requested
        Timber.d("执行消息安全注解");
        if (!UserManager.getInstance().isLogin()) {
            EventBus.getDefault().post(new EventMessage(null, "KEY_USER_NEED_LOGIN"));
            return;
        }
        Timber.d("向下执行");

        // A missing store id stops with a toast before any request is made.
        if (TextUtils.isEmpty(mRootView.getStoreId())){

            ToastUtils.showToast(mRootView.getActivity(), "网络开小差，请稍后再试");
            return;
        }

        // A failed request is retried up to two times with a delay between tries. Loading is shown
        // on subscribe and hidden when the stream ends. The map step runs on the io thread, starts
        // a care-status reload and passes the response through unchanged, and the result is
        // delivered on the main thread to CareStoreObserver.
        mModel.requestCareStore(mRootView.getStoreId())
                .retryWhen(new RetryWithDelay(2,2))
                .subscribeOn(Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::onSubscribeLoading)
                .doFinally(this::onFinallyHideLoading)
                .observeOn(Schedulers.io())
                .map(r-> loadCareStatusAndReturn(r))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new CareStoreObserver(this,errorHandler,care));

    }

    /**
     * Pass-through with a side effect: it starts a separate care-status request and returns the
     * response it was given, unchanged.
     */
    public Response<BaseResponse<CareStoreResult>> loadCareStatusAndReturn(Response<BaseResponse<CareStoreResult>> r) throws Exception {
        loadCareStatus();
        return r;
    }

    /**
     * Loads the follow state for the store id and hands the response data to the view's
     * updateCareStatus; a blank id gives a toast and sends no request.
     */
    public void loadCareStatus() {
        if (TextUtils.isEmpty(mRootView.getStoreId())) {
            ToastUtils.showToast(mRootView.getActivity(), "网络开小差，请稍后再试");
            return;
        }
        mModel.requestStoreCareStatus(mRootView.getStoreId())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<CareStatusBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<CareStatusBean>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            mRootView.updateCareStatus(response.body().getData());
                        }else  if (ResponseUtils.isLoginOuter(response)){
                            ToastUtils.showToast(mRootView.getActivity(), "登录失效，请重新登录");
                            UserManager.getInstance().setUserInfo(null);
                            LoginManager.getInstance().logout();
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getActivity(),response,true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * Confirms the check-in for the source tag. Success opens the success page with the store id
     * and source tag, and no reload happens here.
     */
    public void confirmDaka() {
        if (TextUtils.isEmpty(mRootView.getSourceTag())) {
            ToastUtils.showToast(mRootView.getActivity(), "网络开小差，请稍后再试");
            return;
        }

        mModel.requestSureDaka(mRootView.getSourceTag()).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<Object>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            mRootView.navigateToDakaSuccess(mRootView.getStoreId(), mRootView.getSourceTag());
                        }else  if (ResponseUtils.isLoginOuter(response)){
                            ToastUtils.showToast(mRootView.getActivity(), "登录失效，请重新登录");
                            UserManager.getInstance().setUserInfo(null);
                            LoginManager.getInstance().logout();
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getActivity(),response,true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * Starts a check-in for the store id. The ToDakaBean data that comes back is not read; success
     * only triggers a details reload.
     */
    public void startDaka() {
        mModel.requestToDaka(mRootView.getStoreId()).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<ToDakaBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<ToDakaBean>> response) {
                        if (ResponseUtils.isSuccess(response)) {
                            loadStoreDetail();
                        }else if (ResponseUtils.isLoginOuter(response)){
                            ToastUtils.showToast(mRootView.getActivity(), "登录失效，请重新登录");
                            UserManager.getInstance().setUserInfo(null);
                            LoginManager.getInstance().logout();
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getActivity(),response,true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    /**
     * Opens the preview popup for the media grid at the tapped position, ignoring rapid repeat
     * taps.
     */
    static class ImgVideoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        final StoreDetailPresenter presenter;

        public ImgVideoItemClickListener(StoreDetailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onItemClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int i) {
            // rapid repeated clicks are ignored
            if (ClickUtils.isFastDoubleClick()) {
                Timber.d("单次点击");
                return;
            }
            Timber.d("单次点击");
            // The tapped position indexes the resources list, so that list must follow the same
            // order as the grid's items.
            PreviewImgVideoPopUtils.show(presenter.mRootView.getActivity(), presenter.imageLoader, view, presenter.resources, i);
        }

    }

    /**
     * Works like the media-grid listener but previews the highlight comment entries.
     */
    static class HighlightItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        final StoreDetailPresenter presenter;

        public HighlightItemClickListener(StoreDetailPresenter presenter) {
            this.presenter = presenter;
        }


        @Override
        public void onItemClick(final BaseQuickAdapter baseQuickAdapter, final View view, final int i) {
            // rapid repeated clicks are ignored
            if (ClickUtils.isFastDoubleClick()) {
                Timber.d("单次点击");
                return;
            }
            Timber.d("单次点击");
            PreviewImgVideoPopUtils.show(presenter.mRootView.getActivity(), presenter.imageLoader, view, presenter.highlightComments, i);
        }

    }

    /**
     * Receives the care result and keeps the requested flag, so the view learns which action the
     * result answers.
     */
    static class CareStoreObserver extends ErrorHandlerSubscriber<Response<BaseResponse<CareStoreResult>>> {
        final StoreDetailPresenter presenter;
        final boolean care;

        public CareStoreObserver(StoreDetailPresenter presenter, RxErrorHandler errorHandler, boolean care) {
            super(errorHandler);
            this.presenter = presenter;
            this.care = care;
        }

        @Override
        public void onNext(Response<BaseResponse<CareStoreResult>> response) {
            if (ResponseUtils.isSuccess(response)){
                presenter.mRootView.onCollectResult(care, response.body().getData());
            } else if (ResponseUtils.isLoginOuter(response)){
                UserManager.getInstance().setUserInfo(null);
                LoginManager.getInstance().logout();
                // When the login has expired, this call, unlike the others, also sends the user to
                // the login screen after logging out.
                ResponseUtils.toLogin(true, presenter.mRootView.getActivity());
            } else {
                ResponseUtils.showErrorToast(presenter.mRootView.getActivity(),response,true, "网络开小差，请稍后再试");
            }
        }
    }
}
