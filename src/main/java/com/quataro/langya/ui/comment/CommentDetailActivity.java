/*
 * Shows the comment detail screen: when the base activity calls initContentView, it sets
 * activity_comment_detail as the content view, with no further view or data setup.
 */
package com.quataro.langya.ui.comment;

import android.os.Bundle;

import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;

/**
 * @Descripe: 评论回复Activity
 */
public class CommentDetailActivity extends BaseActivity {
    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_detail);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
