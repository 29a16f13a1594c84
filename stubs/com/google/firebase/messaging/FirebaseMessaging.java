/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging is not served here
 * at the version the app calls, and its service cannot be reached): topic changes go to the
 * Android log under the tag "FirebaseMessaging".
 */
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribed " + topic);
    }

    public void unsubscribeFromTopic(String topic) {
        Log.i("FirebaseMessaging", "unsubscribed " + topic);
    }
}
