/*
 * Fills a DakaSuccessActivity's sign_in_id field from the "sign_in_id" string extra of its launch
 * intent when ARouter injects it. The field stays null if the intent carries no such extra.
 */
package com.quataro.langya.mvp.ui.activity.daka;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DakaSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DakaSuccessActivity substitute = (DakaSuccessActivity)target;
    substitute.sign_in_id = substitute.getIntent().getStringExtra("sign_in_id");
  }
}
