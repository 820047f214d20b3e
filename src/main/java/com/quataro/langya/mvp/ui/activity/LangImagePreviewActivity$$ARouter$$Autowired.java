/*
 * Copies the store_id intent extra into LangImagePreviewActivity.storeId when inject is handed
 * that activity; a missing extra leaves the field null.
 */
package com.quataro.langya.mvp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LangImagePreviewActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast fails for any other target type.
        LangImagePreviewActivity t = (LangImagePreviewActivity) target;
        t.storeId = t.getIntent().getStringExtra("store_id");
    }
}
