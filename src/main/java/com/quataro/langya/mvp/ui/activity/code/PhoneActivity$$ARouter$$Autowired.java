/*
 * Copies extras from the launching Intent into a PhoneActivity's fields during ARouter injection.
 * It reads four keys and no phone. bType keeps its current value when the extra is absent, and a
 * missing string extra sets its field to null.
 */
package com.quataro.langya.mvp.ui.activity.code;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhoneActivity substitute = (PhoneActivity)target;
    substitute.bType = substitute.getIntent().getIntExtra("bType", substitute.bType);
    substitute.openid = substitute.getIntent().getStringExtra("openid");
    substitute.source = substitute.getIntent().getStringExtra("source");
    // The "code_type" key matches the name in the field's annotation, and PhoneActivity forwards
    // it under the same key.
    substitute.codeType = substitute.getIntent().getStringExtra("code_type");
  }
}
