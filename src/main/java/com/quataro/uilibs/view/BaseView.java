package com.quataro.uilibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * A view made of a layout: it inflates getView() into itself, binds its @BindView fields and
 * @OnClick methods (ButterKnife), then lets the subclass set itself up in initView().
 */
public abstract class BaseView extends FrameLayout {

    protected Context context;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(getView(), this, true);
        ButterKnife.bind(this);
        initView();
    }

    /** The layout this view shows. */
    protected abstract int getView();

    /** Runs once the layout is inflated and bound. */
    protected abstract void initView();
}
