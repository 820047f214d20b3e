/*
 * Main screen. It hosts the root navigation fragment and keeps one websocket subscription open for
 * the activity's lifetime. Each text frame is re-posted through EventBus with the
 * "KEY_WEBSOCKET_MSG" tag and comes back into onEvent. That handler parses it, stores successful
 * group messages for the logged-in user and announces them as "KEY_NEW_TEAM_MSG". The socket, its
 * URL and the subscription's disposable are fields shared by connectWebSocket, the subscriber
 * callbacks and closeWebSocket. Any reconnect has to go through closeWebSocket first.
 */
package com.quataro.langya.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.velrodex.websocket.WebSocketSubscriber;
import com.quataro.langya.R;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.TeamIMManager;
import com.quataro.langya.app.data.entity.WebSocketDataBean;
import com.quataro.langya.app.utils.CommomUtils;
import com.quataro.langya.app.utils.JsonUtils;
import com.quataro.langya.mvp.contract.MainContract;
import com.quataro.langya.di.component.DaggerMainComponent;
import com.quataro.langya.mvp.presenter.MainPresenter;
import com.quataro.langya.mvp.ui.fragment.nav.NavMainFragment;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.NetworkUtils;
import com.quataro.uilibs.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.WebSocket;

import okio.ByteString;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import timber.log.Timber;

@Route(path = "/app/squrabmainarouter/main")
public class MainActivity extends HBaseActivity<MainPresenter> implements MainContract.View {

    // Rxpermissions
    @Inject
    RxPermissions rxPermissions;

