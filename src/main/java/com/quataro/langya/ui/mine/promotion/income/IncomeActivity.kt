/*
 * Shows a paged list of channel income records. The screen requests page 1 through IncomePresenter
 * when its data loads, and asks for the next page each time the adapter's load-more trigger fires.
 * Results come back through onChannelIncomeSuccess or onChannelIncomeFailed. The page counter is
 * the only state shared between the load calls and those callbacks.
 */
package com.quataro.langya.ui.mine.promotion.income

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.entity.IncomeEntity
import com.quataro.langya.utils.LogUtil
import kotlinx.android.synthetic.main.activity_total_income.*

class IncomeActivity : BaseActivity(), IncomeContract.View,
        BaseQuickAdapter.RequestLoadMoreListener {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, IncomeActivity::class.java)
            context.startActivity(starter)
        }

    }

    // The adapter binds its load-more listener and empty view to totalIncomeRecyclerView. The lazy
    // block must therefore first run after setContentView, which happens when initView assigns it.
    private val incomeAdapter: IncomeAdapter by lazy {
        IncomeAdapter().apply {
            setEnableLoadMore(true)
            setOnLoadMoreListener(this@IncomeActivity, totalIncomeRecyclerView)
            setEmptyView(R.layout.empty_income, totalIncomeRecyclerView)
        }
    }
    private val mPresenter: IncomePresenter by lazy { IncomePresenter(this) }
    // The page counter holds the next page to request, starting at 1.
    private var page = 1

    // IncomePresenter reads this flag into its ApiResponse, so network errors on this screen show
    // no automatic toast.
    override fun isAutoShowNetErrorToast() = false

    override fun initListener() {
        totalIncomeToolbar.setNavigationOnClickListener { finish() }
    }

    override fun initData() {
        loadData()
    }

    private fun loadData() {
        mPresenter.channelIncome(page)
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_total_income)
    }

    override fun initView() {
        totalIncomeRecyclerView.adapter = incomeAdapter
    }

    override fun onChannelIncomeSuccess(data: List<IncomeEntity>) {
        // A late response after the activity is destroyed is dropped.
        if (isDestroyed) return
        // Page 1 replaces the list and later pages are appended.
        if (page == 1) {
            incomeAdapter.setNewData(data)
        } else {
            incomeAdapter.addData(data)
        }
        // The page counter advances only on success, so after a failure the next load-more asks
        // for the same page again.
        page++
        if (data.size >= 20) {
            // A response of 20 or more items means more may follow. For example, 20 items keeps
            // loading enabled, while 7 ends it and hides the load-more view.
            incomeAdapter.loadMoreComplete()
        } else {
            incomeAdapter.loadMoreEnd(true)
        }
    }

    override fun onChannelIncomeFailed(e: Throwable) {
        LogUtil.e(e)
        if (isDestroyed) return
        // The adapter shows the load-more failure state, and the user can retry from there.
        incomeAdapter.loadMoreFail()
    }

    override fun onLoadMoreRequested() {
        loadData()
    }

}
