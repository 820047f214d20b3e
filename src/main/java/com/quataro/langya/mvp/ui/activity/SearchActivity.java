/*
 * Search screen that lets the user type a query and shows store results in a RecyclerView. Dagger
 * fills the adapters and layout managers through setupActivityComponent, ButterKnife binds
 * etSearch and sqRecyclerview, and ARouter copies the location extras into fields. The
 * SearchPresenter drives the screen through the SearchContract.SearchView methods: it attaches a
 * text watcher and an editor action listener to the search box, and calls doSearch. doSearch sends
 * the trimmed query together with the location fields to searchStores. initData needs the injected
 * adapter and layoutManager and the bound sqRecyclerview to be set before it runs.
 */
package com.quataro.langya.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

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
import com.quataro.langya.mvp.ui.adapter.HotSearchAdapter;
import com.quataro.langya.mvp.ui.adapter.SearchMultiAdapter;
import com.quataro.uilibs.widget.ClearEditText;

import javax.inject.Inject;

/**
 * ARouter opens this screen by this path. Callers supply lat, lng and region_id as string extras.
 */
@Route(path = "/app/squrabmainarouter/search")
public class SearchActivity extends HBaseActivity<SearchPresenter> implements SearchContract.SearchView {

    @Inject
    SearchMultiAdapter searchMultiAdapter;
    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    GridLayoutManager gridLayoutManager;
    @Inject
    HotSearchAdapter hotSearchAdapter;

    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.sq_recyclerview)
    RecyclerView sqRecyclerview;
    
    // 从上一个页面携带过来的参数
    @Autowired(name = "lng")
    String longitude;
    /**
     * The extra keys map to the fields by name, so "lat" fills latitude and "lng" fills longitude.
     */
    @Autowired(name = "lat")
    String latitude;
    @Autowired(name = "region_id")
    String regionId;

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The layout manager is set up before the adapter is attached.
        initRecyclerView();
        sqRecyclerview.setAdapter(searchMultiAdapter);
    }

    @Override
    public void doSearch() {
        // Trimming means a query made only of spaces reaches the presenter as an empty string; for
        // example, "  tea " is sent as "tea". The location values are passed in the order
        // latitude, longitude, regionId.
        String searchContent = etSearch.getText().toString().trim();
        mPresenter.searchStores(searchContent, latitude, longitude, regionId);
    }

    @Override
    public void searchKeyword(String text) {
        etSearch.setText(text);
        // Moves the cursor to the end of the inserted text. For "coffee", the selection index is
        // 6.
        etSearch.setSelection(etSearch.getText().length());
    }

    @Override
    public int getSearchType() {
        // This screen always reports search type 0.
        return 0;
    }

    @Override
    public void addTextChangedListener(TextWatcher textWatcher) {
        etSearch.addTextChangedListener(textWatcher);
    }

    private void initRecyclerView() {
        ArmsUtils.configRecyclerView(sqRecyclerview, layoutManager);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The @Inject fields stay null until this builds the component with this view and injects
        // it.
        DaggerSearchComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    /**
     * Loading callbacks do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails the check here instead of reaching the snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public HBaseActivity getContext() {
        return this;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    /**
     * The toolbar's right button closes the search screen.
     */
    @OnClick(R.id.tv_toolbar_right)
    @SingleClick
    public void onViewClicked() {
        finish();
    }

    @Override
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        etSearch.setOnEditorActionListener(listener);
    }

    @Override
    public void initViews() {
        // Both focus flags are set so that requestFocus succeeds in touch mode. showSoftInput with
        // flag 0 then opens the keyboard on the focused search box.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        InputMethodManager inputMethodManager =
            (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(etSearch, 0);
    }
}
