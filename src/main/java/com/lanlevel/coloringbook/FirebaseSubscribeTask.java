package com.lanlevel.coloringbook;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseSubscribeTask implements Runnable {
    public final MainActivity activity;

    public FirebaseSubscribeTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Runs on a worker thread; the default FirebaseApp must be initialized before the
            // messaging instance is fetched.
            FirebaseApp.initializeApp(activity.getApplicationContext());
            FirebaseMessaging messaging;
            // The instance is fetched under a lock on the class so concurrent callers see one
            // instance.
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance();
            }
            // subscribe to the "base" topic
            messaging.subscribeToTopic("base")
                    .addOnCompleteListener(new SubscribeCompleteListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
