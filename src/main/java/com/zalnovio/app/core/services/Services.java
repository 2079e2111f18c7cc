/*
 * Runs one HTTP request per call on an AsyncTask. The background step looks up the URL in the
 * manifest meta-data by service name, sends the headers and the HttpEntity body, and parses the
 * reply as JSON. A non-2xx status or an exception becomes a message string, and onPostExecute
 * sends a JSONObject to success and a string to fail.
 */
package com.zalnovio.app.core.services;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.zalnovio.app.App;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

public class Services implements IServices {

    @Override
    public void executeService(final String serviceName, Object urlParams,
            final CallBack<JSONObject> callBack, final HashMap<String, Object> postParams,
            ExecType execType, Object tag, final HashMap<String, String> headers) {
        new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... params) {
                try {
                    App app = App.getInstance();
                    // A missing meta-data key leaves url null, so the URL constructor throws, and
                    // the error reaches fail.
                    String url = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString(serviceName);
                    HttpURLConnection connection =
                            (HttpURLConnection) new URL(url).openConnection();
                    connection.setDoOutput(true);
                    for (String header : headers.keySet()) {
                        connection.setRequestProperty(header, headers.get(header));
                    }
                    ((HttpEntity) postParams.get("%entity")).writeTo(connection.getOutputStream());
                    // Integer division keeps the hundreds digit: 201/100 = 2 passes, while 404/100
                    // = 4 fails.
                    if (connection.getResponseCode() / 100 != 2) {
                        return "HTTP " + connection.getResponseCode();
                    }
                    // The \\A delimiter matches only at the start of input, so next() returns the
                    // whole body; an empty body throws and is reported as a failure.
                    return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8")
                            .useDelimiter("\\A").next());
                } catch (Exception e) {
                    // Turning exceptions into strings lets onPostExecute tell failure from success
                    // by type.
                    return e.toString();
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof JSONObject) {
                    callBack.success((JSONObject) result);
                } else {
                    callBack.fail((String) result);
                }
            }
        }.execute();
    }
}
