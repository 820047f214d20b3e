/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: the Dagger scope of a screen's
 * component, one instance per fragment.
 */
package com.jess.arms.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

@Scope
@Documented
@Retention(RUNTIME)
public @interface FragmentScope {
}
