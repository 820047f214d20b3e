/*
 * Fills FindTeamMemberListActivity's administratorId, activityId and fromType from the int extras
 * of its launching intent.
 */
package com.quataro.langya.mvp.ui.activity.find;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class FindTeamMemberListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FindTeamMemberListActivity substitute = (FindTeamMemberListActivity)target;
    substitute.administratorId = substitute.getIntent().getIntExtra("administrator_id", substitute.administratorId);
substitute.activityId = substitute.getIntent().getIntExtra("activity_id", substitute.activityId);
// A missing "from" extra leaves fromType at its current value, which is initially 0. That value
// matches neither SourceType, so no adapter gets attached.
substitute.fromType = substitute.getIntent().getIntExtra("from", substitute.fromType);
  }
}
