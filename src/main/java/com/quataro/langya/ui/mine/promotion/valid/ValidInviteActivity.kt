/*
 * Shows a paged list of valid invites. initData asks the presenter for page 1, and each load-more
 * request from the adapter asks for the current page. A successful response replaces or appends
 * rows, sets the load-more state from the batch size and advances the page; a failure only marks
 * load-more as failed.
 */
package com.quataro.langya.ui.mine.promotion.valid

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.entity.ValidInviteEntity
import com.quataro.langya.utils.LogUtil

class ValidInviteActivity : BaseActivity(), ValidInviteContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Next page to request, starting at 1; it only advances on success, so a failed page is
     * requested again on retry.
     */
    private var page = 1

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, ValidInviteActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun isAutoShowNetErrorToast(): Boolean = false

    /**
     * Created lazily because it looks up the RecyclerView, so the layout must already be set when
     * initView first reads it.
     */
    private val validInviteAdapter by lazy {
        ValidInviteAdapter().apply {
            setEnableLoadMore(true)
            setOnLoadMoreListener(this@ValidInviteActivity, findViewById<RecyclerView>(R.id.validInviteRecyclerView))
            setEmptyView(R.layout.empty_invite, findViewById<RecyclerView>(R.id.validInviteRecyclerView))
        }
    }

    private val mPresenter: ValidInvitePresenter by lazy { ValidInvitePresenter(this) }

    private fun loadData() = mPresenter.validInvite(page)

    override fun initListener() {
        findViewById<Toolbar>(R.id.validInviteToolbar).setNavigationOnClickListener { finish() }
    }

    override fun initData() = loadData()

    override fun initContentView(savedInstanceState: Bundle?) = setContentView(R.layout.activity_valid_invite)

    override fun initView() {
        findViewById<RecyclerView>(R.id.validInviteRecyclerView).adapter = validInviteAdapter
    }

    override fun onValidInviteSuccess(data: MutableList<ValidInviteEntity>) {
        if (isDestroyed) return
        // Page 1 replaces the rows, so an empty first batch shows the empty_invite view; later
        // pages append.
        if (page == 1) {
            validInviteAdapter.setNewData(data)
        } else {
            validInviteAdapter.addData(data)
        }
        // A batch of 20 or more keeps load-more open; a batch of 13, for example, ends paging.
        if (data.size >= 20) {
            validInviteAdapter.loadMoreComplete()
        } else {
            validInviteAdapter.loadMoreEnd(true)
        }
        page++
    }

    override fun onValidInviteFailed(e: Throwable) {
        LogUtil.e(e)
        validInviteAdapter.loadMoreFail()
    }

    override fun onLoadMoreRequested() = loadData()
}
