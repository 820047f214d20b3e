/*
 * Shows the user's blacklist as a paged list, and lets them remove an entry or open a user's home
 * page from a row. initData loads page 1, and each full page of twenty moves page forward so that
 * scrolling fetches the next one. Tapping a row stores its position in mPosition. That index later
 * tells both a successful removal and a result returned from the home page which row to drop.
 */
package com.quataro.langya.ui.mine.blacklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.entity.BlacklistEntity
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.toast

class BlacklistActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener, BlackListContract.View,
    BaseQuickAdapter.RequestLoadMoreListener {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BlacklistActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Matched in onActivityResult to recognise the return from a home page opened by tapping
         * an avatar.
         */
        private const val REQUEST_CODE_REMOVE_BLACK_LIST = 1234
    }

    /**
     * The next page to request. Setting it back to 1 makes the next result replace the list
     * instead of being appended.
     */
    private var page = 1
    /**
     * The lazy block looks up blacklistRecyclerView, so it must first be used after
     * setContentView; initView is where it is first attached.
     */
    private val mBlacklistAdapter by lazy {
        BlacklistAdapter().apply {
            onItemChildClickListener = this@BlacklistActivity
            setEmptyView(R.layout.empty_blacklist_layout, findViewById<RecyclerView>(R.id.blacklistRecyclerView))
            setOnLoadMoreListener(this@BlacklistActivity, findViewById<RecyclerView>(R.id.blacklistRecyclerView))
        }
    }
    private val mPresenter by lazy { BlackListPresenter(this) }

    override fun initData() {
        loadBlacklist()
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_blacklist)
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.blacklistRecyclerView).adapter = mBlacklistAdapter
    }

    override fun initListener() {
        findViewById<Toolbar>(R.id.blackListToolbar).setNavigationOnClickListener { finish() }
    }

    /**
     * Index of the row last tapped. Both removal paths below delete the row at this index.
     */
    private var mPosition = 0
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        mPosition = position
        //移除黑名单
        val userId = (mBlacklistAdapter.data[position] as BlacklistEntity).id
        when (view?.id) {
            R.id.blacklistRemoveTextView -> {
                mPresenter.removeBlacklist(userId)
            }
            R.id.blacklistAvatarImageView -> {
                Navigator.goHomePageActivityForResult(this, userId, REQUEST_CODE_REMOVE_BLACK_LIST)
            }
        }
    }


    override fun onRemoveBlacklistSuccess(data: BaseEntity<*>) {
        // Code 10000 counts as success. Any other code shows the server's message and leaves the
        // list unchanged.
        if (data.code == 10000) {
            toast(getString(R.string.toast_remove_blacklist_success))
            mBlacklistAdapter.remove(mPosition)
            // This refills the list from the first page, because removals shift the server's pages.
            // Page 1 replaces what remains in the list.
            if (mBlacklistAdapter.itemCount < 2) {
                page = 1
                loadBlacklist()
            }
        } else {
            toast(data.msg)
        }
    }

    private fun loadBlacklist() {
        mPresenter.blacklist(page)
    }

    override fun onRemoveBlacklistFailed(e: Throwable) {
        LogUtil.e(e)
    }

    override fun onBlacklistSuccess(data: List<BlacklistEntity>) {
        if (page == 1) {
            mBlacklistAdapter.setNewData(data)
        } else {
            mBlacklistAdapter.addData(data)
        }
        // Example: 45 blacklisted users arrive as pages of 20, 20 and 5. The first two pages move
        // page to 2 and then 3, and the page of 5 ends loading more.
        if (data.size == 20) {
            mBlacklistAdapter.loadMoreComplete()
            page += 1
        } else {
            mBlacklistAdapter.apply {
                loadMoreEnd()
                setEnableLoadMore(false)
            }
        }
    }

    override fun onBlacklistFailed(e: Throwable) {
        LogUtil.e(e)
        // page is not advanced here, so the next load-more request asks for the same page again.
        mBlacklistAdapter.loadMoreFail()
    }

    override fun onLoadMoreRequested() {
        loadBlacklist()
    }

    private var mIsBlackList = 0
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a resultCode of 1000 for this request counts. A missing extra reads as 0 and leaves
        // the list as it is.
        if (resultCode == 1000 && requestCode == REQUEST_CODE_REMOVE_BLACK_LIST) {
            mIsBlackList = data?.getIntExtra("is_blacklist", 0) ?: 0
            refreshRemoveBlackList()
        }
    }

    /**
     * 刷新移除黑名单后的界面
     */
    private fun refreshRemoveBlackList() {
        // An is_blacklist value of 1 drops the row at mPosition, which is the row whose avatar
        // opened the home page.
        if (mIsBlackList == 1) {
            mBlacklistAdapter.remove(mPosition)
        }
    }
}
