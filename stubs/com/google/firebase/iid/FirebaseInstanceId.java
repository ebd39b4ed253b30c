/*
 * Stand-in for Firebase Instance ID (not served here): with no push service the device never gets
 * a registration token, so getToken() answers null, as the real one does before registration.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }
}
