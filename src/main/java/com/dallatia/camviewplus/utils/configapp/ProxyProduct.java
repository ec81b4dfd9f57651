/*
 * InvocationHandler for a java.lang.reflect.Proxy around one AppProduct.
 */
package com.dallatia.camviewplus.utils.configapp;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Passes each call on to the product it wraps.
 */
public class ProxyProduct implements InvocationHandler {
    private final AppProduct target;

    public ProxyProduct(AppProduct target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Runs the called method on the target with the same arguments; an exception from the
        // target arrives wrapped in InvocationTargetException.
        return method.invoke(target, args);
    }
}
