/*
 * Drives the search page as one list of four row types: a title with a clear-history button (1), a
 * history block with a nested flow of keyword tags (2), a store result with the keyword
 * highlighted (3), and a block hosting the shared hot-search grid (4). The owner hands in the grid
 * layout, hot adapter and history listener through setLayoutAndAdapters, and the keyword through
 * setKeyword. convert reads these fields at bind time, so rows bound before those calls lack them.
 */
package com.quataro.langya.mvp.ui.adapter;

import android.os.Build;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.SearchBean;
import com.quataro.langya.app.data.entity.SearchHistoryBean;
import com.quataro.uilibs.flowlayout.FlowLayoutManager;
import com.quataro.uilibs.utils.DistanceFormatUtils;

import java.util.List;
import java.util.regex.Pattern;

public class SearchMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Set by setLayoutAndAdapters; while this or hotSearchAdapter is null, type 4 rows bind
     * nothing.
     */
    private GridLayoutManager gridLayoutManager;
    private HotSearchAdapter hotSearchAdapter;
    private FlowSearchHistoryAdapter.OnHistoryClickListener historyClickListener;

    public SearchMultiAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(1, R.layout.item_layout_for_home_search_title);
        addItemType(2, R.layout.item_layout_for_home_search_content_history_recy);
        addItemType(3, R.layout.item_layout_for_home_search_content_result);
        addItemType(4, R.layout.item_layout_for_home_search_content_hot_recy);
    }

    //关键词
    private String keyword = "";

    /**
     * html高亮搜索关键词
     */
    public CharSequence highlightKeyword(String text) {
        if (!TextUtils.isEmpty(text)
                && !TextUtils.isEmpty(keyword)
                && text.contains(keyword)) {
            // Limit -1 keeps trailing empty pieces, so a keyword at the very end still yields a
            // final piece; quoting makes regex characters in the keyword match literally.
            final String[] split = text.split(Pattern.quote(keyword), -1);
            final String key = keyword;
            // Keyword and pieces are HTML-encoded because the result is parsed by Html.fromHtml,
            // so a character such as < in a name is shown rather than read as markup.
            final String blue = "<font color=\"#1FA2FF\">" + TextUtils.htmlEncode(key) + "</font>";
            // A leading empty piece is skipped in the loop, so a keyword at the start is emitted
            // here instead; for text ax and keyword a, the pieces "" and x give blue, x, blue.
            String after = text.startsWith(key) ? blue : "";
            // For text xay and keyword a, the pieces x and y build x, blue, y, blue.
            for (int i = 0; i < split.length; i++) {
                if (i > 0 || !TextUtils.isEmpty(split[i])) {
                    after += TextUtils.htmlEncode(split[i]);
                    after += blue;
                }
            }
            // The trailing blue after the last piece is always cut, leaving x, blue, y in that
            // example. The last piece always adds a blue, so there is always one to find.
            if (after.endsWith(blue)) {
                //去掉尾部多余的blue
                after = after.substring(0, after.lastIndexOf(blue));
            }
            // Android N and later use the flag overload in legacy mode; earlier versions only have
            // the one-argument form.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Html.fromHtml(after, Html.FROM_HTML_MODE_LEGACY)
                    : Html.fromHtml(after);
        }
        // Empty text, an empty or null keyword, or no match returns the text unchanged and
        // unstyled.
        return text;
    }

    public void setLayoutAndAdapters(GridLayoutManager gridLayoutManager, HotSearchAdapter hotSearchAdapter, FlowSearchHistoryAdapter.OnHistoryClickListener listener){
        this.gridLayoutManager = gridLayoutManager;
        this.hotSearchAdapter = hotSearchAdapter;
        this.historyClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        switch (helper.getItemViewType()) {

            case 2:
                // Type 2 items are cast to SearchHistoryBean and type 3 items to SearchBean, so
                // the data must use those classes for those view types.
                final SearchHistoryBean searchHistoryBean = (SearchHistoryBean) item;

                final RecyclerView recyclerView = helper.getView(R.id.recyclerview_lab);
                // A fresh flow layout manager and tag adapter are built on every bind of this row,
                // fed the bean's keyword list.
                FlowLayoutManager mFlowLayoutManager = new FlowLayoutManager();
                recyclerView.setLayoutManager(mFlowLayoutManager);
                FlowSearchHistoryAdapter flowTagAdapter = new FlowSearchHistoryAdapter(searchHistoryBean.getData(), mContext);
                recyclerView.setAdapter(flowTagAdapter);

                if (historyClickListener != null)
                    flowTagAdapter.setListener(historyClickListener);
                break;

            case 3:
                final SearchBean searchBean = (SearchBean) item;

                String sTypeText = "";
                // Only the first category's name, read through getNameX, is shown; without
                // categories the text starts with the price part.
                if (searchBean.getCategory() != null && searchBean.getCategory().size() > 0) {
                    sTypeText = searchBean.getCategory().get(0).getNameX();
                }

                //人均消费
                String avgPriceText = TextUtils.isEmpty(searchBean.getAvg_amount()) ?
                        ""
                        :
                        " 人均" + searchBean.getAvg_amount() + "元";

                helper
                        .setText(R.id.tv_name, highlightKeyword(searchBean.getName()))
                        .setText(R.id.tv_daka_num, "已有" + searchBean.getSign_count() + "人打卡")
                        .setText(R.id.tv_category_name_avg_amount, sTypeText + avgPriceText)
                        .setText(R.id.tv_distance, DistanceFormatUtils.formatDistance(searchBean.getDistance()))
                        .addOnClickListener(R.id.cl_store);
                break;

            case 4:
                // The same manager and adapter instances are attached each time this row binds,
                // and notifyDataSetChanged then redraws the grid from whatever the hot adapter
                // currently holds.
                if (gridLayoutManager != null && hotSearchAdapter != null) {
                    //获取RecyclerView
                    RecyclerView recyclerViewHot = helper.getView(R.id.recyclerview_hot);
                    //给RecyclerView设置布局管理器
                    recyclerViewHot.setLayoutManager(gridLayoutManager);
                    //给RecyclerView设置适配器
                    recyclerViewHot.setAdapter(hotSearchAdapter);

                    //通知数据改变
                    hotSearchAdapter.notifyDataSetChanged();

                }
                break;

            case 1:
                // Clear-history taps reach the item-child click listener that the owner registers
                // on this adapter.
                helper.addOnClickListener(R.id.iv_clear_history);
                break;
        }
    }


    /**
     * A null or empty keyword turns highlighting off; a new value affects only rows bound
     * afterwards.
     */
    public void setKeyword(String text) {
        this.keyword = text;
    }
}
