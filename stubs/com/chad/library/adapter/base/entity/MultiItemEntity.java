/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.github.CymChad:BaseRecyclerViewAdapterHelper),
 * not served: only 3.x/4.x are, with another API. An item that tells BaseMultiItemQuickAdapter its type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type of this item; BaseMultiItemQuickAdapter maps it to a layout (addItemType). */
    int getItemType();
}
