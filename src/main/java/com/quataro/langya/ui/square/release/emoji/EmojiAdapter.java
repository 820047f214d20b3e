/*
 * Shows each emoji as a cell. The entry with id 0 is drawn as a delete icon with no text.
 */
package com.quataro.langya.ui.square.release.emoji;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quataro.langya.R;
import com.quataro.langya.bean.EmojiBean;

import java.util.List;

/* 表情数据适配器
 */
public class EmojiAdapter extends BaseQuickAdapter<EmojiBean, BaseViewHolder> {
    public EmojiAdapter(List<EmojiBean> data) {
        super(R.layout.layout_emoji_layout_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EmojiBean item) {
        // Id 0 marks the delete key. The else branch clears the background so a recycled cell
        // doesn't keep the delete icon.
        if (item.getId() == 0) {
            helper.setBackgroundRes(R.id.tv_emoji, R.drawable.icon_emoji_delete);
            helper.setText(R.id.tv_emoji, "");
        } else {
            helper.setBackgroundRes(R.id.tv_emoji, 0);
            helper.setText(R.id.tv_emoji, item.getUnicodeInt());
        }
    }
}
