/*
 * Click handler for the report row's "see all" control. It sets the owning multi adapter's
 * expanded flag, hides the control and lifts the text's line limit. Because the flag stays set,
 * later binds of that row take the expanded branch instead of collapsing to five lines.
 */
package com.quataro.langya.mvp.ui.adapter.rebuildstore;

import android.view.View;
import android.widget.TextView;

import com.quataro.langya.app.aspect.SingleClick;

class ExpandClickListener implements View.OnClickListener {
    private final RebuildStoreDetailMultiAdapter multiAdapter;
    private final View seeAll;
    private final TextView content;

    ExpandClickListener(RebuildStoreDetailMultiAdapter multiAdapter, View seeAll, TextView content) {
        this.multiAdapter = multiAdapter;
        this.seeAll = seeAll;
        this.content = content;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        multiAdapter.expanded = true;
        seeAll.setVisibility(View.GONE);
        content.setMaxLines(Integer.MAX_VALUE);
    }
}
