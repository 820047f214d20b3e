/*
 * Copies the "store_id" string extra from the launching intent into StoreDetailActivity.storeId
 * when the router's injector calls inject with that activity.
 */
package com.quataro.langya.mvp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StoreDetailActivity$$ARouter$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StoreDetailActivity substitute = (StoreDetailActivity)target;
    // Leaves storeId null when the intent has no such extra, and getStoreId then returns null.
    substitute.storeId = substitute.getIntent().getStringExtra("store_id");
  }
}
