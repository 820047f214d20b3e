/*
 * Shows one page of a four-page guide, picking its full-screen background from an integer page
 * index in the fragment arguments. newInstance stores the caller's bundle, initData reads the
 * index and sets the background, and a tap on the last page routes to the main screen and closes
 * the hosting activity. No injection or external data is used.
 */
package com.quataro.langya.mvp.ui.fragment.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.di.component.AppComponent;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseFragment;

public class WelcomeFragment extends HBaseFragment {

    @BindView(R.id.fl_bg)
    FrameLayout flBg;

    /**
     * Bundle key under which callers must put the page index as an int.
     */
    private static String ARGUMENT_KEY = "image";

    int position = 0;

    public static WelcomeFragment newInstance(Bundle bundle) {
        WelcomeFragment f = new WelcomeFragment();
        f.setArguments(bundle);
        return f;

    }

    /**
     * A missing bundle or key leaves the index at 0, which shows the first page; an index outside
     * 0 to 3 sets no background, and taps on that page do nothing.
     */
    private void setupBackground() {
        if (getArguments() != null) {
            position = getArguments().getInt(ARGUMENT_KEY);
        }
        switch (position) {
            case 0:
                flBg.setBackgroundResource(R.drawable.guide1);
                break;
            case 1:
                flBg.setBackgroundResource(R.drawable.guide2);
                break;
            case 2:
                flBg.setBackgroundResource(R.drawable.guide3);
                break;
            case 3:
                flBg.setBackgroundResource(R.drawable.guide4);
                break;
        }
        flBg.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // Only the last guide page opens the main screen
                if (position == 3) {
                    ARouter.getInstance().build("/app/squrabmainarouter/main").navigation(mActivity);
                    mActivity.finish();
                }
            }
        });
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupBackground();
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public void setData(@Nullable Object data) {

    }

}
