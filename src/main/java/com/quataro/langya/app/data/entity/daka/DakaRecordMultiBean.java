/*
 * Carries no data; it only reports the fixed item type 100 to multi-type list adapters.
 */
package com.quataro.langya.app.data.entity.daka;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DakaRecordMultiBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 100;
    }
}
