/*
 * Reports a device login to a server. It first asks Firebase Instance ID for a push token
 * asynchronously and saves any token it gets to preferences. It then posts a JSON body describing
 * the device, app and token to the "UMS_USER_POST" service. A failed token fetch still sends the
 * post, with pushId set to JSON null. notifyLogin builds the listener that connects the token
 * callback to the post, and the post's outcome is only logged.
 */
package com.zalnovio.app.data.initialization;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.zalnovio.app.DeviceSettings;
import com.zalnovio.app.Utils;
import com.zalnovio.app.core.Injector;
import com.zalnovio.app.core.PreferencesWrapper;
import com.zalnovio.app.core.services.CallBack;
import com.zalnovio.app.core.services.IServices;
import com.zalnovio.app.gcm.GCMListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ReportUserLogin {
    private static String TAG = "ReportUserLogin";
    private static ReportUserLogin mInstance = null;
    private Context mContext;

    private static final String PARAM_PUSH_PROVIDER_ID_KEY = "pushProviderId";
    private static final String PARAM_OS_VERSION_KEY = "osVersion";
    private static final String PARAM_DEVICE_LOCALE_KEY = "deviceLocale";
    private static final String PARAM_DEVICE_ID_KEY = "deviceId";
    private static final String PARAM_DEVICE_TYPE_ID_KEY = "deviceTypeId";
    private static final String PARAM_PUSH_ID_KEY = "pushId";
    private static final String PARAM_APP_ID_KEY = "appId";
    private static final String PARAM_APP_VERSION_KEY = "appVersion";
    // Push provider IDs sent to the server
    private static final int PROVIDER_ID_GCM = 1;
    private static final int PROVIDER_ID_ADM = 2;
    private static final int PROVIDER_ID_FCM = 3;

    /**
     * Lazily creates one shared instance; once it exists, the context passed on later calls is
     * ignored.
     */
    public static ReportUserLogin getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ReportUserLogin(context);
        }

        return mInstance;
    }

    private ReportUserLogin(Context context) {
        mContext = context;
    }

    /**
     * Returns at once; the post happens later, from the Firebase completion callback, whether the
     * token fetch succeeds or fails.
     */
    public void notifyLogin() {

        GCMListener listener = new GCMListener() {

            @Override
            public void registerSuccess(String registrationId) {
                // The token is saved before posting, so preferences hold it even if the post
                // itself fails.
                storeRegistrationId(registrationId);
                sendUmsUserPost(registrationId);
            }

            @Override
            public void registerFail() {
                Utils.Log.w(TAG, "Push registration failed");
                // Passing null makes sendUmsUserPost write pushId as JSON null rather than leaving
                // the key out.
                sendUmsUserPost(null);
            }

            @Override
            public void unregisterSuccess() {
                // Not implemented
            }

            @Override
            public void unregisterFail() {
                // Not implemented
            }
        };

        registerPushNotification(listener);
    }

    /**
     * Reads the same "registration_id" preference key that storeRegistrationId writes.
     */
    private String getRegistrationId() {
        return PreferencesWrapper.getStringValue("registration_id");
    }

    private void storeRegistrationId(String registrationId) {
        PreferencesWrapper.saveString("registration_id", registrationId, true);
    }

    private void registerPushNotification(final GCMListener listener) {

        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // On failure the registerFail path runs, so the login is still reported,
                        // just without a token.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            listener.registerFail();
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        Log.i(TAG, "push token: " + token);
                        listener.registerSuccess(token);
                    }
                });
    }

    private void sendUmsUserPost(final String registrationId) {
        JSONObject postDataJson = new JSONObject();
        // If any put throws, filling stops at that key; keys added before it stay in the object,
        // and later ones are skipped.
        try {
            postDataJson.put(PARAM_DEVICE_ID_KEY, Utils.getDeviceUDID());
            // TextUtils.isEmpty treats both null and "" as no token; for example registerFail's
            // null becomes "pushId": null in the body.
            if (TextUtils.isEmpty(registrationId)) {
                postDataJson.put(PARAM_PUSH_ID_KEY, JSONObject.NULL);
            } else {
                postDataJson.put(PARAM_PUSH_ID_KEY, registrationId);
            }
            postDataJson.put(PARAM_OS_VERSION_KEY, Build.VERSION.INCREMENTAL);
            // getISO3Language gives a three-letter code, e.g. "eng" for English rather than "en".
            postDataJson.put(PARAM_DEVICE_LOCALE_KEY, Locale.getDefault().getISO3Language());
            postDataJson.put(PARAM_DEVICE_TYPE_ID_KEY, DeviceSettings.getDeviceType());
            postDataJson.put(PARAM_APP_ID_KEY, AppEngine.getInstance().getAppId());
            postDataJson.put(PARAM_APP_VERSION_KEY, AppEngine.getInstance().getAppVersion());

            // The provider id sent is 3 (FCM) on both the success and failure paths.
            postDataJson.put(PARAM_PUSH_PROVIDER_ID_KEY, PROVIDER_ID_FCM);
        } catch (Exception e1) {
            // Ignored; whatever was filled in is sent
        }

        // Starting from an empty BasicHttpEntity means that, if UTF-8 were rejected, an entity
        // with no body is still passed on.
        HttpEntity entity = new BasicHttpEntity();
        try {
            entity = new StringEntity(postDataJson.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Basic http entity would be used instead
        }
        final HashMap<String, Object> postParams = new HashMap<String, Object>();
        // The body travels inside the params map under the "%entity" key, with the JSON content
        // type supplied separately as a header.
        postParams.put("%entity", entity);
        final HashMap<String, String> headersParams = new HashMap<String, String>();
        headersParams.put("Content-Type", "application/json");

        try {
            // The request uses the FORCE_NETWORK exec type. Both callbacks only log, and nothing
            // retries or records the result. Any exception thrown while resolving IServices or
            // starting the call is swallowed by the catch below.
            Injector.getInstance().inject(IServices.class).executeService("UMS_USER_POST",
                    null, new CallBack<JSONObject>() {

                        @Override
                        public void success(JSONObject result) {
                            Utils.Log.i(TAG, "Send Device Registration ID Success");
                        }

                        @Override
                        public void fail(String errorMsg) {
                            Utils.Log.i(TAG, "Send Device Registration ID Fail");
                        }

                    }, postParams, IServices.ExecType.FORCE_NETWORK, null, headersParams);
        } catch (Exception e1) {
            // Ignored
        }
    }
}
