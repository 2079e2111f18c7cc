/*
 * Robolectric tests that start the app against a local UmsServer and check the login record it
 * keeps: push token, stored registration_id, app version and device type.
 */
package com.zalnovio.app;

import static org.junit.Assert.*;

import com.google.common.util.concurrent.MoreExecutors;
import com.zalnovio.app.core.PreferencesWrapper;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;

import ums.UmsServer;

// Each test sets the push token, then starts the app.
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppTest {
    private UmsServer mUms;

    @Before
    public void startUms() throws Exception {
        mUms = new UmsServer(8089); // UMS_USER_POST's port
        // Running doInBackground on the test thread finishes the HTTP post before onPostExecute is
        // queued on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
    }

    @After
    public void stopUms() {
        mUms.mServer.stop(0);
    }

    private JSONObject startApp() {
        // With lazy loading, this first call creates App and runs onCreate.
        RuntimeEnvironment.getApplication();
        // Runs the queued onPostExecute, so logs and preferences are updated before the
        // assertions.
        ShadowLooper.idleMainLooper();
        return mUms.mRecords.get(Utils.getDeviceUDID());
    }

    @Test
    public void startsAndReportsLoginWithToken() throws Exception {
        // Keeps any fcm.token given on the command line, otherwise token-1.
        System.setProperty("fcm.token", System.getProperty("fcm.token", "token-1"));
        JSONObject record = startApp();
        // Each permission in the app's Manifest class must be known, or getPermissionInfo throws
        // NameNotFoundException.
        for (Field name : Manifest.permission.class.getFields()) {
            App.getInstance().getPackageManager().getPermissionInfo((String) name.get(null), 0);
        }
        assertTrue(ShadowLog.getLogsForTag("ReportUserLogin").toString().contains("ID Success"));
        assertEquals(System.getProperty("fcm.token"), record.get("pushId"));
        assertEquals(record.get("pushId"), PreferencesWrapper.getStringValue("registration_id"));
        assertEquals("1.0", record.get("appVersion"));
        assertEquals(1, record.get("deviceTypeId"));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void reportsTabletWithNoTokenWhenRegistrationFails() throws Exception {
        System.clearProperty("fcm.token");
        JSONObject record = startApp();
        assertEquals(2, record.get("deviceTypeId"));
        assertTrue(record.isNull("pushId"));
        assertNull(PreferencesWrapper.getStringValue("registration_id"));
    }

    @Test
    public void logsFailWhenUmsIsDown() {
        // The connection is refused, so Services reports the exception through fail.
        mUms.mServer.stop(0);
        startApp();
        assertTrue(ShadowLog.getLogsForTag("ReportUserLogin").toString()
                .contains("Send Device Registration ID Fail"));
    }
}
