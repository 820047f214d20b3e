/*
 * Loads a round user avatar through the injected image loader and asks the view to refresh user
 * info on every resume, and onDestroy drops the injected references.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.R;
import com.quataro.langya.mvp.contract.MeContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class MePresenter extends BasePresenter<MeContract.MeModel, MeContract.MeView> {

    @Inject
    RxErrorHandler rxErrorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public MePresenter(MeContract.MeModel model, MeContract.MeView rootView) {
        super(model, rootView);
    }

    /**
     * The default avatar serves as both the placeholder and the error image, so a failing load
     * still shows it. The view's context is used for the request.
     */
    public void loadAvatar(ImageView imageView, String url) {
        imageLoader.loadImage(mRootView.getContext(),
                ImageConfigImpl.builder().url(url)
                        .errorPic(R.mipmap.icon_user_default_avatar)
                        .placeholder(R.mipmap.icon_user_default_avatar)
                        .imageView(imageView)
                        .isCircle(true)
                        .build());
    }

    /**
     * Runs on each ON_RESUME, so user info is reloaded whenever the page returns to the
     * foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        mRootView.refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
