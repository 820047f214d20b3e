/*
 * Gives each activity a request helper, a place in AppManager's list and, when it asks, an
 * EventBus subscription, and undoes the list entry and the subscription in onDestroy. Subclasses
 * fill the abstract init steps and override isNeedEventBus or handleMessage to take part.
 */
package com.quataro.langya.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.quataro.langya.R;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;

import info.qualetro.simplehud.SimpleHUD;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of generation A's screens: onCreate runs initViewBefore, initContentView (then the views
 * are bound), initView, initListener and initData in that order. Results of mHttpModeBase arrive
 * in handleMessage.
 */
public abstract class BaseActivity extends AppCompatActivity implements Handler.Callback {

    protected Context mContext;
    protected HttpModeBase mHttpModeBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The Handler runs on the main looper with this activity as its callback, so work that
        // mHttpModeBase posts to it is handled on the UI thread.
        mHttpModeBase = new HttpModeBase(new Handler(Looper.getMainLooper(), this), this);
        AppManager.addActivity(this);
        initViewBefore(savedInstanceState);
        initContentView(savedInstanceState);
        // Binding must come after initContentView has set the layout; bound fields are only usable
        // from initView on.
        ButterKnife.bind(this);
        // isNeedEventBus is asked again in onDestroy, so it must give the same answer both times
        // or registering and unregistering fall out of step.
        if (isNeedEventBus()) {
            EventBusUtils.register(this);
        }
        initView();
        initListener();
        initData();
    }

    protected void initViewBefore(Bundle savedInstanceState) {
    }

    public abstract void initContentView(Bundle savedInstanceState);

    public abstract void initView();

    protected void initListener() {
    }

    public abstract void initData();

    protected boolean isNeedEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // false lets the message go on to the Handler's own handling; a subclass returns true for
        // messages it has dealt with.
        return false;
    }

    public void showLoading() {
        showLoading(getString(R.string.text_loading));
    }

    public void showLoading(String message) {
        SimpleHUD.showLoadingMessage(this, message, true);
    }

    public void hideLoading() {
        SimpleHUD.dismiss();
    }

    @Override
    protected void onDestroy() {
        if (isNeedEventBus()) {
            EventBusUtils.unregister(this);
        }
        // Removed before super.onDestroy, so AppManager.currentActivity stops returning this
        // activity once it is being destroyed.
        AppManager.removeActivity(this);
        super.onDestroy();
    }
}
