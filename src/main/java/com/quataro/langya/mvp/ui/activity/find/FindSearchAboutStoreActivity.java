/*
 * Store search screen. ARouter fills the coordinates and region from the intent, Dagger injects
 * the presenter, layout manager and adapter, and Butter Knife binds the search box and the list.
 * Through the SearchContract view methods, the caller can attach its own editor-action and text
 * listeners to the box, preset the query, and call doSearch. doSearch sends the trimmed query
 * together with the three location fields to the presenter's searchStores. initData connects the
 * injected adapter to the list.
 */
package com.quataro.langya.mvp.ui.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.di.component.DaggerSearchComponent;
import com.quataro.langya.mvp.contract.SearchContract;
import com.quataro.langya.mvp.presenter.SearchPresenter;
import com.quataro.langya.mvp.ui.adapter.SearchMultiAdapter;
import com.quataro.uilibs.widget.ClearEditText;

import javax.inject.Inject;

@Route(path = "/app/squrabfindarouter/searchstore")
public class FindSearchAboutStoreActivity extends HBaseActivity<SearchPresenter> implements SearchContract.SearchView {
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.sq_recyclerview)
    RecyclerView sqRecyclerview;
    @Autowired
    String latitude;
    @Autowired
    String longitude;
    @Autowired
    String regionId;
    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    SearchMultiAdapter adapter;


    /**
     * Uses the injected layoutManager, so injection must have run before this is called.
     */
    private void initRecyclerView() {
        //配置recyclerview
        ArmsUtils.configRecyclerView(sqRecyclerview, layoutManager);
    }

    @Override
    public void doSearch() {
        // Only leading and trailing whitespace is removed, so a blank box sends an empty string.
        // latitude, longitude and regionId may be null if the intent did not carry them.
        String s = etSearch.getText().toString().trim();
        mPresenter.searchStores(s, latitude, longitude, regionId);
    }

    @Override
    public void initViews() {
        // Makes the box focusable and asks the input method to show the keyboard, so the user can
        // type at once.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etSearch, 0);
    }

    @Override
    public void setOnEditorActionListener(TextView.OnEditorActionListener actionListener) {
        etSearch.setOnEditorActionListener(actionListener);
    }

    @Override
    public void addTextChangedListener(TextWatcher textWatcher) {
        // Listeners are added, not replaced, so each call attaches one more watcher.
        etSearch.addTextChangedListener(textWatcher);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The layout manager is configured first, then the adapter is attached.
        initRecyclerView();
        sqRecyclerview.setAdapter(adapter);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerSearchComponent
            .builder()
            .appComponent(appComponent)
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
    public int initView(@Nullable Bundle savedInstanceState) {
        // The layout must contain et_search, sq_recyclerview and tv_toolbar_right, or binding
        // throws.
        return R.layout.activity_search;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public HBaseActivity getContext() {
        return this;
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void searchKeyword(String text) {
        // Moves the cursor to the end of the new text; for "abc" the selection index is 3.
        etSearch.setText(text);
        etSearch.setSelection(etSearch.getText().length());
    }

    @Override
    public int getSearchType() {
        // Constant for this screen; it returns 1.
        return 1;
    }

    /**
     * The right toolbar text closes the screen and does nothing else.
     */
    @SingleClick
    @OnClick(R.id.tv_toolbar_right)
    public void onViewClicked() {
        finish();
    }
}
