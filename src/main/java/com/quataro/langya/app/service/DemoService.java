/*
 * Empty service subclass whose init hook does nothing when called.
 */
package com.quataro.langya.app.service;

import com.jess.arms.base.BaseService;

public class DemoService extends BaseService {

    @Override
    public void init() {
    }

}
