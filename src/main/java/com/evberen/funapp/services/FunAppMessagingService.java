/*
 * Receives the pushed messages of the "news" topic and posts their text on the bus, so the screen
 * in front shows it. Otto accepts posts only on the main thread, so the post is handed there.
 */
package com.evberen.funapp.services;

import android.os.Handler;
import android.os.Looper;

import com.evberen.funapp.services.otto.OnMessageReceivedEvent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FunAppMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        final String message = remoteMessage.getNotification().getBody();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BusProvider.getInstance().post(new OnMessageReceivedEvent(message));
            }
        });
    }
}
