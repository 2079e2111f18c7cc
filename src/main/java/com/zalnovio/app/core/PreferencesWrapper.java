/*
 * Reads and writes strings in the app's default SharedPreferences, fetched through
 * App.getInstance() on each call, so it needs App.onCreate to have run.
 */
package com.zalnovio.app.core;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalnovio.app.App;

public class PreferencesWrapper {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    public static String getStringValue(String key) {
        // A missing key gives null, which Utils.getDeviceUDID treats as a first run.
        return getPreferences().getString(key, null);
    }

    public static void saveString(String key, String value, boolean commitNow) {
        SharedPreferences.Editor editor = getPreferences().edit().putString(key, value);
        // commit writes synchronously before returning; apply queues the disk write and returns at
        // once.
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
