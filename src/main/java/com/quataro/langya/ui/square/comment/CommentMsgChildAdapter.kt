/*
 * Shows a list of child comments (replies), one row each with avatar, nickname, content, post time
 * and a like count whose icon reflects the liked state. setNewData splits the incoming replies:
 * the first two go into showCommentMsgList, which is handed to the base adapter as its data, and
 * the rest are held back in remindCommentList. The last visible row shows a load label with the
 * folded count; tapping it moves every folded reply into showCommentMsgList, empties
 * remindCommentList and refreshes the list. Like and row taps are debounced with ClickController
 * and forwarded to the OnChildCommentClickListener given to the constructor.
 */
package com.quataro.langya.ui.square.comment

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quataro.langya.R
import com.quataro.langya.bean.CommentChildBean
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.TimeFormatUtils
import com.quataro.langya.utils.UIUtil

/**
 *  description：评论
 */
class CommentMsgChildAdapter(
    var context: Context,
    var childCommentClickListen: OnChildCommentClickListener
) : BaseQuickAdapter<CommentChildBean, CommentMsgChildAdapter.ViewHolder>(R.layout.item_square_detail_comment_child) {

    //列表
    var showCommentMsgList: ArrayList<CommentChildBean> = ArrayList()

    //下拉的
    var remindCommentList: ArrayList<CommentChildBean> = ArrayList()

    /**
     * Runs for every bound row, so each listener below is set again on each bind and captures that
     * row's item.
     */
    override fun convert(helper: ViewHolder, item: CommentChildBean) {
        with(helper.itemView) {
            UIUtil.loadCircleIcon(context, item.user.avatar, helper.iv_image)
            helper
                .setText(R.id.tv_nick_name, item.user.nickname)
                .setText(R.id.tv_comment_content, item.content)
                .setText(
                    R.id.tv_comment_time,
                    TimeFormatUtils.formatPostTime(item.created_at * 1000)
                )

            helper.tv_praise_state.run {
                this.text = item.zan_count.toString()
                // Only is_zan equal to 0 shows the unliked icon; any other value shows the liked
                // icon.
                if (item.is_zan == 0) {
                    val mDrawable = context.resources.getDrawable(R.drawable.icon_unlike)
                    // setCompoundDrawables draws the drawable within its own bounds, so they are
                    // set to its minimum size first; without bounds the icon would not be drawn.
                    mDrawable.setBounds(
                        0,
                        0,
                        mDrawable.minimumWidth,
                        mDrawable.minimumHeight
                    )
                    this.setCompoundDrawables(null, mDrawable, null, null)
                } else {
                    val mDrawable = context.resources.getDrawable(R.drawable.icon_like)
                    mDrawable.setBounds(
                        0,
                        0,
                        mDrawable.minimumWidth,
                        mDrawable.minimumHeight
                    )
                    this.setCompoundDrawables(null, mDrawable, null, null)
                }

                // The tapped label and the row's current adapter position go to the listener along
                // with the item.
                setOnClickListener {
                    if (!ClickController.isFastClick()) {
                        //点赞评论
                        childCommentClickListen.childCommentPraise(
                            it as TextView,
                            item,
                            helper.adapterPosition
                        )
                    }
                }
            }

            helper.itemView.setOnClickListener {
                if (!ClickController.isFastClick()) {
                    childCommentClickListen.childCommentItemClick(item)
                }
            }

            // Runs only while some replies are folded, and the label appears only on the last
            // visible row. For example, 5 replies give 2 shown and 3 folded, so row 1 reads "展开 3
            // 条回复" and row 0 hides the label. With nothing folded, the label's visibility is left
            // as it is.
            if (remindCommentList.size > 0) {
                //展开
                if (helper.adapterPosition == showCommentMsgList.size - 1) {
                    helper.tv_comment_load.run {
                        this.visibility = View.VISIBLE
                        this.text = "展开 ${remindCommentList.size} 条回复"
                    }
                } else {
                    helper.tv_comment_load.run {
                        this.visibility = View.GONE
                    }
                }
            }

            // Folded replies are appended in their original order. Once remindCommentList is
            // cleared, the size check above is skipped on the refreshed rows.
            helper.tv_comment_load.setOnClickListener {
                for (mItem in remindCommentList) {
                    showCommentMsgList.add(mItem)
                }
                remindCommentList.clear()
                notifyDataSetChanged()
                helper.tv_comment_load.run {
                    this.visibility = View.GONE
                }
            }

            //评论
            if (item.reply != null) {
                // A reply overwrites the plain content set above. The reply author's nickname and
                // the content are HTML-escaped, formatted into the string resource, which is then
                // rendered as HTML.
                helper.tv_comment_content.text = Html.fromHtml(this@CommentMsgChildAdapter.context.getString(R.string.square_comment_reply_content, TextUtils.htmlEncode(item.reply!!.user.nickname), TextUtils.htmlEncode(item.content)))
            }
        }
    }

    inner class ViewHolder(var commentView: View) : BaseViewHolder(commentView) {
        var iv_image = commentView.findViewById<ImageView>(R.id.iv_image)
        var tv_praise_state = commentView.findViewById<TextView>(R.id.tv_praise_state)
        var tv_comment_content = commentView.findViewById<TextView>(R.id.tv_comment_content)
        var tv_comment_load = commentView.findViewById<TextView>(R.id.tv_comment_load)
    }

    /**
     * Both lists are cleared first so repeated calls start fresh. Null data leaves both lists
     * empty. Three replies give 2 shown and 1 folded, while two or fewer are all shown.
     */
    override fun setNewData(data: MutableList<CommentChildBean>?) {
        showCommentMsgList.clear()
        remindCommentList.clear()

        if (data != null) {
            if (data.size > 2) {
                //前两条直接显示，其余折叠
                for ((index, item) in data.withIndex()) {
                    if (index < 2) showCommentMsgList.add(item)
                    else remindCommentList.add(item)
                }
            } else {
                showCommentMsgList.addAll(data)
            }
        }

        super.setNewData(showCommentMsgList)
    }

    /**
     * Implemented by the owner of this adapter, which receives like taps and row taps on replies.
     */
    interface OnChildCommentClickListener {
        fun childCommentPraise(
            tvParentPraise: TextView,
            commentChildBean: CommentChildBean,
            childPosition: Int
        )

        fun childCommentItemClick(commentChildBean: CommentChildBean)
    }


}
