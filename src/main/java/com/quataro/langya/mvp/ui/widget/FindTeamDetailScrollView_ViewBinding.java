/*
 * Connects FindTeamDetailScrollView's annotated fields and click handler to the views of its
 * inflated layout, using ButterKnife's Utils helpers and Unbinder contract. The constructor looks
 * up every id under a source view and assigns it to the matching field on the target, throwing if
 * an id is missing or has the wrong type. Two of those views also receive debouncing click
 * listeners that call the target's onViewClicked. unbind reverses this once: it clears the target
 * reference, every view field and both listeners.
 */
package com.quataro.langya.mvp.ui.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

/**
 * Holds the binding state for one target so that unbind can undo exactly what the constructor set
 * up.
 */
public class FindTeamDetailScrollView_ViewBinding implements Unbinder {
    /**
     * Bound target; set to null by unbind, which is how a second unbind is detected.
     */
    private FindTeamDetailScrollView target;

    /**
     * Kept only so unbind can remove the phone icon's click listener.
     */
    private View openedPhoneView;
    /**
     * Kept only so unbind can remove the member-count label's click listener.
     */
    private View memberCountMoreView;

    @UiThread
    public FindTeamDetailScrollView_ViewBinding(FindTeamDetailScrollView target) {
        // The target view is itself the root searched for ids, which fits a view that inflates its
        // own layout.
        this(target, target);
    }

    @UiThread
    public FindTeamDetailScrollView_ViewBinding(FindTeamDetailScrollView target, View source) {
        this.target = target;

        View view;
        // Each lookup searches below source; a missing id or a view of another class throws,
        // naming the field in the message.
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_report_member_count = Utils.findRequiredViewAsType(source, R.id.tv_report_member_count, "field 'tv_report_member_count'", TextView.class);
        target.tv_valid_quota = Utils.findRequiredViewAsType(source, R.id.tv_valid_quota, "field 'tv_valid_quota'", TextView.class);
        target.ll_report_info = Utils.findRequiredViewAsType(source, R.id.ll_report_info, "field 'll_report_info'", LinearLayout.class);
        target.tv_tag_1 = Utils.findRequiredViewAsType(source, R.id.tv_tag_1, "field 'tv_tag_1'", TextView.class);
        target.tv_tag_2 = Utils.findRequiredViewAsType(source, R.id.tv_tag_2, "field 'tv_tag_2'", TextView.class);
        target.tv_tag_3 = Utils.findRequiredViewAsType(source, R.id.tv_tag_3, "field 'tv_tag_3'", TextView.class);
        target.tv_start_at_end_at = Utils.findRequiredViewAsType(source, R.id.tv_start_at_end_at, "field 'tv_start_at_end_at'", TextView.class);
        target.tv_report_end_at = Utils.findRequiredViewAsType(source, R.id.tv_report_end_at, "field 'tv_report_end_at'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.constraintLayout_1 = Utils.findRequiredViewAsType(source, R.id.constraintLayout_1, "field 'constraintLayout_1'", ConstraintLayout.class);
        target.tv_opened_title = Utils.findRequiredViewAsType(source, R.id.tv_opened_title, "field 'tv_opened_title'", TextView.class);
        target.iv_main_avatar = Utils.findRequiredViewAsType(source, R.id.iv_main_avatar, "field 'iv_main_avatar'", ImageView.class);
        target.tv_main = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tv_main'", TextView.class);
        target.tv_vice = Utils.findRequiredViewAsType(source, R.id.tv_vice, "field 'tv_vice'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);

        // Found as a plain View first so the same reference can be cast into the field, stored for
        // unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_opened_phone, "field 'iv_opened_phone' and method 'onViewClicked'");
        target.iv_opened_phone = Utils.castView(view, R.id.iv_opened_phone, "field 'iv_opened_phone'", ImageView.class);
        openedPhoneView = view;
        // The debouncing listener drops extra clicks that arrive before its re-enable runs, then
        // passes the view to onViewClicked, which branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.constraintLayout_2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout_2, "field 'constraintLayout_2'", ConstraintLayout.class);
        target.tv_report_member_title = Utils.findRequiredViewAsType(source, R.id.tv_report_member_title, "field 'tv_report_member_title'", TextView.class);
        target.iv_member_avatar_1 = Utils.findRequiredViewAsType(source, R.id.iv_member_avatar_1, "field 'iv_member_avatar_1'", ImageView.class);
        target.iv_member_avatar_2 = Utils.findRequiredViewAsType(source, R.id.iv_member_avatar_2, "field 'iv_member_avatar_2'", ImageView.class);
        target.iv_member_avatar_3 = Utils.findRequiredViewAsType(source, R.id.iv_member_avatar_3, "field 'iv_member_avatar_3'", ImageView.class);
        target.iv_member_avatar_4 = Utils.findRequiredViewAsType(source, R.id.iv_member_avatar_4, "field 'iv_member_avatar_4'", ImageView.class);
        target.iv_member_avatar_5 = Utils.findRequiredViewAsType(source, R.id.iv_member_avatar_5, "field 'iv_member_avatar_5'", ImageView.class);

        // The member-count label gets the same pattern as the phone icon: field assignment, saved
        // reference and debounced forwarding to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_report_member_count_more, "field 'tv_report_member_count_more' and method 'onViewClicked'");
        target.tv_report_member_count_more = Utils.castView(view, R.id.tv_report_member_count_more, "field 'tv_report_member_count_more'", TextView.class);
        memberCountMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.constraintLayout_3 = Utils.findRequiredViewAsType(source, R.id.constraintLayout_3, "field 'constraintLayout_3'", ConstraintLayout.class);
        target.tv_description_title = Utils.findRequiredViewAsType(source, R.id.tv_description_title, "field 'tv_description_title'", TextView.class);
        // Every bound view must be in the layout, including ones the target never writes to, or
        // construction fails.
        target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindTeamDetailScrollView target = this.target;
        // A second call fails here rather than clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes this binder unusable from now on, even though the view
        // fields are still cleared below.
        this.target = null;

        target.iv_image = null;
        target.tv_status = null;
        target.tv_title = null;
        target.tv_report_member_count = null;
        target.tv_valid_quota = null;
        target.ll_report_info = null;
        target.tv_tag_1 = null;
        target.tv_tag_2 = null;
        target.tv_tag_3 = null;
        target.tv_start_at_end_at = null;
        target.tv_report_end_at = null;
        target.tv_address = null;
        target.constraintLayout_1 = null;
        target.tv_opened_title = null;
        target.iv_main_avatar = null;
        target.tv_main = null;
        target.tv_vice = null;
        target.tv_phone = null;
        target.iv_opened_phone = null;
        target.constraintLayout_2 = null;
        target.tv_report_member_title = null;
        target.iv_member_avatar_1 = null;
        target.iv_member_avatar_2 = null;
        target.iv_member_avatar_3 = null;
        target.iv_member_avatar_4 = null;
        target.iv_member_avatar_5 = null;
        target.tv_report_member_count_more = null;
        target.constraintLayout_3 = null;
        target.tv_description_title = null;
        target.web_view = null;

        // Listeners are removed after the fields are cleared; the saved references still point at
        // the views, so the clicks stop calling into the target.
        openedPhoneView.setOnClickListener(null);
        openedPhoneView = null;
        memberCountMoreView.setOnClickListener(null);
        memberCountMoreView = null;
    }
}
