/*
 * When ARouter injects the activity, copies the intent's string extras "lat", "lng" and
 * "region_id" into FindSearchAboutStoreActivity's latitude, longitude and regionId. If an extra is
 * missing, its field stays null, and doSearch passes that null value on as it is.
 */
package com.quataro.langya.mvp.ui.activity.find;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FindSearchAboutStoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FindSearchAboutStoreActivity substitute = (FindSearchAboutStoreActivity)target;
    substitute.latitude = substitute.getIntent().getStringExtra("lat");
    substitute.longitude = substitute.getIntent().getStringExtra("lng");
    substitute.regionId = substitute.getIntent().getStringExtra("region_id");
  }
}
