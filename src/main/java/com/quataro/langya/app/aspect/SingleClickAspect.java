package com.quataro.langya.app.aspect;

import com.quataro.uilibs.utils.ClickUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Drops fast repeated clicks on methods marked @SingleClick. Classes woven with it call
 * aspectOf() for the one instance, as the AspectJ weaver makes them do.
 */
@Aspect
public class SingleClickAspect {
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    @Pointcut("execution(@com.quataro.langya.app.aspect.SingleClick * *(..))")
    public void methodAnnotated() {
    }

    /** Runs the click handler unless the click came too soon after the last one. */
    @Around("methodAnnotated()")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        if (ClickUtils.isFastClick()) {
            return null;
        }
        return joinPoint.proceed();
    }
}
