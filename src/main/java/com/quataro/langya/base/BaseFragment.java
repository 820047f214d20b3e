/*
 * Gives each fragment a request helper tied to its host context, a content layout wrapped in a
 * frame with a hidden error overlay on top, and an optional EventBus subscription that lives from
 * onViewCreated to onDestroyView. onAttach must run before the view is made, because mContext and
 * mHttpModeBase are set there. Subclasses give the layout id and override initView, initData,
 * handleMessage and setNetErrorListener.
 */
package com.quataro.langya.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.quataro.langya.R;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;

import info.qualetro.simplehud.SimpleHUD;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of generation A's fragments: the layout of setContentViewById is inflated and bound, then
 * initView and initData run. setNeedShowErrorView covers the content with a network error view;
 * a tap on it hides it and retries through setNetErrorListener.
 */
public abstract class BaseFragment extends Fragment implements Handler.Callback, View.OnClickListener {

    protected Context mContext;
    protected HttpModeBase mHttpModeBase;
    private View mErrorView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Made afresh on every attach with the new context; results reach handleMessage on the
        // main thread.
        mHttpModeBase = new HttpModeBase(new Handler(Looper.getMainLooper(), this), context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the layout is added to the frame below, not to container.
        View view = inflater.inflate(setContentViewById(), container, false);
        // Views are looked up inside the inflated layout alone; the frame and the error view are
        // added after binding.
        ButterKnife.bind(this, view);
        // This frame becomes the fragment's view and stacks the error view over the content, so
        // showing it covers the whole layout.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(view);
        TextView errorView = new TextView(inflater.getContext());
        errorView.setText(R.string.text_net_error_retry);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(Color.WHITE);
        // Starts hidden; only setNeedShowErrorView(true) makes it appear.
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(v -> {
            // Hidden before the retry runs, so a subclass whose reload fails again can show it
            // once more.
            setNeedShowErrorView(false);
            setNetErrorListener();
        });
        root.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Kept for setNeedShowErrorView; before onCreateView it is null and that method then does
        // nothing.
        mErrorView = errorView;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView ties the subscription to the view's
        // life, so a fragment whose view is gone gets no events; isNeedEventBus must answer the
        // same both times.
        if (isNeedEventBus()) {
            EventBusUtils.register(this);
        }
        initView(view);
        initData();
    }

    protected abstract int setContentViewById();

    protected void initView(View view) {
    }

    protected void initData() {
    }

    protected boolean isNeedEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    protected void setNeedShowErrorView(boolean show) {
        if (mErrorView != null) {
            mErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void setNetErrorListener() {
    }

    public void showLoading() {
        showLoading(getString(R.string.text_loading));
    }

    public void showLoading(String message) {
        // Uses the context kept in onAttach rather than the host activity.
        SimpleHUD.showLoadingMessage(mContext, message, true);
    }

    public void hideLoading() {
        SimpleHUD.dismiss();
    }

    @Override
    public void onDestroyView() {
        if (isNeedEventBus()) {
            EventBusUtils.unregister(this);
        }
        super.onDestroyView();
    }
}
