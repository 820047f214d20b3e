/*
 * Drives a detail screen for a single post: it fetches the post, then the attached store (if any),
 * then the first page of comments, then a recommendation list, each request started from inside
 * the previous one's map step. Four ready flags gate buildItems, which turns the four results into
 * typed rows in the injected items list only once all four have arrived. It also sends comments,
 * collects a store, toggles likes and shares the post as a WeChat mini program card with a
 * downloaded thumbnail. onCreate wires the adapter's callbacks to these methods and starts the
 * load, using a cached location or asking for location permission first.
 */
package com.quataro.langya.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.LoginRequired;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.find.FindCommentListDataBean;
import com.quataro.langya.app.data.entity.find.FindDetailBean;
import com.quataro.langya.app.data.entity.find.FindListDataBean;
import com.quataro.langya.app.data.entity.local.LatLngBean;
import com.quataro.langya.app.data.entity.store.CareStoreResult;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.ImageUrlUtils;
import com.quataro.langya.app.utils.LastLocationCache;
import com.quataro.langya.app.utils.PreviewImgVideoPopUtils;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.FindDetailContract;
import com.quataro.langya.mvp.ui.adapter.find.FindDetailAdapter;
import com.quataro.langya.mvp.ui.adapter.find.MyStaggerGrildLayoutManger;
import com.quataro.langya.wxapi.WxShareUtils;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserInfo;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.AppSettingsUtils;
import com.quataro.uilibs.utils.BitmapUtils3;
import com.quataro.uilibs.utils.LoginManager;
import com.quataro.uilibs.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

import retrofit2.Response;

import timber.log.Timber;

@ActivityScope
public class FindDetailPresenter extends BasePresenter<FindDetailContract.FindDetailContractModel, FindDetailContract.FindDetailView> {

  @Inject RxErrorHandler errorHandler;
  @Inject Application application;
  @Inject ImageLoader imageLoader;
  @Inject AppManager appManager;

  @Inject MyStaggerGrildLayoutManger layoutManager;
  /**
   * Rows rebuilt from scratch by buildItems; notifyDataSetChanged is called after each full
   * rebuild, so the adapter is expected to read from these entries.
   */
  @Inject List<MultiItemEntity> items;
  @Inject FindDetailAdapter adapter;

  /**
   * Latest results of the four loads; each is reset to null or cleared before a fresh load and may
   * stay null when its request fails.
   */
  private FindDetailBean findDetail;
  private StoreDetailBean storeDetail;
  private FindCommentListDataBean comments;
  /**
   * One flag per load; buildItems fills rows only when all four are true, so a load that never
   * reports back leaves the list empty.
   */
  private boolean detailReady;
  private boolean storeReady;
  private boolean commentsReady;
  private boolean recommendReady;
  private List<FindListDataBean> recommends;
    /**
     * Holds the compressed share thumbnail between Glide's callback and the UI-thread runnable
     * that sends it.
     */
    Bitmap shareBitmap;

  @Inject
  public FindDetailPresenter(FindDetailContract.FindDetailContractModel model, FindDetailContract.FindDetailView rootView) {
    super(model, rootView);
  }

  /**
   * Called with null when the comment request fails, so the screen still builds with the
   * empty-comments row instead of waiting forever.
   */
  private void setComments(FindCommentListDataBean comments) {
    this.comments = comments;
    commentsReady = true;
    buildItems();
  }

  private void setDetail(FindDetailBean detail) {
    this.findDetail = detail;
    if (findDetail != null) {
      // Liked only when the status string is exactly "star"; a missing auth object or empty status
      // counts as not liked.
      boolean isLike = findDetail.getAuth_to_fabulous() != null &&
              !TextUtils.isEmpty(findDetail.getAuth_to_fabulous().getStatus())
              && "star".equals(findDetail.getAuth_to_fabulous().getStatus());
      // Assumes getUser() is non-null whenever the detail itself is present.
      mRootView.showDetailInfo(findDetail.getUser().getNickname(), findDetail.getUser().getHead_image_url(), findDetail.getCreated_at(),
              findDetail.getComment_count(), findDetail.getFabulous_count(), isLike);
    }
    detailReady = true;
    buildItems();
  }

