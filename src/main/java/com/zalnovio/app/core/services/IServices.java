/*
 * Contract for running a named remote service call; App registers Services under this interface
 * with the Injector.
 */
package com.zalnovio.app.core.services;

import org.json.JSONObject;

import java.util.HashMap;

public interface IServices {
    enum ExecType { FORCE_NETWORK }

    void executeService(String serviceName, Object urlParams, CallBack<JSONObject> callBack,
            HashMap<String, Object> postParams, ExecType execType, Object tag,
            HashMap<String, String> headers);
}
