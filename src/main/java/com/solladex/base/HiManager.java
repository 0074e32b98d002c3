package com.solladex.base;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the managers. Each manager class has one instance per application, made on first use.
 */
public class HiManager {
    private static final Map<Class<?>, HiManager> beans = new HashMap<>();
    private static Context beansContext;
    protected Context mContext;

    /**
     * Returns the one instance of the class, bound to the running application. A new application
     * (as in a new test) starts with new instances.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getBean(Class<T> clazz) {
        if (beansContext != HiApplication.instance) {
            beans.clear();
            beansContext = HiApplication.instance;
        }
        HiManager bean = beans.get(clazz);
        if (bean == null) {
            try {
                bean = (HiManager) clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            bean.mContext = HiApplication.instance;
            beans.put(clazz, bean);
        }
        return (T) bean;
    }
}
