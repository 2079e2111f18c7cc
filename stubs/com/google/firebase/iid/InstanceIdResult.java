/* Stand-in for Firebase's registration result, see FirebaseInstanceId. */
package com.google.firebase.iid;

public class InstanceIdResult {
    private String mToken;

    InstanceIdResult(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
