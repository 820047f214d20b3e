/*
 * Shows top-level comments in a RecyclerView. At first it shows at most five and keeps the rest in
 * remindCommentList, then reveals them five at a time from a load-more label. setCommentNewData
 * resets both lists and the total, and addData appends a further page with the same split. convert
 * binds each row: avatar, text, time, praise state, the load-more label and a nested list of child
 * comments. Clicks are not handled here but forwarded to OnParentCommentClickListener, with parent
 * positions reported as adapter position minus one.
 */
package com.quataro.langya.ui.square.comment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quataro.langya.R
import com.quataro.langya.bean.CommentBean
import com.quataro.langya.bean.CommentChildBean
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.TimeFormatUtils
import com.quataro.langya.utils.UIUtil

@SuppressLint("SetTextI18n")
class CommentMsgAdapter(context: Context, parentCommentClickListen: OnParentCommentClickListener) :
    BaseQuickAdapter<CommentBean, CommentMsgAdapter.ViewHolder>(R.layout.item_square_detail_comment_parent) {
    var context : Context = context
    var parentCommentClickListen : OnParentCommentClickListener = parentCommentClickListen
    /**
     * Rows currently displayed; this list is handed to setNewData and is appended to as held-back
     * comments are revealed.
     */
    var showCommentMsgList : ArrayList<CommentBean> = ArrayList()
    /**
     * Comments already received but not yet displayed; they are taken from the front in batches of
     * five.
     */
    var remindCommentList : ArrayList<CommentBean> = ArrayList()
    @SuppressLint("CheckResult")
    override fun convert(helper: ViewHolder, item: CommentBean) {
        helper.iv_image.run {
            UIUtil.loadCircleIcon(helper.itemView.context, item.user.avatar,this)
        }

        helper.setText(R.id.tv_nick_name,item.user.nickname)
            .setText(R.id.tv_comment_content,item.content)
            .setText(R.id.tv_comment_time,
                TimeFormatUtils.formatPostTime(item.created_at * 1000))


        helper.tv_praise_state.run {
            text = item.zan_count.toString()
            /*定义drawable对象*/
            val drawable: Drawable
            // An is_zan of 0 selects the unliked icon and any other value selects the liked icon,
            // drawn above the count text.
            if (item.is_zan == 0) {
                drawable = context.resources.getDrawable(R.drawable.icon_unlike)
                /*这一步必须要做,否则不会显示.*/drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
                setCompoundDrawables(null, drawable, null, null)
            } else {
                drawable = context.resources.getDrawable(R.drawable.icon_like)
                /*这一步必须要做,否则不会显示*/drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
                setCompoundDrawables(null, drawable, null, null)
            }
            setOnClickListener {
                // Taps that ClickController.isFastClick reports as too quick are dropped.
                if (ClickController.isFastClick()) return@setOnClickListener
                // 点赞和取消点赞
                parentCommentClickListen.parentCommentPraise(it as TextView, item,
                            helper.adapterPosition - 1)
            }
        }

        helper.itemView.setOnClickListener{
            if (ClickController.isFastClick()) return@setOnClickListener
            parentCommentClickListen.parentCommentItemClick(this,helper.adapterPosition - 1)
        }


        // The label appears only on the row whose adapter position equals the number of shown
        // comments, and only while that position differs from the total. For example, a total of
        // 12 with 5 shown puts the label on position 5 with a count of 12 - 5 = 7.
        if (helper.adapterPosition == showCommentMsgList.size &&
            helper.adapterPosition != totalCommentSize
        ) {
            helper.tv_load_more.run {
                visibility = View.VISIBLE
                text = "查看全部 ${(totalCommentSize - showCommentMsgList.size)} 条评论"
            }
        } else {
            helper.tv_load_more.visibility = View.GONE
        }
        helper.tv_load_more.setOnClickListener{
            // If comments are held back, up to the first five are copied into the shown list and
            // then removed from the front of remindCommentList; 8 held gives 5 shown now and 3
            // left. If none are held, the listener is asked to fetch more.
            if (remindCommentList.size > 0) {
                remindCommentList.forEachIndexed{
                        index, commentChildBean ->
                    if (index < 5) {
                        showCommentMsgList.add(commentChildBean)
                    }
                }
                // 再次过滤，已经显示的数据，删除
                for (i in 0..4) {
                    if (remindCommentList.size > 0) {
                        remindCommentList.removeAt(0)
                    }
                }
                notifyDataSetChanged()
            } else {
                // 请求加载更多
                parentCommentClickListen?.loadMore()
            }
        }

        helper.childRecyclerView.run {
            layoutManager = LinearLayoutManager(this@CommentMsgAdapter.context)
            // A new child adapter is built on every bind. Its callbacks forward to the parent
            // listener, adding the parent comment id or this row's reported position.
            val commentAdapter = CommentMsgChildAdapter(this@CommentMsgAdapter.context,object
                : CommentMsgChildAdapter.OnChildCommentClickListener{
                override fun childCommentItemClick(commentChildBean: CommentChildBean) {
                    parentCommentClickListen.childCommentItemClick(commentChildBean,item.id)
                }

                override fun childCommentPraise(tvParentPraise: TextView, commentChildBean: CommentChildBean, childPosition: Int) {
                    parentCommentClickListen.childCommentPraise(tvParentPraise, commentChildBean,
                        helper.adapterPosition - 1
                        ,childPosition)
                }

            })
            // 设置layoutManager
            layoutManager = LinearLayoutManager(context)
            // 绑定adapter
            adapter = commentAdapter
            // 处理数据
            commentAdapter.setNewData(item.child)
            commentAdapter.setOnItemClickListener { adapter, view, position ->
                parentCommentClickListen?.childCommentItemClick(adapter.data[position] as CommentChildBean,
                item.id)
            }
        }


    }

    /**
     * Total comment count supplied by the caller, compared with the shown count to decide whether
     * the load-more label appears; addData leaves it unchanged.
     */
    var totalCommentSize : Int = 0
    /**
     * Clears both lists, then splits data: up to five go to showCommentMsgList and anything after
     * the fifth goes to remindCommentList. For example, 7 items give 5 shown and 2 held. A null
     * data leaves an empty list displayed.
     */
    fun setCommentNewData(data: MutableList<CommentBean>?, totalSize: Int) {
        showCommentMsgList.clear()
        remindCommentList.clear()
        totalCommentSize = totalSize
       if (data != null) {
           if (data.size > 5) {
               data.forEachIndexed{
                       index, commentChildBean ->
                   if (index < 5) {
                       showCommentMsgList.add(commentChildBean)
                   } else {
                       remindCommentList.add(commentChildBean)
                   }
               }
           } else {
               showCommentMsgList.addAll(data)
           }
       }

        setNewData(showCommentMsgList)
    }

    /**
     * Appends a fetched page with the same five-item split, but first discards anything still held
     * back, then redraws the whole list.
     */
    override fun addData(newData: MutableCollection<out CommentBean>) {
        remindCommentList.clear()
        if (newData.size > 5) {
            newData.forEachIndexed{
                    index, commentChildBean ->
                if (index < 5) {
                    showCommentMsgList.add(commentChildBean)
                } else {
                    remindCommentList.add(commentChildBean)
                }
            }
        } else {
            showCommentMsgList.addAll(newData)
        }
        notifyDataSetChanged()
    }


    /**
     * Looks up the views that convert uses directly, once per holder.
     */
    inner class ViewHolder(commentView: View): BaseViewHolder(commentView) {
        var iv_image = commentView.findViewById<ImageView>(R.id.iv_image)
        var tv_praise_state = commentView.findViewById<TextView>(R.id.tv_praise_state)
        var childRecyclerView = commentView.findViewById<RecyclerView>(R.id.recycler_child_level_comment)
        var tv_load_more = commentView.findViewById<TextView>(R.id.tv_load_more)
    }
    /**
     * Receives every user action from this adapter; the parent positions passed in are adapter
     * position minus one.
     */
    interface OnParentCommentClickListener {
        fun parentCommentItemClick(commentMsgChildAdapter: CommentMsgAdapter,
                                   position: Int)
        fun childCommentItemClick(commentChildBean: CommentChildBean, parentId: Int)

        fun parentCommentPraise(tvParentPraise : TextView, commentBean: CommentBean,
                                position: Int)
        fun childCommentPraise(tvParentPraise: TextView, commentChildBean: CommentChildBean, parentPosition:Int,
                               childPosition: Int)
        fun loadMore()
    }
}
