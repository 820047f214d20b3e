/*
 * Sets the fragment's view fields to the views with matching ids in the inflated layout and clears
 * them again on unbind, as Butter Knife does for @BindView fields. Each lookup is required, so a
 * missing or wrongly typed view fails at bind time and the error names the quoted field.
 */
package com.quataro.langya.ui.message.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quataro.langya.R;
import com.quataro.langya.ui.message.conversation.ConversationInputPanel;
import com.quataro.langya.utils.widget.InputAwareLayout;

public class ConversationFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; null means the bindings were
     * already cleared.
     */
    private ConversationFragment target;

    public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
        this.target = target;


        target.rootLinearLayout = Utils.findRequiredViewAsType(source, R.id.rootLinearLayout, "field 'rootLinearLayout'", InputAwareLayout.class);
        target.inputPanel = Utils.findRequiredViewAsType(source, R.id.inputPanelFrameLayout, "field 'inputPanel'", ConversationInputPanel.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.msgRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
        target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
        target.iv_online_offline = Utils.findRequiredViewAsType(source, R.id.iv_online_identification, "field 'iv_online_offline'", ImageView.class);
        target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
        target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConversationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so a second unbind throws
        // instead of running again.
        this.target = null;

        target.rootLinearLayout = null;
        target.inputPanel = null;
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.iv_left = null;
        target.txt_name = null;
        target.iv_online_offline = null;
        target.txt_status = null;
        target.ll_status = null;
    }
}
