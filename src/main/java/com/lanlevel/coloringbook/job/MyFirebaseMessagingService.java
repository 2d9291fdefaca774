/*
 * Receives Firebase Cloud Messaging pushes and forwards each message's data map, with the
 * service's base context, to the shared notifier; deleted-message notices are ignored.
 */
package com.lanlevel.coloringbook.job;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Hands the push data map to ArrivalNotifier.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onDeletedMessages() {
    }

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage message) {
        // Any exception is printed and dropped so it does not leave the messaging callback.
        try {
            ArrivalNotifier.INSTANCE.process(getBaseContext(), message.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
