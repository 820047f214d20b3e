/*
 * Sets RebuildStoreDetailActivity.storeId from the launching intent's "store_id" string extra when
 * ARouter injects the target.
 */
package com.quataro.langya.mvp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RebuildStoreDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RebuildStoreDetailActivity substitute = (RebuildStoreDetailActivity)target;
    // Becomes null when the extra is absent.
    substitute.storeId = substitute.getIntent().getStringExtra("store_id");
  }
}
