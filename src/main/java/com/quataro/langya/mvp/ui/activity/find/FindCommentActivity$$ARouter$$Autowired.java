/*
 * Copies the "find_id" string extra from the Intent that opened a FindCommentActivity into its
 * findId field, so the activity knows which post's comments to show.
 */
package com.quataro.langya.mvp.ui.activity.find;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FindCommentActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FindCommentActivity substitute = (FindCommentActivity)target;
        // getStringExtra gives null when the extra is absent, so findId stays unset unless the
        // launcher supplied a string under "find_id".
        substitute.findId = substitute.getIntent().getStringExtra("find_id");
    }
}
