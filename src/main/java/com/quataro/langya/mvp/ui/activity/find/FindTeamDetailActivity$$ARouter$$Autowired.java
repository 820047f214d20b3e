/*
 * When ARouter injects the activity, reads the int extra "activity_id" into
 * FindTeamDetailActivity.activityId. The field's current value is the default, so if the extra is
 * missing, activityId keeps its prior value, which is 0 unless it was set earlier.
 */
package com.quataro.langya.mvp.ui.activity.find;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class FindTeamDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FindTeamDetailActivity substitute = (FindTeamDetailActivity)target;
    substitute.activityId = substitute.getIntent().getIntExtra("activity_id", substitute.activityId);
  }
}
