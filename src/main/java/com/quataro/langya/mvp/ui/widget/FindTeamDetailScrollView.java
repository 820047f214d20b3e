/*
 * Renders one team activity's detail screen from a FindTeamDetailBean inside a custom view whose
 * layout BaseView inflates. setListener supplies the image loader and action callback, and should
 * run before setDetailBean, because every image load is skipped while the loader is null.
 * setDetailBean stores the bean and fills four areas in a fixed order: the header (picture, status
 * badge, title, times, address, tags, counts), the organizer texts, up to five member avatars, and
 * an HTML description in a WebView. Taps on the phone icon and the member-count label are
 * forwarded to the callback.
 */
package com.quataro.langya.mvp.ui.widget;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.find.FindTeamDetailBean;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.mvp.ui.activity.find.FindTeamDetailActivity;
import com.quataro.uilibs.utils.NumberFormatUtils;
import com.quataro.uilibs.view.BaseView;

/**
 * Scrollable detail panel for a team activity; all fields below are view references filled by the
 * ButterKnife binder.
 */
public class FindTeamDetailScrollView extends BaseView {

    //region view
    @BindView(R.id.iv_image)
    ImageView iv_image;//活动配图
    @BindView(R.id.tv_status)
    TextView tv_status;//活动状态
    @BindView(R.id.tv_title)
    TextView tv_title;//活动标题
    @BindView(R.id.tv_report_member_count)
    TextView tv_report_member_count;//已报名人数
    @BindView(R.id.tv_valid_quota)
    TextView tv_valid_quota;//有效名额
    @BindView(R.id.ll_report_info)
    LinearLayout ll_report_info;

    @BindView(R.id.tv_tag_1)
    TextView tv_tag_1;//活动标签
    @BindView(R.id.tv_tag_2)
    TextView tv_tag_2;//活动标签
    @BindView(R.id.tv_tag_3)
    TextView tv_tag_3;//活动标签
    @BindView(R.id.tv_start_at_end_at)
    TextView tv_start_at_end_at;//活动时间
    @BindView(R.id.tv_report_end_at)
    TextView tv_report_end_at;//报名截止
    @BindView(R.id.tv_address)
    TextView tv_address;//活动地址

    @BindView(R.id.constraintLayout_1)
    ConstraintLayout constraintLayout_1;
    @BindView(R.id.tv_opened_title)
    TextView tv_opened_title;
    @BindView(R.id.iv_main_avatar)
    ImageView iv_main_avatar;
    @BindView(R.id.tv_main)
    TextView tv_main;
    @BindView(R.id.tv_vice)
    TextView tv_vice;//负责人
    @BindView(R.id.tv_phone)
    TextView tv_phone;//联系电话
    @BindView(R.id.iv_opened_phone)
    ImageView iv_opened_phone;//拨打电话

    @BindView(R.id.constraintLayout_2)
    ConstraintLayout constraintLayout_2;
    @BindView(R.id.tv_report_member_title)
    TextView tv_report_member_title;
    @BindView(R.id.iv_member_avatar_1)
    ImageView iv_member_avatar_1;//已报名成员1
    @BindView(R.id.iv_member_avatar_2)
    ImageView iv_member_avatar_2;//已报名成员2
    @BindView(R.id.iv_member_avatar_3)
    ImageView iv_member_avatar_3;//已报名成员3
    @BindView(R.id.iv_member_avatar_4)
    ImageView iv_member_avatar_4;//已报名成员4
    @BindView(R.id.iv_member_avatar_5)
    ImageView iv_member_avatar_5;//已报名成员5
    @BindView(R.id.tv_report_member_count_more)
    TextView tv_report_member_count_more;//点击展示更多

    @BindView(R.id.constraintLayout_3)
    ConstraintLayout constraintLayout_3;
    @BindView(R.id.tv_description_title)
    TextView tv_description_title;//活动详情
    @BindView(R.id.web_view)
    WebView web_view;
    //endregion

    private FindTeamDetailBean detailBean;
    /**
     * Loader for the header picture and member avatars; null until setListener runs, and while
     * null no image is requested.
     */
    private ImageLoader imageLoader;
    /**
     * Receiver of the call-phone and open-member-list actions; click handling checks it for null
     * first.
     */
    private FindTeamDetailActivity.DetailActionCallback listener;

    public FindTeamDetailScrollView(Context context) {
        super(context);
    }

    public FindTeamDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindTeamDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getView() {
        // Layout resource that BaseView inflates; it must contain every id bound below, or binding
        // fails.
        return R.layout.layout_for_find_detail_scrollview;
    }

    /**
     * Intentionally empty: content is only filled when setDetailBean is called.
     */
    @Override
    protected void initView() {

    }