  /**
   * Null is a valid input: it means no store row and still marks the store step as done.
   */
  private void setStore(StoreDetailBean store) {
    this.storeDetail = store;
    storeReady = true;
    buildItems();
  }

  public @LoginRequired void requestSendMsg(String content) {
    Timber.d("执行消息安全注解", new Object[0]);
    // The login check inside the method is what stops the request; without a session a login event
    // is posted and nothing is sent.
    if (UserManager.getInstance().isLogin()) {
      Timber.d("向下执行", new Object[0]);

      mModel.requestSendMsg(mRootView.getFindId(), content)
              .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
              .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(errorHandler) {
                @Override
                public void onNext(Response<BaseResponse<Object>> response) {
                  if (ResponseUtils.isSuccess(response)) {
                    // After a successful post the comments are re-fetched, which in turn
                    // re-fetches the recommendations and rebuilds the whole list.
                    loadComments(mRootView.getFindId());
                  } else if (ResponseUtils.isLoginOuter(response)) {
                    ResponseUtils.toLogin(true, mRootView.getActivity());
                  } else {
                    ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                  }

                }
              });

    } else {
      EventBus.getDefault().post(new EventMessage(null, "KEY_USER_NEED_LOGIN"));
    }
  }

  public @LoginRequired void requestCareStore(String storeId, boolean care) {
    Timber.d("执行消息安全注解", new Object[0]);
    if (UserManager.getInstance().isLogin()) {
      Timber.d("向下执行", new Object[0]);

      // An empty id shows the generic network toast instead of sending a request.
      if (TextUtils.isEmpty(storeId)) {
        ToastUtils.showToast(mRootView.getActivity(), "网络开小差，请稍后再试");
        return;
      }
      // storeReady is set back to true in handleStoreDetail once the refreshed store arrives, or
      // when the collect request fails.
      storeReady = false;
      // Failed subscriptions are retried up to two times, two seconds apart; the map step then
      // re-fetches the store with loadFindDetail false for any response, so only the store row is
      // refreshed and comments are not reloaded.
      mModel.requestCareStore(storeId)
              .retryWhen(new RetryWithDelay(2, 2))
              .subscribeOn(Schedulers.io())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnSubscribe(disposable -> mRootView.showLoading())
              .doFinally(() -> mRootView.hideLoading())
              .observeOn(Schedulers.io())
              .map(response -> {
                // 重新获取店铺信息
                loadStoreDetail(storeId, mRootView.getFindId(), false);
                return response;
              })
              .observeOn(AndroidSchedulers.mainThread())
              .doOnError(throwable -> storeReady = true)
              .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
              .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<CareStoreResult>>>(errorHandler) {
                @Override
                public void onNext(Response<BaseResponse<CareStoreResult>> response) {
                  if (ResponseUtils.isSuccess(response)) {
                    // Only collecting shows a success toast; un-collecting succeeds silently and
                    // the refreshed store row shows the new state.
                    if (care) {
                      ToastUtils.showSuccessToast(mRootView.getActivity(), "收藏成功");
                    }
                  } else if (ResponseUtils.isLoginOuter(response)) {
                    // A logged-out response clears both the cached user and the stored login
                    // before opening login.
                    UserManager.getInstance().setUserInfo((UserInfo) null);
                    LoginManager.getInstance().clearLoginInfo();
                    ResponseUtils.toLogin(true, mRootView.getActivity());
                  } else {
                    ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                  }
                }
              });

    } else {
      EventBus.getDefault().post(new EventMessage(null, "KEY_USER_NEED_LOGIN"));
    }
  }

  /**
   * Clears recommends and the ready flag first, so a rebuild triggered by another load while this
   * request is in flight shows nothing.
   */
  private void loadRecommendList(String sort, String findId) {
    recommendReady = false;
    if (recommends == null) {
      recommends = new ArrayList<>();
    } else {
      recommends.clear();
    }
    mModel.requestLoadFindRecommendList(sort, findId)
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<List<FindListDataBean>>>>(errorHandler) {
              @Override
              public void onNext(Response<BaseResponse<List<FindListDataBean>>> response) {
                if (ResponseUtils.isSuccess(response)) {
                  // Both branches end in setRecommendList, so recommendReady is always set again
                  // once a response arrives; null data is treated as an empty list.
                  setRecommendList(response.body().getData());
                } else {
                  ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                  setRecommendList(null);
                }
              }
            });
  }

  /**
   * With loadFindDetail true this is the store step of the full load chain and its map step starts
   * loadComments; with false it only refreshes the store row after a collect.
   */
  private void loadStoreDetail(String storeId, String findId, boolean loadFindDetail) {
    // 拉取店铺信息， 然后拉取评论
    mModel.requestLoadStoreDetail(storeId)
            .retryWhen(new RetryWithDelay(2, 2))
            .subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> {
            })
            .doFinally(() -> {
            })
            .observeOn(Schedulers.io())
            .map(response -> {
              // Comments are requested for every store response, successful or not, so the chain
              // continues even when the store fails.
              if (loadFindDetail) {
                loadComments(findId);
              }
              return response;
            })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<StoreDetailBean>>>(errorHandler) {
              @Override
              public void onNext(Response<BaseResponse<StoreDetailBean>> response) {
                if (ResponseUtils.isSuccess(response)) {
                  handleStoreDetail(response, loadFindDetail);
                } else {
                  ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                  // A failed store response still marks the store step done via setStore(null),
                  // which triggers a full rebuild even on the refresh-only path.
                  setStore(null);
                }
              }
            });
  }

  /**
   * Used for both success and failure; a null list leaves recommends empty, and the recommend
   * header row is then omitted by buildItems.
   */
  private void setRecommendList(List<FindListDataBean> list) {
    if (recommends == null) {
      recommends = new ArrayList<>();
    } else {
      recommends.clear();
    }
    if (list != null) {
      recommends.addAll(list);
    }
    recommendReady = true;
    buildItems();
  }

  /**
   * The refresh-only path updates just the store row in place instead of rebuilding every row; the
   * full-load path goes through setStore and buildItems.
   */
  private void handleStoreDetail(Response<BaseResponse<StoreDetailBean>> response, boolean loadFindDetail) {
    if (!loadFindDetail) { // 只刷新店铺信息即可
      // The row index is taken before the new store is stored; if no store row exists,
      // findStoreItemIndex gives -1 and that value is passed to notifyItemChanged.
      int index = findStoreItemIndex();
      storeDetail = response.body().getData();
      storeReady = true;
      adapter.setStore(storeDetail);
      adapter.notifyItemChanged(index);
    } else {
      setStore(response.body().getData());
    }
  }

  /**
   * Always asks for page 1; its map step starts the recommendation load, and the doOnError before
   * observeOn starts it on failure too, so recommendations load whether or not comments succeed.
   */
  final void loadComments(String findId) {
    commentsReady = false;
    comments = null;
    mModel.requestComments(findId, 1)
            .retryWhen(new RetryWithDelay(2, 2))
            .subscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(disposable -> {
            })
            .doFinally(() -> {
            })
            .observeOn(Schedulers.io())
            .map(response -> {
              // getSort comes from the view so recommendations use the same sort order as the list
              // the user came from.
              String sort = mRootView.getSort();
              loadRecommendList(sort, findId);
              return response;
            })
            .doOnError(throwable -> loadRecommendList(mRootView.getSort(), findId))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwable -> setComments(null))
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<FindCommentListDataBean>>>(errorHandler) {
              @Override
              public void onNext(Response<BaseResponse<FindCommentListDataBean>> response) {
                if (ResponseUtils.isSuccess(response)) {
                  // A failed response or a stream error (through the doOnError above) both end in
                  // setComments(null), keeping commentsReady from staying false.
                  setComments(response.body().getData());
                } else {
                  ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                  setComments(null);
                }
              }
            });
  }

  /**
   * Returns the first row of type 112, the store row added by buildItems, or -1 when the list is
   * empty or has no store row.
   */
  private int findStoreItemIndex() {
    if (items != null && items.size() > 0) {
      for (int i = 0; i < items.size(); i++) {
        if (items.get(i).getItemType() == 112) {
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * exitApp decides whether the cancel button and dismissing the dialog without a button call
   * ArmsUtils.exitApp().
   */
  private void showLocationDialog(String name, boolean exitApp) {
    new AlertDialog.Builder(mRootView.getActivity())
            .setMessage(name)
            .setPositiveButton(mRootView.getActivity().getResources().getString(R.string.permissionstr_3), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                AppSettingsUtils.openAppSettings(mRootView.getActivity());
              }
            })
            .setNegativeButton(mRootView.getActivity().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (exitApp) {
                  ArmsUtils.exitApp();
                }
              }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
              @Override
              public void onCancel(DialogInterface dialog) {
                if (exitApp) {
                  ArmsUtils.exitApp();
                }
              }
            }).show();
  }

  /**
   * requestEachCombined emits one combined result for both location permissions, so the three
   * branches below run once per request.
   */
  private void requestLocationPermission() {

    mRootView.getRxPermissions()
            .requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .subscribe(permission -> {
              // Only the granted branch hands control back to the view; denial paths show a dialog
              // and do not load the detail.
              if (permission.granted) {
                // 用户已经同意该权限
                mRootView.onLocationGranted();
                Timber.i("%s is granted.", permission.name);

              } else if (permission.shouldShowRequestPermissionRationale) {

                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                String str = "";
                // The combined permission name contains both requested names joined together, so
                // this check matches whenever the fine-location permission was part of the
                // request.
                if (permission.name.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                  str = str + "位置权限";
                }

                if (!TextUtils.isEmpty(str)) {
                  showLocationDialog(" 请开启" + str + "，以便您正常使用", false);
                } else {
                  // Reached only when the combined name lacks the fine-location permission; it
                  // shows the loading view instead of a dialog.
                  mRootView.showLoading();
                }
                Timber.d("%s is denied. More info should be provided.", permission.name);
              } else {

                // 用户拒绝了该权限，并且选中『不再询问』
                String str = "";
                if (permission.name.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                  str = str + "位置权限" ;
                }

                if (!TextUtils.isEmpty(str)) {
                  // A denial with "never ask again" sets exitApp, so the cancel button also calls
                  // ArmsUtils.exitApp().
                  showLocationDialog( " 请开启" + str + "，以便您正常使用", true);
                }

                Timber.w("%s is denied.", permission.name);
              }
            });
  }

  /**
   * Clearing happens before the readiness check, so any call made while a load is pending leaves
   * the list empty until the last of the four loads reports in.
   */
  private void buildItems() {

    items.clear();

    if (detailReady && storeReady && commentsReady && recommendReady) {
      List<View> viewList = new ArrayList<>();
      if (findDetail != null) {
        List<ResourceBean> beans = findDetail.getResource();
        if (beans != null) {
          // Resources are sorted in place with their natural order before views are made, so the
          // banner order follows ResourceBean's compareTo and one view is created per resource.
          Collections.sort(beans);
          findDetail.setResource(beans);
          for (int i = 0; i < findDetail.getResource().size(); i++) {
              viewList.add(mRootView.createResourceView(findDetail.getResource().get(i)));
          }
        }
      }
      // The adapter gets the raw data and resource views first; the typed rows below only decide
      // which sections appear and in what order.
      adapter.setData(findDetail, storeDetail, comments, viewList);

      items.add(new MultiItemEntity() {
        @Override
        public int getItemType() {
          return 110;
        }
      });


      items.add(new MultiItemEntity() {
        @Override
        public int getItemType() {
          return 111;
        }
      });

      if (storeDetail != null) { // store
        // A store whose status is "-1" gets no store row even though it was loaded.
        if (!"-1".equals(storeDetail.getStatus())) {
          items.add(new MultiItemEntity() {
            @Override
            public int getItemType() {
              return 112;
            }
          });
        }
      }

      items.add(new MultiItemEntity() { // comment header;
        @Override
        public int getItemType() {
          return 113;
        }
      });

      if (comments != null && comments.getData() != null && comments.getData().size() > 0) {
        // At most three comments are shown inline; for example with 5 loaded and total 12 the rows
        // are three comments plus the see-all row 116, while 2 loaded with total 2 gives two rows
        // and no see-all.
        int max = comments.getData().size() > 3 ? 3 : comments.getData().size();
        for (int i = 0; i < max; i++) {
          items.add(comments.getData().get(i));
        }

        // The see-all decision uses the server total, not the loaded count, so it can appear even
        // if fewer than four comments came back.
        if (comments.getTotal() > 3) {
          items.add(new MultiItemEntity() { // see all button
            @Override
            public int getItemType() {
              return 116;
            }
          });
        }
      } else {

        // Row type 115 stands in for the comment rows when comments are null or empty.
        items.add(new MultiItemEntity() {
          @Override
          public int getItemType() {
            return 115;
          }
        });

      }

      // The recommend header is added only when there is at least one recommendation, and the
      // recommendation beans themselves serve as rows.
      if (recommends != null && recommends.size() > 0) {
        items.add(new MultiItemEntity() { // recommend header
          @Override
          public int getItemType() {
            return 117;
          }
        });

        items.addAll(recommends);
        Timber.d("{\"code\":\"" + recommends.size());
      }

      // A full rebuild is signalled with notifyDataSetChanged, because every row may have moved.
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Resets all four flags and results before requesting, so rows from a previous load are not
   * mixed with the new one.
   */
  public void loadFindDetail(LatLng location) {
    detailReady = false;
    storeReady = false;
    commentsReady = false;
    recommendReady = false;
    if (recommends != null) {
      recommends.clear();
    }
    // 先拉取动态详情，然后拉取店铺信息
    findDetail = null;
    storeDetail = null;
    comments = null;
    // The request is retried up to two times, two seconds apart, with the loading view shown on
    // subscribe and hidden on finish.
    mModel.requestFindDetail(mRootView.getFindId(), location)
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
                  // The store and comment loads start from this io-thread map step, only when the
                  // response carries data, and run in parallel with setDetail on the main thread.
                  if (ResponseUtils.isSuccess(response) && response.body().isSuccess() &&
                      response.body() != null && response.body().getData() != null) {
                    if (response.body().getData().getBusiness() != null &&
                        !TextUtils.isEmpty(response.body().getData().getBusiness_id())) {
                      // A store is loaded only when both the business object and a non-empty
                      // business id are present; the post id is passed on as a string for the
                      // comment request.
                      loadStoreDetail(response.body().getData().getBusiness_id(), String.valueOf(response.body().getData().getId()), true);
                    } else {
                      // Without a store, the store step is marked done at once and the chain jumps
                      // straight to comments.
                      setStore(null);
                      loadComments(String.valueOf(response.body().getData().getId()));
                    }
                  }
          return response;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
        .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<FindDetailBean>>>(errorHandler) {
          @Override
          public void onNext(Response<BaseResponse<FindDetailBean>> response) {
            if (ResponseUtils.isSuccess(response)) {
              setDetail(response.body().getData());
            } else {
              mRootView.hideLoading();
              ResponseUtils.showErrorToast(mRootView.getActivity(),response, true, "网络开小差，请稍后再试");
              // A failed detail request closes the screen, since there is nothing to show.
              mRootView.getActivity().finish();
            }

          }
        });
  }

  /**
   * fab true means the caller already updates the like state itself, so the view is only told the
   * new state when fab is false; set is passed through unchanged.
   */
  public void toggleLike(String shopId, boolean set, boolean fab) {
    mModel.requestDianzan(shopId)
            .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
            .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(errorHandler) {
              @Override
              public void onNext(Response<BaseResponse<Object>> response) {
                if (ResponseUtils.isSuccess(response)) {
                  if (!fab) {
                    mRootView.setFabulousState(set);
                  }
                } else if (ResponseUtils.isLoginOuter(response)) {
                  ResponseUtils.toLogin(true, mRootView.getActivity());
                } else {
                  ResponseUtils.showErrorToast(mRootView.getActivity(), response, true, "网络开小差，请稍后再试");
                }
              }
            });
  }

  /**
   * A cached last location lets the detail load immediately; otherwise the permission flow runs
   * and the view's onLocationGranted callback takes over.
   */
  public void loadLocationThenDetail() {
    LatLngBean location = LastLocationCache.getInstance().getLastLocation();
    if (location != null) {
      loadFindDetail(location.getLatLng());
    } else {
      requestLocationPermission();
    }
  }



  /**
   * Sharing needs a find id and at least one loaded resource; otherwise nothing happens and no
   * loading view is shown.
   */
  public void shareFind() {
        if (!TextUtils.isEmpty(mRootView.getFindId())) {
            if (findDetail != null && findDetail.getResource() != null && findDetail.getResource().size() > 0) {
                mRootView.showLoading();
                ResourceBean bean = findDetail.getResource().get(0);
                String thumb = "";
                // For resource type 2 the post's cover is used as the thumbnail; any other type
                // uses a 500 by 500 thumbnail of the resource path.
                if (bean.getType() == 2) {
                  thumb = findDetail.getCover();
                } else {
                    thumb = ImageUrlUtils.getThumbnailUrl(bean.getPath(), 500, 500);
                }
                Glide.with(mRootView.getActivity()).asBitmap()
                        .load(thumb).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The bitmap is scaled then compressed; if that yields null, the
                                // default image resource is used so the share always carries a
                                // thumbnail.
                                shareBitmap = BitmapUtils3.compressScale(resource);
                                shareBitmap = BitmapUtils3.compressImage(shareBitmap, false);
                                mRootView.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (shareBitmap == null) {
                                            Log.d("ShareDebug","空的");
                                            shareBitmap = BitmapFactory.decodeResource(mRootView.getActivity().getResources(), R.mipmap.icon_img_default);
                                        }else {
                                            Log.d("ShareDebug","有的");
                                        }
                                        // The mini program path carries the find id, and the card
                                        // title falls back to the post content when the title is
                                        // empty.
                                        WxShareUtils.shareMiniProgram(mRootView.getWxApi(), mRootView.getActivity(), "/pages/find/details/details?id=" + mRootView.getFindId(), "YOUR_MINI_PROGRAM_ID", "/pages/find/details/details?id=" + mRootView.getFindId(),
                                                !TextUtils.isEmpty(findDetail.getTitle()) ? findDetail.getTitle() : findDetail.getContent(), "", shareBitmap);
                                        mRootView.hideLoading();
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failed download only hides the loading view; no share is sent.
                                mRootView.hideLoading();
                            }
                        });

            }
        }

    }

  /**
   * Runs on the view's ON_CREATE event: the adapter callbacks must be set before the first load so
   * rows built later already route clicks here.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  void onCreate() {

    adapter.setActionListener(new FindDetailAdapter.ActionListener() {
      @Override
      public void onSeeAllComments() {
        ARouter.getInstance()
                .build("/app/squrabfindarouter/findcomment")
                .withString("find_id", mRootView.getFindId())
                .navigation(mRootView.getActivity());
      }

      @Override
      public void onImageClick(int id) {
        // Recommendation clicks open another detail screen with the current sort, so its own
        // recommendation list keeps the same order.
        ARouter.getInstance()
                .build("/app/squrabfindarouter/finddetail")
                .withInt("find_id", id)
                .withString("sort", mRootView.getSort()) // 推荐列表继承上一个列表的排序方式
                .navigation(mRootView.getActivity());
      }

      @Override
      public void onFindClick(String id) {
        ARouter.getInstance()
                .build("/app/squrabstorearouter/rebuildstoredetail") // 跳转到店铺首页
                .withString("store_id", id)
                .navigation(mRootView.getActivity());
      }

      @Override
      public void onStoreCollect(String id, boolean collect) {
        requestCareStore(id, collect);
      }

      @Override
      public void onBannerClick(List<ResourceBean> data, View view, int pos) {
        PreviewImgVideoPopUtils.show(mRootView.getActivity(), imageLoader, view, data, pos);
      }

      @Override
      public void onFabulous(String findId) {
        // The current like state is read from findDetail at click time, where "star" means liked;
        // fab is true, so the view state is not updated from this response.
        toggleLike(findId, findDetail != null && findDetail.getAuth_to_fabulous() != null &&
                "star".equals(findDetail.getAuth_to_fabulous().getStatus()), true);
      }
    });
      // Starts the whole load chain described above once the callbacks are in place.
      loadLocationThenDetail();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The injected references are dropped after the base cleanup so this presenter holds nothing
    // from them once the screen is destroyed.
    this.errorHandler = null;
    this.appManager = null;
    this.imageLoader = null;
    this.application = null;
  }
}
