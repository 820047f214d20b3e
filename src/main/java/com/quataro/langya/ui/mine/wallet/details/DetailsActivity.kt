/*
 * Shows a paged list of wallet coin changes, choosing one of two list requests and one of two
 * adapters by the cached gender. initView installs the adapter that matches the gender, and
 * initData asks the presenter for page 1. The presenter's callbacks feed rows back through the
 * View methods, and reaching the list end calls onLoadMoreRequested, which repeats the request for
 * the current page. The page field is the shared state: it advances only after a full page of 20
 * rows.
 */
package com.quataro.langya.ui.mine.wallet.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.entity.ChangeListEntity
import com.quataro.langya.entity.ChangeListWomanEntity
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.UserCacheUtil

class DetailsActivity : BaseActivity(), DetailsContract.View,
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Next page to request, starting at 1; page 1 replaces the list contents and later pages are
     * appended.
     */
    private var page = 1
    private val mPresenter by lazy { DetailsPresenter(this) }
    /**
     * Lazy, so findViewById runs only after the content view is set; both adapters attach their
     * empty view and load-more listener to the same RecyclerView.
     */
    private val mDetailsAdapter: DetailsAdapter by lazy {
        DetailsAdapter().apply {
            setEnableLoadMore(true)
            setEmptyView(R.layout.empty_details_layout, findViewById<RecyclerView>(R.id.walletDetailsRecyclerView))
            setOnLoadMoreListener(this@DetailsActivity, findViewById<RecyclerView>(R.id.walletDetailsRecyclerView))
        }
    }
    private val mDetailsWomanAdapter: DetailsWomanAdapter by lazy {
        DetailsWomanAdapter().apply {
            setEnableLoadMore(true)
            setEmptyView(R.layout.empty_details_layout, findViewById<RecyclerView>(R.id.walletDetailsRecyclerView))
            setOnLoadMoreListener(this@DetailsActivity, findViewById<RecyclerView>(R.id.walletDetailsRecyclerView))
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DetailsActivity::class.java))
        }
    }

    override fun initData() {
        loadDetails()
    }

    private fun loadDetails() {
        // Uses the same gender comparison as initView, so while the cached gender is unchanged the
        // request matches the installed adapter.
        if (UserCacheUtil.getGender() == getString(R.string.tag_male))
            mPresenter.walletChangesList(page)
        else mPresenter.walletWomanChangesList(page)
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_details)
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.walletDetailsRecyclerView).adapter = if (UserCacheUtil.getGender() == getString(R.string.tag_male))
            mDetailsAdapter
        else mDetailsWomanAdapter
    }

    override fun initListener() {
        findViewById<Toolbar>(R.id.walletDetailsToolbar).setNavigationOnClickListener { finish() }
    }

    override fun onWalletChangesListSuccess(data: List<ChangeListEntity>?) {
        // Results can arrive after the screen has closed; returning here keeps adapters of a
        // destroyed activity untouched.
        if (isDestroyed) return
        // A null list is handled as a failed load, so the footer offers a retry and page stays the
        // same.
        data?.let {
            if (page == 1) mDetailsAdapter.setNewData(it)
            else mDetailsAdapter.addData(it)
            // A full page of 20 rows, the size the presenter requests, means more may follow: 20
            // rows on page 1 moves page to 2, while 13 rows ends loading and leaves page
            // unchanged.
            if (it.size == 20) {
                page++
                mDetailsAdapter.loadMoreComplete()
            } else mDetailsAdapter.loadMoreEnd()
        } ?: mDetailsAdapter.loadMoreFail()
        LogUtil.e("$data")
    }

    override fun onWalletChangesListWoamnSuccess(data: List<ChangeListWomanEntity>?) {
        if (isDestroyed) return
        data?.let {
            if (page == 1) mDetailsWomanAdapter.setNewData(it)
            else mDetailsWomanAdapter.addData(it)
            if (it.size == 20) {
                page++
                mDetailsWomanAdapter.loadMoreComplete()
            } else mDetailsWomanAdapter.loadMoreEnd()
        } ?: mDetailsWomanAdapter.loadMoreFail()
    }

    override fun onWalletChangesListFailed(e: Throwable) {
        e.printStackTrace()
        LogUtil.e(e)
        // Logging still runs after destruction; only the adapter update is skipped.
        if (isDestroyed) return
        if (UserCacheUtil.getGender() == getString(R.string.tag_male))
            mDetailsAdapter.loadMoreFail()
        else mDetailsWomanAdapter.loadMoreFail()
    }

    /**
     * The adapter calls this at the list end, and the request reuses page, which the success
     * handlers have already advanced.
     */
    override fun onLoadMoreRequested() {
        loadDetails()
    }
}