    /**
     * Must come before setDetailBean for images to load; calling it later does not reload images
     * already skipped.
     */
    public void setListener(ImageLoader imageLoader, FindTeamDetailActivity.DetailActionCallback listener) {
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    /**
     * Single handler for both bound click targets, which are told apart by view id.
     */
    @SingleClick
    @OnClick({R.id.iv_opened_phone, R.id.tv_report_member_count_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_opened_phone:
                // The view can be tapped before setListener has run, so a missing callback just
                // ignores the tap.
                if (listener != null) {
                    listener.onCallPhone();
                }
                break;
            case R.id.tv_report_member_count_more:
                if (listener != null) {
                    listener.onOpenMemberList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the shown bean and rebinds every section in this order; calling it again fully
     * overwrites texts, tags and visibilities, but avatar slots without a user keep whatever image
     * they had.
     */
    public void setDetailBean(FindTeamDetailBean detailBean) {
        this.detailBean = detailBean;
        bindHeaderInfo();
        bindOrganizerInfo();
        bindMemberAvatars();
        bindDescription();
    }

    /**
     * Fills the top card: header picture, status badge, title, dates, address, tags, signed-up
     * count and remaining quota.
     */
    private void bindHeaderInfo() {

        if (detailBean != null) {
            // Only the first resource's path is used as the header picture; the same default
            // mipmap is shown while loading and on failure.
            if (imageLoader != null && detailBean.getResource() != null && detailBean.getResource().size() > 0) {
                //head img
                imageLoader.loadImage(context,
                        ImageConfigImpl.builder().
                                url(detailBean.getResource().get(0).getPath()).
                                errorPic(R.mipmap.icon_img_error_default).
                                placeholder(R.mipmap.icon_img_error_default).
                                imageView(iv_image).
                                build()
                );
            }

            // setBackgroundResource can replace a view's padding with the new drawable's own
            // padding, so the current padding is saved here and put back after the switch.
            int paddingLeft = tv_status.getPaddingLeft();
            int paddingRight = tv_status.getPaddingRight();
            int paddingTop = tv_status.getPaddingTop();
            int paddingBottom = tv_status.getPaddingBottom();
            // Codes 1 to 4 pick a badge colour and text; any other code leaves the previous
            // background and text unchanged.
            switch (detailBean.getStatus_code()) {
                case 1:
                    // Code 1 shows "full" only when the signed-up count exactly equals people_num,
                    // e.g. 20 of 20; 19 of 20 shows "signing up".
                    if (detailBean.getReport_member_count() == detailBean.getPeople_num()) {
                        tv_status.setBackgroundResource(R.drawable.shape_radius_15_right_black);
                        tv_status.setText("人数已满");
                    } else {
                        tv_status.setBackgroundResource(R.drawable.shape_radius_15_right_blue);
                        tv_status.setText("报名中");
                    }
                    break;
                case 2:
                    tv_status.setBackgroundResource(R.drawable.shape_radius_15_right_black);
                    tv_status.setText("报名截止");
                    break;
                case 3:
                    tv_status.setBackgroundResource(R.drawable.shape_radius_15_right_yellow);
                    tv_status.setText("活动中");
                    break;
                case 4:
                    tv_status.setBackgroundResource(R.drawable.shape_radius_15_right_black);
                    tv_status.setText("活动结束");
                    break;
                default:
                    break;
            }
            tv_status.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            tv_title.setText(detailBean.getTitle());//活动标题
            // Start and end are shown as a single range joined by "~", e.g. start "08-01" and end
            // "08-03" give "活动时间：08-01~08-03".
            tv_start_at_end_at.setText("活动时间：" + detailBean.getStart_at() + "~" + detailBean.getEnd_at());//活动时间
            tv_report_end_at.setText("报名截止：" + detailBean.getReport_end_at());//报名截止
            tv_address.setText("活动地址：" + detailBean.getAddress());//活动地址
            // Tag views are filled from the list front; the first three tags are shown and any
            // beyond the third are ignored, e.g. four tags show tags 0, 1 and 2.
            if (detailBean.getTags() == null || detailBean.getTags().size() == 0) {
                tv_tag_1.setVisibility(View.GONE);
                tv_tag_2.setVisibility(View.GONE);
                tv_tag_3.setVisibility(View.GONE);
            } else if (detailBean.getTags().size() == 1) {
                tv_tag_1.setVisibility(View.VISIBLE);
                tv_tag_1.setText(detailBean.getTags().get(0));//活动标签
                tv_tag_2.setVisibility(View.GONE);
                tv_tag_3.setVisibility(View.GONE);
            } else if (detailBean.getTags().size() == 2) {
                tv_tag_1.setVisibility(View.VISIBLE);
                tv_tag_1.setText(detailBean.getTags().get(0));//活动标签
                tv_tag_2.setVisibility(View.VISIBLE);
                tv_tag_2.setText(detailBean.getTags().get(1));//活动标签
                tv_tag_3.setVisibility(View.GONE);
            } else if (detailBean.getTags().size() >= 3) {
                tv_tag_1.setVisibility(View.VISIBLE);
                tv_tag_1.setText(detailBean.getTags().get(0));//活动标签
                tv_tag_2.setVisibility(View.VISIBLE);
                tv_tag_2.setText(detailBean.getTags().get(1));//活动标签
                tv_tag_3.setVisibility(View.VISIBLE);
                tv_tag_3.setText(detailBean.getTags().get(2));//活动标签
            }
        }

        tv_report_member_count.setText(String.valueOf(detailBean.getReport_member_count()));//已报名人数
        // The quota is the result of NumberFormatUtils.sub(people_num, report count), truncated to
        // int before display.
        tv_valid_quota.setText(String.valueOf((int) NumberFormatUtils.sub(detailBean.getPeople_num(), detailBean.getReport_member_count())));//有效名额
    }

    /**
     * Sets only the organizer texts; the vice and phone values get fixed label prefixes.
     */
    private void bindOrganizerInfo() {
        if (detailBean != null) {
            tv_main.setText(detailBean.getMain());
            tv_vice.setText("负责人 " + detailBean.getVice());//负责人
            tv_phone.setText("联系电话 " + detailBean.getPhone());//联系电话
        }
    }

    /**
     * Shows the first members' avatars and the sign-up summary, or hides the section when there is
     * no loader or no member list.
     */
    private void bindMemberAvatars() {
        if (imageLoader != null && detailBean != null && detailBean.getReport_member() != null && detailBean.getReport_member().size() > 0) {
            // Caps the loop at the five avatar slots, e.g. 8 members give max 5, and 3 members
            // give max 3.
            int max = detailBean.getReport_member().size() > 5 ? 5 : detailBean.getReport_member().size();
            FindTeamDetailBean.ReportMemberBean reportMemberBean;
            FindTeamDetailBean.UserBean user;
            for (int i = 0; i < max; i++) {
                reportMemberBean = detailBean.getReport_member().get(i);
                user = reportMemberBean.getUser();
                // A member without a user object is skipped, so its slot is not given a new image,
                // though the visibility step below still shows the slot.
                if (user != null) {
                    loadMemberAvatar(i, user);
                }
            }

            // The ellipsis prefix depends on report_member_count, not on the list size, e.g. a
            // count of 8 gives "…已报名8人" and a count of 3 gives "已报名3人".
            String temp = detailBean.getReport_member_count() > 5 ? "…已报名" : "已报名";
            tv_report_member_count_more.setText(temp + detailBean.getReport_member_count() + "人");//点击展示更多

            // Slots past max are hidden, so 3 members show slots 1 to 3 and hide slots 4 and 5.
            iv_member_avatar_1.setVisibility(max >= 1 ? VISIBLE : GONE);
            iv_member_avatar_2.setVisibility(max >= 2 ? VISIBLE : GONE);
            iv_member_avatar_3.setVisibility(max >= 3 ? VISIBLE : GONE);
            iv_member_avatar_4.setVisibility(max >= 4 ? VISIBLE : GONE);
            iv_member_avatar_5.setVisibility(max >= 5 ? VISIBLE : GONE);

            constraintLayout_3.setVisibility(VISIBLE);
        } else {
            constraintLayout_3.setVisibility(GONE);
        }
    }

    /**
     * Loads the description HTML into the WebView; an empty description only blanks the section
     * title.
     */
    private void bindDescription() {
        if (!TextUtils.isEmpty(detailBean.getDescription())) {

            tv_description_title.setText("活动详情");
            // 支持javascript
            WebSettings settings = web_view.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(false);
            // Text is rendered at 80 percent of the default size, and zooming is turned off
            // together with its on-screen controls.
            settings.setTextZoom(80);
            settings.setBuiltInZoomControls(false);
            // 设置在不支持缩放时 是否显示缩放按钮
            settings.setDisplayZoomControls(false);
            // With a null base URL the page is loaded as inline data; the description is first
            // wrapped by wrapHtml.
            web_view.loadDataWithBaseURL(null, wrapHtml(detailBean.getDescription()), "text/html", "utf-8", null);
        } else {
            tv_description_title.setText("");
        }
    }

    /**
     * The viewport meta fixes the width to the device and disables user scaling; the style
     * stretches every image to full width with auto height and clears all default margins.
     */
    private String wrapHtml(String htmlContent) {
        return "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style>" +
                "</head>" +
                "<body>" +
                htmlContent +
                "</body>" +
                "</html>";
    }


    /**
     * Maps positions 0 to 4 onto the five avatar views in order; any other position matches no
     * view and loads nothing.
     */
    private void loadMemberAvatar(int position, FindTeamDetailBean.UserBean user) {
        ImageView imageView = null;
        if (position == 0) {
            imageView = iv_member_avatar_1;
        } else if (position == 1) {
            imageView = iv_member_avatar_2;
        } else if (position == 2) {
            imageView = iv_member_avatar_3;
        } else if (position == 3) {
            imageView = iv_member_avatar_4;
        } else if (position == 4) {
            imageView = iv_member_avatar_5;
        }
        // Avatars are cropped to circles, with the same default mipmap used as placeholder and
        // error image.
        if (imageView != null) {
            imageLoader.loadImage(context,
                    ImageConfigImpl.builder().
                            url(user.getHead_image_url()).
                            isCircle(true).
                            errorPic(R.mipmap.icon_img_error_default).
                            placeholder(R.mipmap.icon_img_error_default).
                            imageView(imageView).
                            build()
            );
        }
    }
}
