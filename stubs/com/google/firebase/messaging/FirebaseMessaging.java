// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: one instance per app; field i is the
// (finished) task that yields the topic subscriber, here the instance itself, whose
// subscribeToTopic completes at once. Topics are only kept in memory; nothing reaches a network.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import core.CoreApp;

public final class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public final Task<FirebaseMessaging> i;

    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

    private FirebaseMessaging() {
        i = Tasks.forResult(this);
    }

    public static synchronized FirebaseMessaging getInstance(CoreApp app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
