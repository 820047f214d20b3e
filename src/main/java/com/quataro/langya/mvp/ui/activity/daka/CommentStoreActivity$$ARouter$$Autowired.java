/*
 * Copies the launching intent's "sign_in_id" string extra into CommentStoreActivity's signInId
 * when ARouter injects the activity. It also fetches the router's SerializationService.
 */
package com.quataro.langya.mvp.ui.activity.daka;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentStoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentStoreActivity substitute = (CommentStoreActivity)target;
    // getStringExtra returns null when the extra is absent, so signInId may be null afterwards.
    substitute.signInId = substitute.getIntent().getStringExtra("sign_in_id");
  }
}
