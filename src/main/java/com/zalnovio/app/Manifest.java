/*
 * Holds permission name strings under the application's package prefix, as nested constants that
 * other code can reference instead of repeating the literal text.
 */
package com.zalnovio.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zalnovio.app_1ee4eba62d4042dcb81c3025d781a6c5.app.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.zalnovio.app_1ee4eba62d4042dcb81c3025d781a6c5.app.permission.MAPS_RECEIVE";
        public static final String RECEIVE_ADM_MESSAGE = "com.zalnovio.app_1ee4eba62d4042dcb81c3025d781a6c5.app.permission.RECEIVE_ADM_MESSAGE";
    }
}
