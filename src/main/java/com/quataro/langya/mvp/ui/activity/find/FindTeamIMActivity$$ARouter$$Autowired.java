/*
 * Fills FindTeamIMActivity's route fields from its launching intent's extras "administrator_id",
 * "activity_id" and "title".
 */
package com.quataro.langya.mvp.ui.activity.find;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class FindTeamIMActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FindTeamIMActivity substitute = (FindTeamIMActivity)target;
    // The int extras fall back to the field's current value when the key is absent, while title
    // becomes null in that case.
    substitute.administratorId = substitute.getIntent().getIntExtra("administrator_id", substitute.administratorId);
substitute.activityId = substitute.getIntent().getIntExtra("activity_id", substitute.activityId);
substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
