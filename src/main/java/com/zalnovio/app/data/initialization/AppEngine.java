/*
 * Gives the package name as the app ID and the installed versionName as the version; getInstance
 * builds a new instance on each call.
 */
package com.zalnovio.app.data.initialization;

import android.content.pm.PackageManager;

import com.zalnovio.app.App;

public class AppEngine {
    public static AppEngine getInstance() {
        return new AppEngine();
    }

    public String getAppId() {
        return App.getInstance().getPackageName();
    }

    public String getAppVersion() throws PackageManager.NameNotFoundException {
        return App.getInstance().getPackageManager().getPackageInfo(getAppId(), 0).versionName;
    }
}
