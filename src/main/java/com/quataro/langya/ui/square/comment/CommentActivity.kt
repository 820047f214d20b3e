/*
 * Shows one square post with its author, text, media and threaded comments, and lets the user
 * praise, follow, comment on, share and play the post. initView binds the activity views and
 * inflates a header view for the post's media, initListener wires the click handlers, and initData
 * reads the post id and list position from the intent, builds the share dialog and comment
 * adapter, and sends the first detail request. Each request through mHttpModeBase carries a
 * numeric code, and handleMessage switches on those same codes to parse the JSON reply and update
 * squareBean, commentParentList and the views. Changes to follow, praise and comment counts go
 * into squareCommentBean, which is posted over EventBus with event code 1021.
 */
package com.quataro.langya.ui.square.comment

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.othershe.nicedialog.NiceDialog
import com.quataro.langya.R
import com.quataro.langya.base.BaseActivity
import com.quataro.langya.base.BaseApplication
import com.quataro.langya.bean.CommentBean
import com.quataro.langya.bean.CommentChildBean
import com.quataro.langya.bean.SquareBean
import com.quataro.langya.bean.SquareCommentBean
import com.quataro.langya.http.HttpModeBase
import com.quataro.langya.http.UrlUtils
import com.quataro.langya.thirdparty.util.ShareUtils
import com.quataro.langya.ui.navigator.Navigator
import com.quataro.langya.ui.square.release.audio.PlaybackControl
import com.quataro.langya.ui.square.square.share.ShareDialog
import com.quataro.langya.utils.ClickController
import com.quataro.langya.utils.TimeFormatUtils
import com.quataro.langya.utils.ToastUtil
import com.quataro.langya.utils.UIUtil
import com.quataro.langya.utils.UserCacheUtil
import com.quataro.langya.utils.eventbus.EventBusUtils
import com.quataro.langya.utils.eventbus.EventMessage
import com.quataro.langya.view.textview.ExpandTextView
import com.quataro.langya.view.voice.VoiceWaveView
import com.yalantis.ucrop.util.ScreenUtils
import info.qualetro.simplehud.SimpleHUD
import java.text.DecimalFormat
import org.json.JSONException
import org.json.JSONObject

class CommentActivity : BaseActivity() {
    /**
     * Built in initData. The share click uses it with !!, so it has to be set before that click
     * can arrive.
     */
    private var shareDialog: ShareDialog? = null

    private var shareUtils: ShareUtils? = null

    val REQUEST_CODE_RELEASE_ACTION = 1024

    /**
     * Index of the comment whose praise request is in flight. The adapter callbacks set it before
     * sending codes 261 to 265, and those reply branches read it back. The child index is -1 when
     * a top-level comment was tapped, and only the 264 and 265 branches use it.
     */
    private var tvCommentParentPosition = -1
    private var tvCommentChildPosition = -1

    /**
     * Inflated with no parent and added to commentMsgAdapter as its header, so the post's media,
     * text and counts scroll with the comment list. The media views are looked up on this view,
     * not on the activity.
     */
    private lateinit var headView: View

    private lateinit var iv_close: ImageView
    private lateinit var iv_user_icon: ImageView
    private lateinit var tv_user_name: TextView
    private lateinit var iv_follow: ImageView
    private lateinit var iv_share: ImageView
    private lateinit var tv_praise: TextView
    private lateinit var tv_comment: TextView
    private lateinit var tv_comment_content: TextView
    private lateinit var ryv_post: RecyclerView
    private lateinit var layout_voice_head: LinearLayout
    private lateinit var vw_head: VoiceWaveView
    private lateinit var tv_voice_time_head: TextView
    private lateinit var vpImg_head: ViewPager
    lateinit var tv_img_index_head: TextView
    private lateinit var tv_content_head: ExpandTextView
    private lateinit var tv_address_head: TextView
    private lateinit var iv_address_head: ImageView
    private lateinit var tv_time_head: TextView
    private lateinit var tv_comment_count_head: TextView
    private lateinit var fl_img_layout: FrameLayout
    private lateinit var iv_video_play_head: ImageView
    private lateinit var iv_video_cover_head: ImageView
    private lateinit var fl_video_layout_head: FrameLayout

    private var tvCommentPraise: TextView? = null

    /**
     * The post id from the intent extra "dynamicId", or -1 if the extra is missing. It is used in
     * the "dynamic/<id>" request path and in the comment and praise request bodies.
     */
    private var dynamicId: Int = -1
    /**
     * Not used here except to be copied into squareCommentBean, so every event posted from this
     * screen carries it.
     */
    private var dynamicPosition: Int = -1
    /**
     * Assigned when a code 257 or 259 reply succeeds. Listeners call squareBeanIsInitialized
     * first, because reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var squareBean: SquareBean
    fun squareBeanIsInitialized(): Boolean = this::squareBean.isInitialized

    /**
     * Rebuilt on each successful 257 reply, then changed by the 258, 260 and 262 branches before
     * it is posted. It is null until the first load, so the ?. calls on it do nothing before then.
     */
    private var squareCommentBean: SquareCommentBean? = null

