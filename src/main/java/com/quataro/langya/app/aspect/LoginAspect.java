package com.quataro.langya.app.aspect;

import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserManager;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.simple.eventbus.EventBus;

/**
 * Runs methods marked @LoginRequired only for a signed-in user; otherwise it posts
 * KEY_USER_NEED_LOGIN on the EventBus, which sends the user to sign in. Classes woven with it call
 * aspectOf() for the one instance, as the AspectJ weaver makes them do.
 */
@Aspect
public class LoginAspect {
    private static final LoginAspect INSTANCE = new LoginAspect();

    public static LoginAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    @Pointcut("execution(@com.quataro.langya.app.aspect.LoginRequired * *(..))")
    public void methodAnnotated() {
    }

    @Around("methodAnnotated()")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        if (UserManager.getInstance().isLogin()) {
            return joinPoint.proceed();
        }
        EventBus.getDefault().post(new EventMessage(null, "KEY_USER_NEED_LOGIN"));
        return null;
    }
}
