/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served. The activity every MVP screen extends:
 * in onCreate it registers with the EventBus, lets the screen set up its Dagger component (which
 * injects mPresenter), shows the layout initView returns, binds ButterKnife and calls initData;
 * onDestroy undoes it and destroys the presenter.
 */
package com.jess.arms.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected final String TAG = this.getClass().getSimpleName();
    private Unbinder mUnbinder;

    @Inject
    @Nullable
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        setupActivityComponent(ArmsUtils.obtainAppComponentFromContext(this));
        int layoutResID = initView(savedInstanceState);
        // 0: the screen has set its content itself.
        if (layoutResID != 0) {
            setContentView(layoutResID);
            mUnbinder = ButterKnife.bind(this);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        this.mPresenter = null;
    }

    /** Whether this screen receives EventBus events. */
    public boolean useEventBus() {
        return true;
    }

    /** Builds the screen's Dagger component from the app's and injects the screen. */
    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /** The layout to show, or 0 when the screen sets its content itself. */
    public abstract int initView(@Nullable Bundle savedInstanceState);

    /** Runs after the layout is shown and bound. */
    public abstract void initData(@Nullable Bundle savedInstanceState);
}
