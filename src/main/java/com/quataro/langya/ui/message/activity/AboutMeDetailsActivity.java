/*
 * Shows one of five notice lists chosen by the "type" intent extra: new fans, comments, praises,
 * system notices or red-photo notices. switchType runs once from initView, before the load-more
 * listener is attached. It clears the stored count for the type, posts an event code, sets the
 * title and builds the matching adapter before the first load. Fans come from the server through
 * mHttpModeBase, with replies arriving in handleMessage under request code 258; the other types
 * are read page by page from the local message store. Load-more advances page and repeats the same
 * fetch, and a follow tap sends request 257.
 */
package com.quataro.langya.ui.message.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.base.Constants;
import com.quataro.langya.bean.FansBean;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.ui.message.db.base.ManagerFactory;
import com.quataro.langya.ui.message.db.bean.SystemEntity;
import com.quataro.langya.ui.navigator.Navigator;
import com.quataro.langya.utils.AutoLinKTextViewUtil;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.SpannableStringBuilderForAllvers;
import com.quataro.langya.utils.StringUtils;
import com.quataro.langya.utils.TimeFormatUtils;
import com.quataro.langya.utils.TimeUtils;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerAdapter;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutMeDetailsActivity extends BaseActivity {

    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView iv_no_data;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.txt_title)
    TextView txt_title;


    /**
     * Message category from the intent. switchType, intData and the load-more listener compare it
     * against the Constants values, so it is read in initView before anything else uses it.
     */
    private String type;
    private LinearLayoutManager mLayoutManager;
    private BaseRecyclerAdapter<SystemEntity> adapter;
    private BaseRecyclerAdapter<FansBean> fansAdapter;
    /**
     * Page index for the next query. Local types start at 0. The fans type sets it to 1 before its
     * first request, and handleMessage treats page 1 as the start of a fresh list.
     */
    int page = 0;
    /**
     * Rows for the four locally stored types. intData replaces it with the first queried page,
     * loadLocalMessage appends later pages, and both then assign it to adapter.list.
     */
    private List<SystemEntity> mList = new ArrayList<>();
    /**
     * Row whose follow icon was tapped last. The 257 reply in handleMessage toggles the follow
     * flag of the fan at this index.
     */
    private int currentClickItemPosition;
    private SystemEntity mSystemEntity;
    /**
     * Fan rows accumulated across pages. The 258 reply clears it on page 1 or on a failed reply,
     * and appends to it otherwise.
     */
    private List<FansBean> mFansList = new ArrayList<>();


    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_me_details);
    }

    @Override
    public void initView() {

        type = getIntent().getStringExtra("type");
        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Runs before the load-more listener below is attached. It builds the adapter that
        // loadLocalMessage and handleMessage later write into, and triggers the first load.
        switchType(type);
        swipeRefreshLayout.setEnableRefresh(false);//禁用下拉刷新功能
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before fetching. For local types, the first load-more reads
                // page 1 after intData's page 0; for fans, it requests page 2 after the initial
                // page 1.
                page++;
                if (type.equals(Constants.FANS)) {
                    getFansData();
                } else {
                    loadLocalMessage();
                }
            }
        });
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

    }

    /**
     * Appends the next local page to mList rather than replacing it, redraws the whole list and
     * stops the footer spinner. An empty page adds nothing and leaves the list as it was.
     */
    private void loadLocalMessage() {

        List<SystemEntity> systemEntities = ManagerFactory.getInstance().getSystemManager().querySystemEntityList(type, page);

        mList.addAll(systemEntities);
        adapter.list = mList;
        adapter.notifyDataSetChanged();
        swipeRefreshLayout.finishLoadMore();
    }

    /**
     * 通过消息类型去区分查询的事件类型
     */
    private void switchType(String type) {

        // Resets the stored counter for this type to 0, keyed by the type string itself, as soon
        // as the screen opens.
        UserCacheUtil.setInt(type, 0);
        // Each branch posts its own event code, title and adapter. A type that matches none of the
        // branches sets no title and builds no adapter.
        if (type.equals(Constants.FANS)) {
            EventBusUtils.post(new EventMessage<>(1005));
            txt_title.setText(getString(R.string.text_new_fans));
            setFansAdapter();
            // Fans paging counts from 1, unlike the local types that start at 0, because
            // handleMessage uses page == 1 to decide when to clear the list.
            page = 1;
            getFansData();

        } else if (type.equals(Constants.COMMENT)) {
            EventBusUtils.post(new EventMessage<>(1004));
            txt_title.setText(getString(R.string.text_comment_about_me));
            setCommentAdapter();
            intData(type);
        } else if (type.equals(Constants.PRAISE)) {
            EventBusUtils.post(new EventMessage<>(1003));
            txt_title.setText(getString(R.string.text_get_praise));
            setPraiseAdapter();
            intData(type);
        } else if (type.equals(Constants.SYSTEM_NOTIFI)) {
            EventBusUtils.post(new EventMessage<>(1006));
            txt_title.setText(getString(R.string.text_system_notify));
            setSystemNotifiAdapter();
            intData(type);
        } else if (type.equals(Constants.RED_PHOTO)) {
            EventBusUtils.post(new EventMessage<>(1017));
            txt_title.setText(getString(R.string.text_red_photo_notify));
            setRedPhotoAdapter();
            intData(type);
        }
    }

    private void getFansData() {
        // Request code 258 routes the reply to handleMessage. The query is built from the current
        // page and 20.
        mHttpModeBase.xGet(258, "message/fan", UrlUtils.getDynamicDetail(page, 20), true);
    }

    private void intData(String type) {
        // Replaces mList with the result for the current page, which is 0 on first entry. Later
        // pages go through loadLocalMessage, which appends to this same list.
        mList = ManagerFactory.getInstance().getSystemManager().querySystemEntityList(type, page);
        // An empty result shows the no-data block. The system type changes only the text and keeps
        // the layout's image, while the other types set both image and text.
        if (mList.size() == 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            if (type.equals(Constants.SYSTEM_NOTIFI)) {
                txt_no_data.setText(getString(R.string.text_no_notify));
            } else if (type.equals(Constants.COMMENT)) {
                setNodataLayout(R.mipmap.icon_dynamic_no_list, getString(R.string.text_no_notify_dynamic_comment));
            } else if (type.equals(Constants.PRAISE)) {
                setNodataLayout(R.mipmap.icon_prise_nodata, getString(R.string.text_no_notify_dynamic_praise));
            } else if (type.equals(Constants.RED_PHOTO)) {
                setNodataLayout(R.mipmap.icon_prise_nodata, getString(R.string.text_no_notify_red_photo));
            }
        } else {
            ll_no_data.setVisibility(View.GONE);
        }
        // Reassigned after every query because mList may now refer to a different list object than
        // the one the adapter was built with.
        adapter.list = mList;
        adapter.notifyDataSetChanged();
    }

    /**
     * 评论通知 適配器
     */
    private void setCommentAdapter() {
        // Comment rows show the avatar, name, comment content, description and a relative time,
        // and tapping a row opens the comment screen for the entity's dynamic_id.
        adapter = new BaseRecyclerAdapter<SystemEntity>(mContext, mList, R.layout.layout_comment_me_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, SystemEntity systemEntity, int position, boolean isScrolling) {
                RoundedImageView portrait = (RoundedImageView) holder.getView(R.id.img_head_portrait);
                UIUtil.loadImg(mContext,systemEntity.getAvatar(),portrait);
                holder.setText(R.id.txt_name, systemEntity.getNickname());
                holder.setText(R.id.txt_content, systemEntity.getContent());
                holder.setText(R.id.txt_comment_tips, systemEntity.getDescription());
                // The 1000L literal makes the product a long, so seconds become milliseconds
                // without int overflow even if getTime returns an int.
                holder.setText(R.id.txt_time, TimeFormatUtils.INSTANCE.formatPostTime(systemEntity.getTime()*1000L));
                RelativeLayout relative_image = (RelativeLayout) holder.getView(R.id.relative_image);
                RoundedImageView iv_image = (RoundedImageView) holder.getView(R.id.iv_image);
                ImageView iv_video_play = (ImageView) holder.getView(R.id.iv_video_play);
                // Visibility and scale type are reset on every bind because a recycled holder may
                // still carry GONE or FIT_CENTER from a previous row.
                relative_image.setVisibility(View.VISIBLE);
                iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Resource type 1 loads the resource URL without the play overlay, 2 loads it with
                // the overlay, and 3 shows a fixed local icon fitted rather than cropped. Any
                // other value hides the whole image area.
                if (systemEntity.getResource_type() == 1) {
                    iv_video_play.setVisibility(View.GONE);
                    UIUtil.loadImg(mContext, systemEntity.getResource_url(), iv_image);
                } else if (systemEntity.getResource_type() == 2) {
                    iv_video_play.setVisibility(View.VISIBLE);
                    UIUtil.loadImg(mContext, systemEntity.getResource_url(), iv_image);
                } else if (systemEntity.getResource_type() == 3) {
                    iv_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    iv_video_play.setVisibility(View.GONE);
                    iv_image.setImageResource(R.mipmap.icon_audio_identifi);
                } else {
                    relative_image.setVisibility(View.GONE);
                }
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fast repeated taps are dropped, so one burst of taps opens one screen.
                        if (ClickController.isFastClick()) {
                            return;
                        }
                        // Passes the holder's adapter position read at tap time, not the position
                        // captured when the row was bound.
                        Navigator.INSTANCE.goCommentActivity(mContext, systemEntity.getDynamic_id(), holder.getAdapterPosition());
                    }
                });

            }
        };


        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }


    /**
     * 点赞通知 適配器
     */
    private void setPraiseAdapter() {
        adapter = new BaseRecyclerAdapter<SystemEntity>(mContext, mList, R.layout.layout_comment_me_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, SystemEntity systemEntity, int position, boolean isScrolling) {
                RoundedImageView portrait = (RoundedImageView) holder.getView(R.id.img_head_portrait);
                UIUtil.loadImg(mContext,systemEntity.getAvatar(),portrait);
                holder.setText(R.id.txt_name, systemEntity.getNickname());
                // A praise may have no content, so the content view is hidden when the text is
                // empty and shown again on rebind when it is not.
                if (StringUtils.isEmpty(systemEntity.getContent())) {
                    holder.setVisible(R.id.txt_content, false);
                } else {
                    holder.setVisible(R.id.txt_content, true);
                    holder.setText(R.id.txt_content, systemEntity.getContent());
                }
                holder.setText(R.id.txt_comment_tips, systemEntity.getDescription());
                holder.setText(R.id.txt_time, TimeFormatUtils.INSTANCE.formatPostTime(systemEntity.getTime()*1000L));
                RelativeLayout relative_image = (RelativeLayout) holder.getView(R.id.relative_image);
                RoundedImageView iv_image = (RoundedImageView) holder.getView(R.id.iv_image);
                ImageView iv_video_play = (ImageView) holder.getView(R.id.iv_video_play);
                relative_image.setVisibility(View.VISIBLE);
                iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (systemEntity.getResource_type() == 1) {
                    iv_video_play.setVisibility(View.GONE);
                    UIUtil.loadImg(mContext, systemEntity.getResource_url(), iv_image);
                } else if (systemEntity.getResource_type() == 2) {
                    iv_video_play.setVisibility(View.VISIBLE);
                    UIUtil.loadImg(mContext, systemEntity.getResource_url(), iv_image);
                } else if (systemEntity.getResource_type() == 3) {
                    iv_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    iv_video_play.setVisibility(View.GONE);
                    iv_image.setImageResource(R.mipmap.icon_audio_identifi);
                } else {
                    relative_image.setVisibility(View.GONE);
                }
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickController.isFastClick()) {
                            return;
                        }
                        // Uses the bind-time position captured by this listener, whereas the
                        // comment adapter reads the holder's position at tap time.
                        Navigator.INSTANCE.goCommentActivity(mContext, systemEntity.getDynamic_id(), position);
                    }
                });

            }
        };


        recyclerView.setAdapter(adapter);
    }

    /**
     * 系统通知 適配器
     */
    private void setSystemNotifiAdapter() {
        adapter = new BaseRecyclerAdapter<SystemEntity>(mContext, mList, R.layout.layout_system_notification_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, SystemEntity systemEntity, int position, boolean isScrolling) {

                holder.setText(R.id.txt_title,systemEntity.getTitle());
                // System notices show an absolute date-time from TimeUtils.getdateTime, not the
                // relative time used by the comment and praise rows.
                holder.setText(R.id.txt_time, TimeUtils.getdateTime(new DateTime(systemEntity.getTime()*1000L)));


                TextView txt_content = (TextView) holder.getView(R.id.txt_content);
                // LinkMovementMethod lets clickable spans in this TextView respond to taps;
                // without it, any links would render but do nothing.
                txt_content.setMovementMethod(LinkMovementMethod.getInstance());
                AutoLinKTextViewUtil util = new AutoLinKTextViewUtil();
                SpannableStringBuilderForAllvers spannableStringBuilderForAllvers = util.identifyUrl(txt_content, systemEntity.getContent(), false);
                txt_content.setText(spannableStringBuilderForAllvers);

            }
        };


        recyclerView.setAdapter(adapter);
    }

    /**
     * 红包照通知 適配器
     */
    private void setRedPhotoAdapter() {
        adapter = new BaseRecyclerAdapter<SystemEntity>(mContext, mList, R.layout.layout_red_photo_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, SystemEntity systemEntity, final int position, boolean isScrolling) {
                // The span covers characters 0 up to the nickname's length, so the description is
                // expected to begin with the nickname. setSpan rejects an end beyond the text's
                // length.
                SpannableStringBuilder ssb = new SpannableStringBuilder(systemEntity.getDescription());
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.support_color)), 0, systemEntity.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView tv_username = (TextView) holder.getView(R.id.tv_username);
                tv_username.setText(ssb);
                holder.setText(R.id.tv_chat_msg, TimeUtils.FormatTime(systemEntity.getTime() * 1000L));
                RoundedImageView portrait = (RoundedImageView) holder.getView(R.id.img_head_portrait);
                UIUtil.loadImg(mContext, systemEntity.getAvatar(), portrait);
                // Tapping the avatar opens the home page of the entity's user_id.
                portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.INSTANCE.goHomePageActivity(mContext, systemEntity.getUser_id());
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }


    /**
     * Dispatches server replies by request code: 258 carries a page of fans, and 257 the result of
     * a follow toggle. The method returns false in every case.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 258:
                // Stops the footer spinner before parsing, so it stops even when the reply is not
                // valid JSON.
                swipeRefreshLayout.finishLoadMore();
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {

                        List<FansBean> data = FastJsonTools.getPersons(object.optString("data"), FansBean.class);
                        // Page 1 starts a fresh list. An empty first page also sets the no-data
                        // text to the fans-specific message.
                        if (page == 1) {
                            mFansList.clear();
                            if (data.size() == 0) {
                                txt_no_data.setVisibility(View.VISIBLE);
                                txt_no_data.setText(getString(R.string.text_no_get_follow));
                            }
                        }
                        mFansList.addAll(data);

                    } else {
                        // A non-success code discards all loaded fans, so the empty-state check
                        // below shows the no-data block.
                        mFansList.clear();
                    }

                    fansAdapter.list = mFansList;
                    // Covers both an empty first page and a failed reply. For example, a page-1
                    // reply whose data is [] leaves the list empty and shows the contacts image
                    // with the no-follow text.
                    if (fansAdapter.list.size() == 0) {
                        ll_no_data.setVisibility(View.VISIBLE);
                        setNodataLayout(R.mipmap.icon_contacts_no_data, getString(R.string.text_no_get_follow));
                    } else {
                        ll_no_data.setVisibility(View.GONE);
                    }
                    fansAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 257:
                try {
                    JSONObject object = new JSONObject((String) msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        // Uses the index saved by the follow click and toggles the flag locally
                        // instead of refetching: 0 becomes 1, and any other value becomes 0.
                        FansBean fansBean = mFansList.get(currentClickItemPosition);
                        if (fansBean.getUser().getIs_follow() == 0) {
                            fansBean.getUser().setIs_follow(1);
                        } else {
                            fansBean.getUser().setIs_follow(0);
                        }
                        // Only that row rebinds, and convert chooses the icon from the new flag.
                        fansAdapter.notifyItemChanged(currentClickItemPosition);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Sets only the empty-state image and text; callers make ll_no_data visible themselves.
     */
    private void setNodataLayout(int image_no_data, String text) {
        iv_no_data.setImageResource(image_no_data);
        txt_no_data.setText(text);
    }

    private void setFansAdapter() {
        // Fan rows read the avatar, name and id from the nested UserBean, and show the follow time
        // from created_at in seconds through TimeUtils.FormatTime.
        fansAdapter = new BaseRecyclerAdapter<FansBean>(mContext, mFansList, R.layout.layout_new_add_fans_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, FansBean fansBean, final int position, boolean isScrolling) {

                final FansBean.UserBean user = fansBean.getUser();
                RoundedImageView portrait = (RoundedImageView) holder.getView(R.id.img_head_portrait);
                UIUtil.loadImg(mContext, user.getAvatar(), portrait);
                holder.setText(R.id.txt_name, user.getNickname());
                holder.setText(R.id.txt_sign, TimeUtils.FormatTime(fansBean.getCreated_at() * 1000L));
                ImageView iv_follow = (ImageView) holder.getView(R.id.iv_follow);
                // A follow flag of 0 shows the follow-back icon, and any other value shows the
                // mutual icon. handleMessage flips this same flag after a 257 reply.
                if (user.getIs_follow() == 0) {
                    iv_follow.setBackgroundResource(R.mipmap.icon_back_follow);
                } else {
                    iv_follow.setBackgroundResource(R.mipmap.icon_mutual_follow);
                }
                holder.setOnClickListener(R.id.iv_follow, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickController.isFastClick()) {
                            return;
                        }
                        mHttpModeBase.xPost(257, "collect", UrlUtils.collect("User", user.getId()), true);
                        // Stored right after the request is sent, and read when the 257 reply
                        // reaches handleMessage to find the row to update.
                        currentClickItemPosition = position;

                    }
                });
                holder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickController.isFastClick()) {
                            return;
                        }
                        Navigator.INSTANCE.goHomePageActivity(mContext, user.getId());


                    }
                });

            }
        };


        recyclerView.setAdapter(fansAdapter);
    }


    /**
     * Only the back button is bound. A fast repeated tap is ignored; otherwise the activity
     * finishes.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View v) {

        if (ClickController.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
