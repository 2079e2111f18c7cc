/*
 * Callbacks for the outcome of registering and unregistering for push messages, with the
 * registration ID on success.
 */
package com.zalnovio.app.gcm;

public interface GCMListener {
    void registerSuccess(String registrationId);

    void registerFail();

    void unregisterSuccess();

    void unregisterFail();
}
