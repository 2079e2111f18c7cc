/*
 * Android application class that, on process start, stores itself for static access, registers the
 * HTTP service implementation, then reports the user login.
 */
package com.zalnovio.app;

import android.app.Application;

import com.zalnovio.app.core.Injector;
import com.zalnovio.app.core.services.IServices;
import com.zalnovio.app.core.services.Services;
import com.zalnovio.app.data.initialization.ReportUserLogin;

public class App extends Application {
    private static App mInstance;

    public static App getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because PreferencesWrapper, Services and AppEngine reach their context
        // through getInstance(), which is null until now.
        mInstance = this;
        Injector.getInstance().register(IServices.class, new Services());
        ReportUserLogin.getInstance(this).notifyLogin();
    }
}
