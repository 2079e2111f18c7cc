/*
 * Keeps a per-install device identifier in shared preferences, and offers thin wrappers over
 * android.util.Log.
 */
package com.zalnovio.app;

import com.zalnovio.app.core.PreferencesWrapper;

import java.util.UUID;

public class Utils {
    public static String getDeviceUDID() {
        String udid = PreferencesWrapper.getStringValue("device_udid");
        // The first call generates a random UUID and commits it synchronously, so later calls,
        // even after a restart, return the same value.
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            PreferencesWrapper.saveString("device_udid", udid, true);
        }
        return udid;
    }

    public static class Log {
        public static void w(String tag, String message) {
            android.util.Log.w(tag, message);
        }

        public static void i(String tag, String message) {
            android.util.Log.i(tag, message);
        }
    }
}
