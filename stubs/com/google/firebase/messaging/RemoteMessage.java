/*
 * Stand-in for Firebase Cloud Messaging's message (see FirebaseMessaging): a pushed message with
 * the body of its notification.
 */
package com.google.firebase.messaging;

public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(String notificationBody) {
        this.notification = new Notification(notificationBody);
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
