/*
 * Fills FindDetailActivity's findId and sort from the Intent that opened it when inject is called.
 * findId is read as an int extra and sort as a string extra.
 */
package com.quataro.langya.mvp.ui.activity.find;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FindDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FindDetailActivity substitute = (FindDetailActivity)target;
        // The field's current value is the default. If "find_id" is missing or is not an int,
        // findId keeps its value, which is 0 for an int field that has not been set.
        substitute.findId = substitute.getIntent().getIntExtra("find_id", substitute.findId);
        // sort becomes null when the Intent has no "sort" string.
        substitute.sort = substitute.getIntent().getStringExtra("sort");
    }
}