    private lateinit var commentMsgAdapter: CommentMsgAdapter

    /**
     * The page number sent with each detail request. It starts at 1, loadMore raises it before a
     * 259 request, and each 257 reply sets it back to 1. For example, two loadMore calls after the
     * first load request page 3.
     */
    private var currentPage = 1
    private val pageSize = 20

    /**
     * Holds the top-level comments from the latest 257 reply. It is cleared and refilled on every
     * reload, and the praise branches index into it by the stored positions.
     */
    private val commentParentList = ArrayList<CommentBean>()

    /**
     * Replaced on each 257 reply for a voice post. onPause and the voice layout click use it to
     * stop or start playback.
     */
    private var playbackControl: PlaybackControl? = null

    /**
     * Created in initView. showCommentDialog is called with three strings: empty ones for a new
     * top-level comment, the nickname and parent id for a reply to a comment, and those plus the
     * child id for a reply to a reply.
     */
    private lateinit var commentDialog: CommentDialog

    /**
     * Used only by the copy action of the share dialog, which puts share_url on the clipboard as
     * plain text.
     */
    private var clipboardManager: ClipboardManager? = null
    private var clipData: ClipData? = null

    /**
     * The layout must contain every id that initView looks up on the activity itself.
     */
    override fun initContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_comment)
    }

    /**
     * Views outside the list are found on the activity. The media, text and count views are found
     * on headView, because they live in the list header.
     */
    override fun initView() {
        headView = LayoutInflater.from(this).inflate(R.layout.item_square_detail_head, null)
        iv_close = findViewById(R.id.iv_close)
        iv_user_icon = findViewById(R.id.iv_user_icon)
        tv_user_name = findViewById(R.id.tv_user_name)
        iv_follow = findViewById(R.id.iv_follow)
        iv_share = findViewById(R.id.iv_share)
        tv_praise = findViewById(R.id.tv_praise)
        tv_comment = findViewById(R.id.tv_comment)
        tv_comment_content = findViewById(R.id.tv_comment_content)
        ryv_post = findViewById(R.id.ryv_post)

        layout_voice_head = headView.findViewById(R.id.layout_voice_head)
        vw_head = headView.findViewById(R.id.vw_head)
        tv_voice_time_head = headView.findViewById(R.id.tv_voice_time_head)

        vpImg_head = headView.findViewById(R.id.vpImg_head)
        tv_content_head = headView.findViewById(R.id.tv_content_head)
        tv_address_head = headView.findViewById(R.id.tv_address_head)
        iv_address_head = headView.findViewById(R.id.iv_address_head)
        tv_time_head = headView.findViewById(R.id.tv_time_head)
        tv_comment_count_head = headView.findViewById(R.id.tv_comment_count_head)
        tv_img_index_head = headView.findViewById(R.id.tv_img_index_head)
        fl_img_layout = headView.findViewById(R.id.fl_img_layout)

        iv_video_play_head = headView.findViewById(R.id.iv_video_play_head)
        iv_video_cover_head = headView.findViewById(R.id.iv_video_cover_head)
        fl_video_layout_head = headView.findViewById(R.id.fl_video_layout_head)

        // The dialog is created once and reused for every comment and reply on this screen.
        commentDialog = CommentDialog(this, R.style.dialog_center)
    }

    /**
     * Every handler that needs the post returns early until squareBeanIsInitialized is true, which
     * means the first 257 reply has succeeded.
     */
    override fun initListener() {
        super.initListener()

        iv_close.setOnClickListener {
            finish()
        }

        // Sends the comment to "dynamic-comment" under code 258. The reply branch reloads the post
        // and raises the comment count in squareCommentBean.
        commentDialog.setOnCommentSendListener(object : CommentDialog.OnCommentSendListener {
            override fun onCommentSuccess(commentContent: String, parentId: String, targetId: String) {
                mHttpModeBase.xPost(
                    258,
                    "dynamic-comment",
                    UrlUtils.dynamicComment(commentContent, dynamicId.toString(), parentId, targetId),
                    true
                )
            }
        })

        // Because && short-circuits, checkUser runs, and may show its own dialog, only once the
        // post has loaded. The comment dialog then opens only if it is not already showing.
        tv_comment_content.setOnClickListener {
            if (squareBeanIsInitialized() && checkUser() && !commentDialog.isShowing) {
                commentDialog.showCommentDialog("", "", "")
            }
        }

        // ClickController.isFastClick drops rapid repeat taps. Both like and unlike use the same
        // "praise" call; the 260 branch decides which one happened from the current is_zan.
        tv_praise.setOnClickListener {
            if (ClickController.isFastClick() || !squareBeanIsInitialized()) {
                return@setOnClickListener
            }
            if (squareBean != null) {
                mHttpModeBase.xPost(
                    260, "praise",
                    UrlUtils.praise("Dynamic", dynamicId.toString()), true
                )
            }
        }

        // Follows or unfollows the post's author through "collect" with type "User". The 262
        // branch flips the icon and is_follow according to their previous value.
        iv_follow.setOnClickListener {
            if (ClickController.isFastClick() || !squareBeanIsInitialized()) {
                return@setOnClickListener
            }
            if (squareBean != null) {
                mHttpModeBase.xPost(262,
                    "collect",
                    UrlUtils.collect("User", squareBean.user.id),
                    true)
            }
        }

        // Same guard as the comment input text: post loaded, checkUser passing, and no dialog
        // already showing.
        tv_comment.setOnClickListener {
            if (squareBeanIsInitialized() && checkUser() && !commentDialog.isShowing) {
                commentDialog.showCommentDialog("", "", "")
            }
        }

        // The -1 passed to buildPosition comes back to the share listener, whose callbacks ignore
        // it.
        iv_share.setOnClickListener {
            if (!squareBeanIsInitialized()) {
                return@setOnClickListener
            }
            if (!shareDialog!!.isShowing) {
                shareDialog!!
                    .buildPosition(-1)
                    .show()
            }
        }

        // Opens the author's home page only when the author is not the cached current user.
        // Tapping your own avatar does nothing.
        iv_user_icon.setOnClickListener {
            if (!squareBeanIsInitialized()) {
                return@setOnClickListener
            }
            if (squareBean == null || squareBean.user_id != UserCacheUtil.getId()) {
                if (ClickController.isFastClick()) {
                    return@setOnClickListener
                }
                Navigator.goHomePageActivity(this, squareBean.user.id)
            }
        }
    }

    /**
     * Runs the first detail request with currentPage still at 1. Until it succeeds, squareBean
     * stays unset and the click handlers stay inert.
     */
    override fun initData() {
        dynamicId = intent.getIntExtra("dynamicId", -1)
        dynamicPosition = intent.getIntExtra("dynamicPosition", -1)

        shareUtils = ShareUtils.getInstance(this)

        // Kept for the copy action of the share dialog.
        clipboardManager = mContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

        shareDialog = ShareDialog(mContext)
        // Maps the share targets to shareDynamic types: 1 for shareWxGroup, 2 for shareWxFriend
        // and 3 for shareQQ. Copy is handled here directly.
        shareDialog!!.setOnShareListener(object : ShareDialog.OnShareListener {
            override fun shareWXGroup(position: Int) {
                shareDynamic(1)
            }

            override fun shareWXFriend(position: Int) {
                shareDynamic(2)
            }

            override fun shareQQ(position: Int) {
                shareDynamic(3)
            }

            override fun shareCopy(position: Int) {
                clipData = ClipData.newPlainText("shareUrl", squareBean?.share_url)
                clipboardManager?.let { it.setPrimaryClip(clipData!!) }
                ToastUtil.show(mContext, "复制成功")
            }
        })

        // The adapter reports taps and paging back through this listener. Each callback either
        // opens commentDialog or sends a request whose reply comes back to handleMessage.
        ryv_post.layoutManager = LinearLayoutManager(this)
        commentMsgAdapter = CommentMsgAdapter(this, object : CommentMsgAdapter.OnParentCommentClickListener {
            // The tapped item's nickname and id become the reply target and the parent id. The
            // target id is empty, so the reply goes under that top-level comment.
            override fun parentCommentItemClick(commentMsgChildAdapter: CommentMsgAdapter, position: Int) {
                if (squareBeanIsInitialized() && checkUser()) {
                    commentDialog.showCommentDialog(
                        (commentMsgChildAdapter.data[position] as CommentBean).user.nickname,
                        (commentMsgChildAdapter.data[position] as CommentBean).id.toString(), ""
                    )
                }
            }

            // Stores the position for the reply branch and resets the child index. An unpraised
            // comment (is_zan 0) is sent as 261, which adds one. A praised one is sent as 263,
            // which removes one; both go to the same endpoint.
            override fun parentCommentPraise(
                tvParentPraise: TextView,
                commentBean: CommentBean,
                position: Int
            ) {
                tvCommentParentPosition = position
                tvCommentChildPosition = -1

                if (commentBean.is_zan == 0) {
                    mHttpModeBase.xPost(261, "praise", UrlUtils.praise("DynamicComment", commentBean.id.toString()), true)
                } else {
                    mHttpModeBase.xPost(263, "praise", UrlUtils.praise("DynamicComment", commentBean.id.toString()), true)
                }
            }

            // Replies to a reply: parentId keeps it in the parent's thread, and the child's id is
            // passed as the target.
            override fun childCommentItemClick(commentChildBean: CommentChildBean, parentId: Int) {
                if (squareBeanIsInitialized() && checkUser()) {
                    commentDialog.showCommentDialog(commentChildBean.user.nickname, parentId.toString(), commentChildBean.id.toString())
                }
            }

            // Same as a top-level praise, but both indices are stored. Code 264 adds a praise to
            // the child comment and 265 removes one.
            override fun childCommentPraise(tvParentPraise: TextView, commentChildBean: CommentChildBean, parentPosition: Int, childPosition: Int) {
                tvCommentParentPosition = parentPosition
                tvCommentChildPosition = childPosition
                if (commentChildBean.is_zan == 0) {
                    mHttpModeBase.xPost(264, "praise", UrlUtils.praise("DynamicComment", commentChildBean.id.toString()), true)
                } else {
                    mHttpModeBase.xPost(265, "praise", UrlUtils.praise("DynamicComment", commentChildBean.id.toString()), true)
                }
            }

            // Raises the page before the request, so the 259 reply holds the next page, which is
            // appended to the adapter.
            override fun loadMore() {
                currentPage++
                mHttpModeBase.xGet(259, "dynamic/${dynamicId}",
                    UrlUtils.getDynamicDetail(currentPage, pageSize),
                    true)
            }
        })
        //添加头部
        commentMsgAdapter.addHeaderView(headView)
        // The header is added before the adapter is attached, so the post details render above the
        // first comment.
        ryv_post.adapter = commentMsgAdapter
        // The empty layout shows in place of comments when the list has none.
        commentMsgAdapter.setEmptyView(R.layout.empty_square_comment_layout, ryv_post)
        // The flags ask for the header to stay visible together with the empty view and for no
        // footer to be shown.
        commentMsgAdapter.setHeaderFooterEmpty(true, false)

        // Loads the post and its first page of comments. The reply is handled as code 257.
        mHttpModeBase.xGet(257, "dynamic/${dynamicId}", UrlUtils.getDynamicDetail(currentPage, pageSize), true)
    }

    /**
     * msg.obj is the reply body as a string. Each branch checks "code" against HTTP_SUCCESS_CODE
     * and otherwise shows the server's "msg" in a toast. A JSONException is printed and the reply
     * is dropped.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg!!.what) {
            // Code 257 is a full load or reload. It resets the page and the comment list, then
            // redraws every header field from the new squareBean.
            257 -> try {
                val objectBean = JSONObject(msg.obj as String)
                if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    currentPage = 1
                    commentParentList.clear()
                    squareBean = Gson().fromJson(objectBean.optString("data"), SquareBean::class.java)
                    // The dialog gets the fresh post each time, so later comments are sent against
                    // current data.
                    commentDialog.setSquareBean(squareBean)
                    //加载用户头像
                    UIUtil.loadCircleIcon(this, squareBean.user.avatar, iv_user_icon)
                    //用户名称
                    tv_user_name.text = squareBean.user.nickname
                    //文字内容
                    tv_content_head.initWidth(ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 24f))
                    // initWidth above was given the screen width less 24 dp; for example, a 1080
                    // px screen at density 3 gives 1080 − 72 = 1008 px. No line limit is set and
                    // no suffix is appended, so the full text shows.
                    tv_content_head.maxLines = Int.MAX_VALUE
                    tv_content_head.setAppendText(false)
                    tv_content_head.setNormalText(squareBean.content)
                    // Text that is null or empty hides the view, so the header collapses.
                    tv_content_head.visibility = if (squareBean.content != null && squareBean.content != "") View.VISIBLE else View.GONE
                    //地址
                    tv_address_head.text = squareBean.location
                    // The location text and its icon use the same null-or-empty test, so both are
                    // shown or hidden together.
                    tv_address_head.visibility = if (squareBean.location != null && squareBean.location != "") View.VISIBLE else View.GONE
                    //地址前的图标
                    iv_address_head.visibility = if (squareBean.location != null && squareBean.location != "") View.VISIBLE else View.GONE
                    //时间
                    tv_time_head.text = TimeFormatUtils.formatTime(squareBean.created_at * 1000)
                    //评论数
                    tv_comment_count_head.text = if (squareBean.comment_count != 0) squareBean.comment_count.toString() else ""
                    //赞数
                    if (squareBean.is_zan == 0) {
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // the bounds are set from its minimum size first. The icon tells the user
                        // whether they have already praised the post.
                        var drawable = resources.getDrawable(R.drawable.icon_unlike)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tv_praise.setCompoundDrawables(null, drawable, null, null)
                    } else {
                        var drawable = resources.getDrawable(R.drawable.icon_like)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tv_praise.setCompoundDrawables(null, drawable, null, null)
                    }
                    // The 260 branch later parses this text as an Int to add or subtract one.
                    tv_praise.text = squareBean.zan_count.toString()
                    //关注
                    iv_follow.visibility = if (squareBean.user_id == UserCacheUtil.getId()) View.INVISIBLE else View.VISIBLE
                    // The follow icon reflects the author's is_follow. It is hidden (INVISIBLE
                    // keeps its space) when the author is the current user.
                    if (squareBean.user.is_follow == 0) {
                        iv_follow.setBackgroundResource(R.drawable.icon_follow_normal)
                    } else {
                        iv_follow.setBackgroundResource(R.drawable.icon_follow_followed)
                    }
                    //评论
                    tv_comment.text = squareBean.comment_count.toString()
                    //加载图片视频语音
                    if (squareBean.resource != null && squareBean.resource!!.isNotEmpty()) {
                        // Only the first resource's type picks the media layout: 1 for images, 2
                        // for video and 3 for voice. Any other value shows no media. For images
                        // every resource goes into the pager; video and voice use only the first
                        // path.
                        when (squareBean.resource!![0].resource_type) {
                            1 -> {
                                //加载图片
                                fl_img_layout.visibility = View.VISIBLE
                                val images = squareBean.resource!!
                                var nineGridAdapter = CommentImgAdapter(images, this)
                                // Starts at the first page; for example, three images show "1/3".
                                tv_img_index_head.text = 1.toString() + "/" + images.size
                                // A reload would otherwise add a second listener to the same
                                // pager, and both would update the index.
                                vpImg_head.clearOnPageChangeListeners()
                                vpImg_head.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                                    override fun onPageScrollStateChanged(state: Int) {
                                    }

                                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                                    }

                                    override fun onPageSelected(position: Int) {
                                        // Shows the current page as "index/total"
                                        tv_img_index_head.text = "${position + 1}/${images.size}"
                                    }
                                })
                                // The adapter is set after the listener, so a reload replaces the
                                // pages and the index text together.
                                vpImg_head.adapter = nineGridAdapter
                            }
                            2 -> {
                                //视频
                                fl_video_layout_head.visibility = View.VISIBLE
                                // The cover is the first resource's path with a fixed suffix
                                // appended, loaded as an image.
                                UIUtil.loadImg(
                                    this,
                                    "${squareBean.resource!![0].path}?vframe/jpg/offset/1/",
                                    iv_video_cover_head
                                )
                                // Opens the video screen with the first resource's path; fast
                                // repeat taps are dropped.
                                iv_video_play_head.setOnClickListener {
                                    if (ClickController.isFastClick()) {
                                        return@setOnClickListener
                                    }
                                    Navigator.goVideoActivity(this, squareBean.resource!![0].path)
                                }
                            }
                            3 -> {
                                //语音
                                layout_voice_head.visibility = View.VISIBLE
                                // Without properties, no duration or wave bars are set up, but
                                // playback is still wired below.
                                if (squareBean.resource!![0].properties != null) {
                                    if (squareBean.resource!![0].properties!!.format is Map<*, *>) {
                                        var format = squareBean.resource!![0].properties!!.format as Map<*, *>
                                        tv_voice_time_head.text =
                                            "${DecimalFormat("#").format(format["duration"].toString().toDouble())}s"
                                    }
                                    // The bars below are a fixed set in head, body and footer
                                    // groups. They are the same for every voice post and do not
                                    // depend on the clip.
                                    vw_head.duration = 200
                                    // A reload (after a comment is posted) draws the bars anew.
                                    vw_head.clear()
                                    //初始化头部
                                    vw_head.addHeader(4)
                                    vw_head.addHeader(14)
                                    //初始化身体
                                    vw_head.addBody(27)
                                    vw_head.addBody(17)
                                    vw_head.addBody(38)
                                    vw_head.addBody(91)
                                    vw_head.addBody(38)
                                    vw_head.addBody(24)
                                    vw_head.addBody(8)
                                    vw_head.addBody(60)
                                    vw_head.addBody(38)
                                    vw_head.addBody(14)
                                    vw_head.addBody(8)
                                    vw_head.addBody(27)
                                    vw_head.addBody(17)
                                    vw_head.addBody(38)
                                    vw_head.addBody(91)
                                    vw_head.addBody(38)
                                    //初始化尾部
                                    vw_head.addFooter(4)
                                    vw_head.addFooter(2)
                                }

                                // Stops a clip from an earlier load before the control is
                                // replaced, so two players are never left running.
                                playbackControl?.let {
                                    if (it.isPlaying()) {
                                        it.stop()
                                        vw_head.stop()
                                    }
                                }
                                // When playback ends on its own, the finish listener stops the
                                // wave animation.
                                playbackControl = PlaybackControl(this)
                                playbackControl!!.setMediaPlayingFinishListener(object : PlaybackControl.MediaPlayingFinishListener {
                                    override fun playFinish() {
                                        vw_head.stop()
                                    }
                                })

                                // The same tap stops the clip if it is playing or starts the first
                                // resource's path, and the wave animation follows playback.
                                layout_voice_head.setOnClickListener {
                                    if (ClickController.isFastClick()) {
                                        return@setOnClickListener
                                    }
                                    if (playbackControl!!.isPlaying()) {
                                        playbackControl!!.stop()
                                        vw_head.stop()
                                    } else {
                                        playbackControl!!.start(squareBean.resource!![0].path)
                                        vw_head.start()
                                    }
                                }
                            }
                        }
                    }


                    //加载评论列表
                    commentParentList.addAll(squareBean.comment)
                    // Passes the comment list together with the post's total from the reply.
                    commentMsgAdapter.setCommentNewData(commentParentList, squareBean.total)
                    commentMsgAdapter.notifyDataSetChanged()
                    commentMsgAdapter.loadMoreEnd(true)

                    // The integer flags become booleans: any non-zero is_follow or is_zan counts
                    // as true.
                    squareCommentBean = SquareCommentBean(
                        squareBean.user.is_follow != 0,
                        squareBean.is_zan != 0,
                        squareBean.zan_count,
                        squareBean.comment_count,
                        dynamicPosition
                    )
                } else {
                    // Shows the server's message; the views keep their previous state.
                    ToastUtil.show(this, objectBean.optString("msg"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Code 258 is a posted comment. The success path reloads from page 1 and raises
            // commentSize by one before posting the event.
            258 -> try {
                val objectBean = JSONObject(msg.obj as String)
                if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    // Reloads the post from the first page so the new comment shows.
                    mHttpModeBase.xGet(257, "dynamic/${dynamicId}", UrlUtils.getDynamicDetail(1, pageSize), true)
                    // Counts the new comment locally rather than waiting for the reload, so the
                    // event carries the raised count right away.
                    squareCommentBean?.let { it.commentSize++ }
                    EventBusUtils.post(EventMessage(1021, squareCommentBean))
                } else {
                    ToastUtil.show(this, objectBean.optString("msg"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Code 259 is the next page of comments. squareBean is replaced by that page's bean,
            // and its comments are appended to the adapter.
            259 -> try {
                val objectBean = JSONObject(msg.obj as String)
                if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    val objectBean = JSONObject(msg.obj as String)
                    if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        squareBean = Gson().fromJson(objectBean.optString("data"), SquareBean::class.java)
                        commentMsgAdapter.addData(squareBean.comment)
                        commentMsgAdapter.loadMoreEnd(true)
                    } else {
                        ToastUtil.show(this, objectBean.optString("msg"))
                    }
                } else {
                    ToastUtil.show(this, objectBean.optString("msg"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Code 260 is a praise toggle on the post. The direction comes from is_zan before the
            // reply, and the new count is the displayed number plus or minus one; for example, "5"
            // becomes "6" on a like.
            260 -> try {
                val objectBean = JSONObject(msg.obj as String)
                if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    if (squareBean.is_zan == 0) {
                        //赞
                        var drawable = resources.getDrawable(R.drawable.icon_like)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tv_praise.setCompoundDrawables(null, drawable, null, null)
                        tv_praise.text = (tv_praise.text.toString().toInt() + 1).toString()
                        squareBean.is_zan = 1
                        squareCommentBean?.praise = true
                        squareCommentBean?.praiseCount = tv_praise.text.toString().toInt()
                    } else {
                        //取消赞
                        var drawable = resources.getDrawable(R.drawable.icon_unlike)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tv_praise.setCompoundDrawables(null, drawable, null, null)
                        tv_praise.text = (tv_praise.text.toString().toInt() - 1).toString()
                        squareBean.is_zan = 0
                        squareCommentBean?.praise = false
                        squareCommentBean?.praiseCount = tv_praise.text.toString().toInt()
                    }
                    // The displayed count is written back into the bean, and the bean goes to the
                    // dialog again so both stay in step.
                    squareBean.zan_count = tv_praise.text.toString().toInt()
                    commentDialog.setSquareBean(squareBean)
                    EventBusUtils.post(EventMessage(1021, squareCommentBean))
                } else {
                    ToastUtil.show(this, objectBean.optString("msg"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Code 261 marks the stored top-level comment as praised and adds one to its count,
            // then redraws the list.
            261 -> try {
                val objectBean = JSONObject(msg.obj as String)
                if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    commentParentList[tvCommentParentPosition].is_zan = 1
                    commentParentList[tvCommentParentPosition].zan_count = commentParentList[tvCommentParentPosition].zan_count + 1
                    commentMsgAdapter.notifyDataSetChanged()
                } else {
                    ToastUtil.show(this, objectBean.optString("msg"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Code 262 is a follow toggle. The old is_follow picks the new icon and value, and
            // squareCommentBean.follow is set to match.
            262 -> try {
                val objectBean = JSONObject(msg.obj as String)
                if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    if (squareBean.user.is_follow == 0) {
                        iv_follow.setBackgroundResource(R.drawable.icon_follow_followed)
                        squareBean.user.is_follow = 1
                        squareCommentBean?.follow = true
                    } else {
                        iv_follow.setBackgroundResource(R.drawable.icon_follow_normal)
                        squareBean.user.is_follow = 0
                        squareCommentBean?.follow = false
                    }
                } else {
                    ToastUtil.show(this, objectBean.optString("msg"))
                }
                EventBusUtils.post(EventMessage(1021, squareCommentBean))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Code 263 removes a praise from the stored top-level comment: is_zan goes to 0 and
            // the count drops by one.
            263 -> try {
                val objectBean = JSONObject(msg.obj as String)
                if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    commentParentList[tvCommentParentPosition].is_zan = 0
                    commentParentList[tvCommentParentPosition].zan_count = commentParentList[tvCommentParentPosition].zan_count - 1
                    commentMsgAdapter.notifyDataSetChanged()
                } else {
                    ToastUtil.show(this, objectBean.optString("msg"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Code 264 praises the child comment at the stored child index inside the stored
            // parent.
            264 -> try {
                val objectBean = JSONObject(msg.obj as String)
                if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    commentParentList[tvCommentParentPosition].child[tvCommentChildPosition].is_zan = 1
                    commentParentList[tvCommentParentPosition].child[tvCommentChildPosition].zan_count = commentParentList[tvCommentParentPosition].child[tvCommentChildPosition].zan_count + 1
                    commentMsgAdapter.notifyDataSetChanged()
                } else {
                    ToastUtil.show(this, objectBean.optString("msg"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Code 265 removes a praise from that child: is_zan goes to 0 and the count drops by
            // one.
            265 -> try {
                val objectBean = JSONObject(msg.obj as String)
                if (objectBean.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                    commentParentList[tvCommentParentPosition]
                        .child[tvCommentChildPosition].is_zan = 0
                    commentParentList[tvCommentParentPosition]
                        .child[tvCommentChildPosition].zan_count = commentParentList[tvCommentParentPosition]
                        .child[tvCommentChildPosition].zan_count - 1
                    commentMsgAdapter.notifyDataSetChanged()
                } else {
                    ToastUtil.show(this, objectBean.optString("msg"))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Returns false for every code.
        return false
    }

    /**
     * Stops any playing clip and its wave animation when the screen loses focus, so the audio does
     * not keep running in the background.
     */
    override fun onPause() {
        super.onPause()
        if (playbackControl != null && playbackControl!!.isPlaying()) {
            playbackControl!!.stop()
            vw_head.stop()
        }
    }

    /**
     * type picks the target: 1 for shareWxGroup, 2 for shareWxFriend and 3 for shareQQ. itemType
     * picks the picture: 0 and 3 use the bundled icon_share_text_audio bitmap, 1 loads the first
     * resource, and 2 loads the video cover URL. The text is the post content, or a fallback
     * string with the author's nickname when the content is empty.
     */
    private fun shareDynamic(type: Int) {
        // Clears any loading HUD still on screen before a new share begins.
        SimpleHUD.dismiss()
        when (type) {
            1 -> when (squareBean.itemType) {
                0 -> shareUtils!!.shareWxGroup(
                    getString(R.string.square_dynamic_share_title),
                    if (TextUtils.isEmpty(squareBean.content)) getString(
                        R.string.square_dynamic_share_content,
                        squareBean.user.nickname
                    ) else squareBean.content,
                    BitmapFactory.decodeResource(
                        BaseApplication.getInstance().resources,
                        R.mipmap.icon_share_text_audio
                    ),
                    squareBean.share_url
                )
                1 -> {
                    // The HUD stays up while the first resource loads as a Bitmap. The share call
                    // and the HUD dismissal run only in onResourceReady.
                    SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true)
                    UIUtil.loadImg(mContext, squareBean.resource!![0].path, object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            SimpleHUD.dismiss()
                            shareUtils!!.shareWxGroup(
                                getString(R.string.square_dynamic_share_title),
                                if (TextUtils.isEmpty(squareBean.content)) getString(
                                    R.string.square_dynamic_share_content,
                                    squareBean.user.nickname
                                ) else squareBean.content,
                                resource,
                                squareBean.share_url
                            )
                        }
                    })
                }
                2 -> {
                    // Same as the image case, but the picture loaded is the first resource's path
                    // with the video cover suffix.
                    SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true)
                    UIUtil.loadImg(
                        mContext,
                        "${squareBean.resource!![0].path}?vframe/jpg/offset/1/",
                        object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                SimpleHUD.dismiss()
                                shareUtils!!.shareWxGroup(
                                    getString(R.string.square_dynamic_share_title),
                                    if (TextUtils.isEmpty(squareBean.content)) getString(
                                        R.string.square_dynamic_share_content,
                                        squareBean.user.nickname
                                    ) else squareBean.content,
                                    resource,
                                    squareBean.share_url
                                )
                            }
                        })
                }
                // Posts with itemType 3 share with the same bundled bitmap as text-only posts.
                3 -> shareUtils!!.shareWxGroup(
                    getString(R.string.square_dynamic_share_title),
                    if (TextUtils.isEmpty(squareBean.content)) getString(
                        R.string.square_dynamic_share_content,
                        squareBean.user.nickname
                    ) else squareBean.content,
                    BitmapFactory.decodeResource(
                        BaseApplication.getInstance().resources,
                        R.mipmap.icon_share_text_audio
                    ),
                    squareBean.share_url
                )
                else -> {
                }
            }
            // Type 2 repeats the type 1 cases, but sends each one through shareWxFriend.
            2 -> when (squareBean.itemType) {
                0 -> shareUtils!!.shareWxFriend(
                    getString(R.string.square_dynamic_share_title),
                    if (TextUtils.isEmpty(squareBean.content)) getString(
                        R.string.square_dynamic_share_content,
                        squareBean.user.nickname
                    ) else squareBean.content,
                    BitmapFactory.decodeResource(
                        BaseApplication.getInstance().resources,
                        R.mipmap.icon_share_text_audio
                    ),
                    squareBean.share_url
                )
                1 -> {
                    // As in the group share, the loading HUD is dismissed only once the image
                    // arrives.
                    SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true)
                    UIUtil.loadImg(mContext, squareBean.resource!![0].path, object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            SimpleHUD.dismiss()
                            shareUtils!!.shareWxFriend(
                                getString(R.string.square_dynamic_share_title),
                                if (TextUtils.isEmpty(squareBean.content)) getString(
                                    R.string.square_dynamic_share_content,
                                    squareBean.user.nickname
                                ) else squareBean.content,
                                resource,
                                squareBean.share_url
                            )
                        }
                    })
                }
                2 -> {
                    // Uses the video cover URL as the picture for a video post shared to a friend.
                    SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true)
                    UIUtil.loadImg(
                        mContext,
                        "${squareBean.resource!![0].path}?vframe/jpg/offset/1/",
                        object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                SimpleHUD.dismiss()
                                shareUtils!!.shareWxFriend(
                                    getString(R.string.square_dynamic_share_title),
                                    if (TextUtils.isEmpty(squareBean.content)) getString(
                                        R.string.square_dynamic_share_content,
                                        squareBean.user.nickname
                                    ) else squareBean.content,
                                    resource,
                                    squareBean.share_url
                                )
                            }
                        })
                }
                // Bundled bitmap for itemType 3 in the friend share, as in type 0.
                3 -> shareUtils!!.shareWxFriend(
                    getString(R.string.square_dynamic_share_title),
                    if (TextUtils.isEmpty(squareBean.content)) getString(
                        R.string.square_dynamic_share_content,
                        squareBean.user.nickname
                    ) else squareBean.content,
                    BitmapFactory.decodeResource(
                        BaseApplication.getInstance().resources,
                        R.mipmap.icon_share_text_audio
                    ),
                    squareBean.share_url
                )
                else -> {
                }
            }
            // QQ sharing takes an image URL rather than a Bitmap, so no image is loaded and no HUD
            // is shown.
            3 -> when (squareBean.itemType) {
                // itemType 0 and 3 share one branch and send a fixed image URL.
                0,
                3 -> shareUtils!!.shareQQ(
                    this,
                    getString(R.string.square_dynamic_share_title),
                    if (TextUtils.isEmpty(squareBean.content)) getString(
                        R.string.square_dynamic_share_content,
                        squareBean.user.nickname
                    ) else squareBean.content,
                    squareBean.share_url,
                    "https://assets.example/img/share_button_background.png",
                    BaseApplication.getInstance().appName
                )
                // Image posts pass the first resource's path as the image URL.
                1 -> shareUtils!!.shareQQ(
                    this,
                    getString(R.string.square_dynamic_share_title),
                    if (TextUtils.isEmpty(squareBean.content)) getString(
                        R.string.square_dynamic_share_content,
                        squareBean.user.nickname
                    ) else squareBean.content,
                    squareBean.share_url,
                    squareBean.resource!![0].path,
                    BaseApplication.getInstance().appName
                )
                // Video posts pass the cover URL made from the first resource's path.
                2 -> shareUtils!!.shareQQ(
                    this,
                    getString(R.string.square_dynamic_share_title),
                    if (TextUtils.isEmpty(squareBean.content)) getString(
                        R.string.square_dynamic_share_content,
                        squareBean.user.nickname
                    ) else squareBean.content,
                    squareBean.share_url,
                    "${squareBean.resource!![0].path}?vframe/jpg/offset/1/",
                    BaseApplication.getInstance().appName
                )
                else -> {
                }
            }
            else -> {
            }
        }
    }

    /**
     * Returns true only when the cached user may comment. A user whose gender equals tag_male
     * needs a non-empty vip_at; any other user needs a non-empty identification_at. Otherwise the
     * matching dialog is shown and false is returned, so callers do not open the comment dialog.
     */
    private fun checkUser(): Boolean {
        var userInfo = UserCacheUtil.getUserInfo()

        if (TextUtils.equals(userInfo.gender, getString(R.string.tag_male))) {
            if (!TextUtils.isEmpty(userInfo.vip_at)) {
                return true
            } else {
                // The VIP prompt can be closed by tapping outside it.
                NiceDialog.init()
                    .setLayoutId(R.layout.layout_vip_dialog)
                    .setConvertListener(VipDialogConvertListener(this))
                    .setOutCancel(true)
                    .show(supportFragmentManager)
                return false
            }
        } else {
            if (TextUtils.isEmpty(userInfo.identification_at)) {
                // Shows the certification prompt instead when identification_at is empty.
                NiceDialog.init()
                    .setLayoutId(R.layout.layout_tips_dialog)
                    .setConvertListener(CertificationDialogConvertListener())
                    .setOutCancel(true)
                    .show(supportFragmentManager)
                return false
            }
            return true
        }
    }
}
