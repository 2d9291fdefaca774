package com.lanlevel.coloringbook;

import com.applovin.impl.sdk.ad.h_2;
import com.google.firebase.messaging.FirebaseMessaging;

import core.CoreApp;

public final class FirebaseSubscribeTask implements Runnable {
    public final MainActivity activity;

    public FirebaseSubscribeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Runs on a worker thread; the app core must be initialized before the messaging
            // instance is fetched.
            CoreApp.initialize(activity.getApplicationContext());
            FirebaseMessaging messaging;
            // The instance is fetched under a lock on the class so concurrent callers see one
            // instance.
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(CoreApp.getDefault());
            }
            // subscribe to the "base" topic
            h_2 topicTask = new h_2("base", 3);
            messaging.i.onSuccessTask(topicTask)
                    .addOnCompleteListener(new SubscribeCompleteListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