    /**
     * Set only from findFragment, so it stays null when initRootFragment has to load a fresh root.
     */
    private NavMainFragment navMainFragment;
    /**
     * The live socket: set in onOpen and cleared to null on close or reconnect.
     */
    private WebSocket webSocket;
    /**
     * URL from the latest connectWebSocket call; closeWebSocket does nothing while it is empty.
     */
    private String webSocketUrl;
    /**
     * Captured in doOnSubscribe so that closeWebSocket can cancel the subscription.
     */
    private Disposable webSocketDisposable;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main_mvp;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The connection starts before the root fragment loads.
        connectWebSocket();
        prepareWindow(this);
        initRootFragment();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerMainComponent.builder().appComponent(appComponent)
            .view(this)
            .build()
            .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void onBackPressedSupport() {
        // With more than one back-stack entry the top fragment is popped. With just the root left,
        // the first press shows a toast and a second press within 2000 ms exits the app.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop(); // 栈中有多个Fragment时先弹出栈顶的Fragment
        } else {
            // 判断两次点击的时间间隔（2秒）
            if (NetworkUtils.isDoubleClick(2000L)) {
                ArmsUtils.exitApp();
            } else {
                ToastUtils.showText(mActivity, ArmsUtils.getString(this, R.string.double_click_to_exit));
            }
        }
    }

    private void initRootFragment() {
        // After recreation the fragment manager already holds the root, so loading again only when
        // none is found avoids stacking a second one.
        navMainFragment = findFragment(NavMainFragment.class);
        if (navMainFragment == null) {
            loadRootFragment(R.id.fl_content, NavMainFragment.newInstance()); // 加载根Fragment
        }
    }

    private void prepareWindow(Activity activity) {
    }

    /**
     * Receives the raw text relayed through onEvent; every other event type and every failed frame
     * is ignored.
     */
    private void handleWebSocketMessage(@NonNull String s) {
        Timber.d("{\"code\":websocket pull == " + s);
        WebSocketDataBean webSocketDataBean = JsonUtils.fromJson(s, WebSocketDataBean.class);
        // All four conditions must hold: a parse result that is not null, a success flag, the
        // event "group_message", and a logged-in user.
        if (webSocketDataBean != null && webSocketDataBean.isSuccess() && "group_message"
            .equals(webSocketDataBean.getEvent())
            && UserManager.getInstance().getUser() != null) {
            // Stored under the current user's id converted to a string.
            TeamIMManager.save(this,
                webSocketDataBean.getData(),
                String.valueOf(UserManager.getInstance().getUser().getId()));
            // 直接发送EventBus
            Intent intent = new Intent();
            // Listeners of "KEY_NEW_TEAM_MSG" read the team activity id from the "activity_id"
            // extra.
            intent.putExtra("activity_id", webSocketDataBean.getData().getOrigin().getActivity().getId());
            EventBus.getDefault().post(new EventMessage(intent, "KEY_NEW_TEAM_MSG"));
        }
    }

    /**
     * The field is cleared before dispose, so a second call finds nothing left to cancel.
     */
    public void closeWebSocket() {
        if (!TextUtils.isEmpty(webSocketUrl)) {
            Disposable disposable = webSocketDisposable;
            webSocketDisposable = null;
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    public void connectWebSocket() {
        // Read again on every connect, so a reconnect after login uses the current URL.
        webSocketUrl = CommomUtils.getWebSockUrl();
        Timber.d("%s CommomUtils.getWebSockUrl():%s", TAG, webSocketUrl);
        // The lifecycle binding ends the subscription together with the activity, in addition to
        // closeWebSocket.
        com.velrodex.websocket.RxWebSocket.get(webSocketUrl, 60L, TimeUnit.SECONDS)
            .compose(com.velrodex.rxlifecycle2.RxLifecycle.with(this).bindToLifecycle())
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    // Kept so that closeWebSocket can dispose this exact subscription.
                    webSocketDisposable = disposable;
                }
            })
            .subscribe(new WebSocketSubscriber() {
            @Override
            public void onOpen(@io.reactivex.annotations.NonNull WebSocket webSocket) {
                super.onOpen(webSocket);
                MainActivity.this.webSocket = webSocket;
                Timber.tag(TAG).d("onOpen1:");
            }

            @Override
            public void onMessage(@io.reactivex.annotations.NonNull String text) {
                Timber.tag(TAG).d("onMessage:%s", text);
                // 发送到EventBus
                Intent intent = new Intent();
                intent.putExtra("web_msg", text);
                EventBus.getDefault().post(new EventMessage(intent, "KEY_WEBSOCKET_MSG"));
            }

            @Override
            public void onMessage(@io.reactivex.annotations.NonNull ByteString bytes) {
                // Binary frames are only logged.
                Timber.tag(TAG).d("onMessage:%s", bytes);
            }

            @Override
            protected void onClose() {
                MainActivity.this.webSocket = null;
                Timber.tag(TAG).d("onClose:");
            }

            @Override
            protected void onReconnect() {
                MainActivity.this.webSocket = null;
                Timber.tag(TAG).d("onReconnect:");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                webSocket = null;
                Timber.tag(TAG).d("onError:");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The socket subscription is cancelled before the base class tears the activity down.
        closeWebSocket();
        super.onDestroy();
        this.rxPermissions = null;
    }

    /**
     * Dispatches on the message tag. "KEY_REFRESH_USER_INFO" is matched case-sensitively, while
     * every other tag is compared ignoring case.
     */
    @Subscriber(tag = "default_tag")
    public void onEvent(EventMessage event) {
        String messageTag = event.getMessageTag();
        if ("KEY_USER_NEED_LOGIN".equalsIgnoreCase(messageTag)) { //  跳转登陆页面
            ARouter.getInstance().build("/app/squrabloginarouter/login").navigation(MainActivity.this);
        } else if ("KEY_REFRESH_USER_INFO".equals(messageTag)) { // 刷新用户信息
            if (UserManager.getInstance().isLoggedIn()) {
                // Refreshing only happens for a logged-in user.
                mPresenter.loadUserInfo();
            }
        } else if ("KEY_WEBSOCKET_MSG".equalsIgnoreCase(messageTag)) { // 处理websocket消息
            // Events without an intent carry no frame, so they are dropped.
            if (event.getIntent() == null) {
                return;
            }
            String webSockMsg = event.getIntent().getStringExtra("web_msg");
            if (!TextUtils.isEmpty(webSockMsg)) {
                handleWebSocketMessage(webSockMsg);
            }
        } else if ("KEY_WEBSOCKET_LOGIN".equalsIgnoreCase(messageTag)) { // WebSocket重新链接
            if (UserManager.getInstance().isLoggedIn()) {
                // Closing first disposes the old subscription. Otherwise connectWebSocket would
                // overwrite webSocketDisposable and the old connection would keep running.
                closeWebSocket();
                connectWebSocket();
            }
        }
    }
}
