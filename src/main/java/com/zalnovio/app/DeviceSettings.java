/*
 * Returns 2 when the smallest screen width is at least 600dp, otherwise 1.
 */
package com.zalnovio.app;

import android.content.res.Resources;

public class DeviceSettings {
    public static int getDeviceType() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600 ? 2 : 1;
    }
}
