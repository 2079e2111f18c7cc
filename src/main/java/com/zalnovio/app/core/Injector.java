/*
 * Process-wide registry mapping a class to one implementation object: register stores it and
 * inject returns it cast to that type.
 */
package com.zalnovio.app.core;

import java.util.HashMap;

public class Injector {
    private static Injector mInstance = new Injector();
    private final HashMap<Class<?>, Object> mImplementations = new HashMap<Class<?>, Object>();

    public static Injector getInstance() {
        return mInstance;
    }

    public <T> void register(Class<T> type, T implementation) {
        mImplementations.put(type, implementation);
    }

    public <T> T inject(Class<T> type) {
        // A type never registered gives null; registering a class again replaces the earlier
        // object.
        return type.cast(mImplementations.get(type));
    }
}
