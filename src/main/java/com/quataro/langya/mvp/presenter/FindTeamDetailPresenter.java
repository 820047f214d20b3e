/*
 * Loads a team activity's detail and drives the join, cancel and WeChat-share actions that depend
 * on it. Every resume calls loadDetail, and handleDetail stores a successful result in detail and
 * hands it to the view. onJoinClick, signUp and shareToWeChat all read that stored detail, so
 * before a load has succeeded they either toast and reload or simply return. Sign-up and cancel
 * requests show a loading indicator, retry on error and then start a fresh detail load, so the
 * view shows the server's state afterwards. Sharing loads the first resource as a bitmap with
 * Glide, compresses it and passes it to a mini-program share.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.R;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.find.FindTeamDetailBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.ImageUrlUtils;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.FindTeamDetailContract;
import com.quataro.langya.wxapi.WxShareUtils;
import com.quataro.uilibs.utils.BitmapUtils3;
import com.quataro.uilibs.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import retrofit2.Response;

@ActivityScope
public class FindTeamDetailPresenter extends BasePresenter<FindTeamDetailContract.Model, FindTeamDetailContract.View> {

    @Inject
    RxErrorHandler      errorHandler;
    @Inject
    Application         application;
    @Inject
    ImageLoader         imageLoader;
    @Inject
    AppManager          appManager;

    /**
     * Last successfully loaded detail. It is null until a load succeeds and nothing here sets it
     * back to null, so a later failed or empty load keeps the older value.
     */
    private FindTeamDetailBean detail;

   @Inject
    public FindTeamDetailPresenter(FindTeamDetailContract.Model model, FindTeamDetailContract.View rootView) {
        super(model, rootView);
        // Registers a base URL under the domain key "app_url" with RetrofitUrlManager, so requests
        // that name that domain go there; the member-list presenter registers the same key.
        RetrofitUrlManager.getInstance().putDomain("app_url", com.quataro.langya.http.ServerAddress.ofB("https://api.service.example/api/"));
    }

    private void cancelSignUp(final int id) {
        // Errors are retried through RetryWithDelay before they reach ErrorHandlerSubscriber,
        // which passes what is left to errorHandler instead of onNext.
        mModel.cancelApplyTeam(id)
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .doFinally(() -> {
                    // doFinally runs after completion, error or disposal, so the indicator from
                    // showLoading is hidden on every path.
                    mRootView.hideLoading();
                })
                .observeOn(Schedulers.io())
                .map(response -> {
                    // 无论结果如何都刷新详情
                    loadDetail();
                    // The detail reload is started here, before onNext runs, so it happens for any
                    // response that arrives; loadDetail subscribes its own request and does not
                    // delay this one.
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.quataro.langya.app.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<Object>> baseResultResponse) {
                        // A successful response shows a confirmation toast, an expired login goes
                        // to login, and anything else shows the server's error or the fallback
                        // text.
                        if (ResponseUtils.isSuccess(baseResultResponse)) {
                            ToastUtils.showToast(mRootView.getActivity(), "取消报名成功");
                        } else if(ResponseUtils.isLoginOuter(baseResultResponse)){
                            ResponseUtils.toLogin(true, mRootView.getActivity());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getActivity(), baseResultResponse, true, "网络开小差，请稍后再试");
                            loadDetail();
                        }
                    }
                });
    }
    /**
     * Ignores a null body, a body whose own success flag is false, or one without data, leaving
     * both detail and the view as they were.
     */
    private  void  handleDetail(BaseResponse<FindTeamDetailBean> response){
        if(response == null || !response.isSuccess() || response.getData() == null){
            return ;
        }
        detail = response.getData();
        mRootView.showDetail(detail);
    }

    /**
     * Loads the detail for the view's activity id, answered on the main thread (the reloads after
     * a sign-up start on the io thread). The result is bound to the view lifecycle, so it is
     * dropped once the view has ended.
     */
    private void  loadDetail(){
        mModel.loadTeamDetail(mRootView.getActivityId())
                .compose(RxLifecycleUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<FindTeamDetailBean>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<FindTeamDetailBean>> baseResultResponse) {
                        // ResponseUtils checks the HTTP-level response; handleDetail then checks
                        // the body's own success flag and data again.
                        if (ResponseUtils.isSuccess(baseResultResponse)) {
                            handleDetail(baseResultResponse.body());
                        } else if (ResponseUtils.isLoginOuter(baseResultResponse)){
                            ResponseUtils.toLogin(true, mRootView.getActivity());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getActivity(), baseResultResponse, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }
    /**
     * Runs on every resume, including the first one after creation, so the detail is fetched at
     * start and again whenever the screen returns.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        loadDetail();
    }

    public void onJoinClick() {
        // The auth_member status decides the action. Status 0 cancels that member's sign-up by its
        // id. Status 1, with an administrator present, opens the team chat. Any other case,
        // including no detail yet, no auth_member or no administrator, shows the error toast and
        // reloads.
        if(detail!=null&&detail.getAuth_member()!=null&&detail.getAuth_member().getStatus()==0){
            //取消报名
            cancelSignUp(detail.getAuth_member().getId());
        }else if(detail!=null&&detail.getAdministrator()!=null&&detail.getAuth_member()!=null&&detail.getAuth_member().getStatus()==1){
            int adminid = detail.getAdministrator().getId();
            // Opens the chat route with the activity title, the administrator's id and this
            // activity id as extras.
            ARouter.getInstance().build("/app/squrabfindarouter/findteamim")
                    .withString("title", detail.getTitle())
                    .withInt("administrator_id", adminid)
                    .withInt("activity_id", mRootView.getActivityId())
                    .navigation(mRootView.getActivity());
        }else{
            ToastUtils.showToast(mRootView.getActivity(), "网络开小差，请稍后再试");
            loadDetail();
        }
    }

    /**
     * Without a loaded detail the capacity check below cannot run, so the method toasts and
     * reloads instead of sending the request.
     */
    public void signUp() {
        if(detail==null){
            ToastUtils.showToast(mRootView.getActivity(), "网络开小差，请稍后再试");
            loadDetail();
            return ;
        }

        // The full check applies only when status_code is 1. For example, 10 reported members with
        // people_num 10 blocks sign-up and 9 of 10 passes. With any other status_code the request
        // is sent whatever the counts are.
        if(detail.getStatus_code()==1&&detail.getReport_member_count()==detail.getPeople_num()){
            ToastUtils.showToast(mRootView.getActivity(), "报名人数已满，暂不支持报名");
            return ;
        }

        // Uses the same pipeline as cancelSignUp: retry, loading indicator, a detail reload on any
        // response, and results bound to the view lifecycle.
        mModel.applyTeam(mRootView.getActivityId())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .observeOn(Schedulers.io())
                .map(response -> {
                    // 无论结果如何都刷新详情
                    loadDetail();
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.quataro.langya.app.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<Object>> baseResultResponse) {
                        if (ResponseUtils.isSuccess(baseResultResponse)) {
                            ToastUtils.showToast(mRootView.getActivity(), "报名成功，请等待审核");
                        } else if(ResponseUtils.isLoginOuter(baseResultResponse)){
                            ResponseUtils.toLogin(true, mRootView.getActivity());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getActivity(), baseResultResponse, true, "网络开小差，请稍后再试");
                            loadDetail();
                        }
                    }
                });
    }

    /**
     * Holds the most recent share image. It is written in the Glide callback and read in the
     * Runnable posted to the UI thread.
     */
    Bitmap shareBitmap;

    public void shareToWeChat(){

        // The shared page path is built from the activity id, so an id of 0 shares nothing.
        if(mRootView.getActivityId()==0){
            return ;
        }
        // At least one resource is needed, and only the first one supplies the share image.
        if(detail==null||detail.getResource()==null||detail.getResource().size()<=0){
            return ;
        }
        mRootView.showLoading();
        ResourceBean resourceBean = detail.getResource().get(0);
        int type = resourceBean.getType();
        String realImageUrl = resourceBean.getPath();
        String url = realImageUrl;
        // A resource of type 2 loads its path unchanged. Every other type loads a 500 by 500
        // thumbnail URL built by ImageUrlUtils.
        if(type!=2){
            url =  ImageUrlUtils.getThumbnailUrl(realImageUrl,500, 500);
        }
        Glide.with(mRootView.getActivity()).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        // The image is scaled first and then compressed. The result can still be
                        // null, which the UI-thread block checks.
                        shareBitmap = BitmapUtils3.compressScale(resource);
                        shareBitmap = BitmapUtils3.compressImage(shareBitmap, false);
                        // hideLoading and the share call run through runOnUiThread because they
                        // touch the view.
                        mRootView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mRootView.hideLoading();

                                // If compression gave no bitmap, the app's default image is
                                // decoded so the share still has a picture.
                                if(shareBitmap==null){
                                    Log.d("ShareDebug", "空的");
                                    // 图片处理失败时使用默认图
                                    shareBitmap = BitmapFactory.decodeResource(mRootView.getActivity().getResources(),R.mipmap.icon_img_default);
                                }else {
                                    Log.d("ShareDebug", "有的");
                                }
                                // Shares the mini-program page for this activity id, with the
                                // detail's title and the processed bitmap.
                                WxShareUtils.shareMiniProgram(mRootView.getWxApi(), mRootView.getActivity(),
                                    "/pages/find/detailsFun/detailsFun?id="+mRootView.getActivityId(),"YOUR_MINI_PROGRAM_ID",
                                        "/pages/find/detailsFun/detailsFun?id="+mRootView.getActivityId(),detail.getTitle(),"",
                                        shareBitmap);
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // When the image fails to load, only the loading indicator is hidden;
                        // nothing is shared and no message is shown.
                        super.onLoadFailed(errorDrawable);
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * Clears the injected references after the base presenter's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
