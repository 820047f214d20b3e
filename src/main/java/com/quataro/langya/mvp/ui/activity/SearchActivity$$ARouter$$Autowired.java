/*
 * Fills SearchActivity's latitude, longitude and regionId fields from the "lat", "lng" and
 * "region_id" string extras of the Intent that launched it.
 */
package com.quataro.langya.mvp.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
	private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    // If an extra is missing, getStringExtra returns null, so the matching field stays null and is
    // later passed to the search as null.
    substitute.latitude = substitute.getIntent().getStringExtra("lat");
    substitute.longitude = substitute.getIntent().getStringExtra("lng");
    substitute.regionId = substitute.getIntent().getStringExtra("region_id");
  }
}
