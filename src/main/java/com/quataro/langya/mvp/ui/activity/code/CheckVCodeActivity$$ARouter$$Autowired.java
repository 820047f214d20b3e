/*
 * Copies extras from the launching Intent into a CheckVCodeActivity's fields when ARouter
 * injection runs. It reads five keys. bType falls back to its current value when its extra is
 * absent, while each string field is set to null when its extra is missing.
 */
package com.quataro.langya.mvp.ui.activity.code;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CheckVCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckVCodeActivity substitute = (CheckVCodeActivity)target;
    // The fallback is the field's own current value, so an Intent without "bType" leaves an unset
    // int at 0.
    substitute.bType = substitute.getIntent().getIntExtra("bType", substitute.bType);
    substitute.openid = substitute.getIntent().getStringExtra("openid");
    substitute.source = substitute.getIntent().getStringExtra("source");
    // The key "code_type" differs from the field name and matches the name given in the field's
    // @Autowired annotation.
    substitute.codeType = substitute.getIntent().getStringExtra("code_type");
    substitute.phone = substitute.getIntent().getStringExtra("phone");
  }
}
