/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: makes one instance of each class that
 * the application's meta-data names with the value "ConfigModule".
 */
package com.jess.arms.integration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public final class ManifestParser {
    private static final String MODULE_VALUE = "ConfigModule";

    private final Context context;

    public ManifestParser(Context context) {
        this.context = context;
    }

    public List<ConfigModule> parse() {
        List<ConfigModule> modules = new ArrayList<>();
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse ConfigModule", e);
        }
        if (appInfo.metaData != null) {
            for (String key : appInfo.metaData.keySet()) {
                if (MODULE_VALUE.equals(appInfo.metaData.get(key))) {
                    modules.add(parseModule(key));
                }
            }
        }
        return modules;
    }

    private static ConfigModule parseModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find ConfigModule implementation " + className, e);
        }
        // The type is checked before any instance is made, so a named class that is not a
        // ConfigModule never has its constructor run here, unlike MVPArms, which makes the
        // instance first and then checks it.
        if (!ConfigModule.class.isAssignableFrom(clazz)) {
            throw new RuntimeException(className + " does not implement " + ConfigModule.class.getName());
        }
        try {
            return (ConfigModule) clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException e) {
            throw new RuntimeException("Unable to instantiate ConfigModule implementation for " + clazz, e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Unable to instantiate ConfigModule implementation for " + clazz, e.getCause());
        }
    }
}
