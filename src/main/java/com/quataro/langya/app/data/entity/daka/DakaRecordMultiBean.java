package com.quataro.langya.app.data.entity.daka;

import com.chad.library.adapter.base.entity.c_2;

public class DakaRecordMultiBean implements c_2 {
    @Override
    public int getItemType() {
        return 100;
    }
}
