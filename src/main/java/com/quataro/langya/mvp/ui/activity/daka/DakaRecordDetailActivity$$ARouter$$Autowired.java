/*
 * Fills DakaRecordDetailActivity's recordBean by reading the "dataBean" intent extra as a string.
 * It then parses that string into a DakaRecordListBean through the router's SerializationService.
 */
package com.quataro.langya.mvp.ui.activity.daka;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.app.data.entity.daka.DakaRecordListBean;

public class DakaRecordDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DakaRecordDetailActivity substitute = (DakaRecordDetailActivity)target;
    // When no SerializationService is registered, recordBean is left unset and only an error is
    // logged, so getRecordBean returns null.
    if (serializationService != null) {
      substitute.recordBean = serializationService.parseObject(substitute.getIntent().getStringExtra("dataBean"), new TypeWrapper<DakaRecordListBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'dataBean' in class 'DakaRecordDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
