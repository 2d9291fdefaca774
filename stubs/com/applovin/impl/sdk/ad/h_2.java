// Stand-in for com.applovin.impl.sdk.ad.h_2, a shortened class in which the original build merged
// Firebase Messaging's topic-subscribe continuation: new h_2(topic, kind) subscribes the topic
// subscriber handed to it to that topic (kind was the merged-class selector; only one is used).
package com.applovin.impl.sdk.ad;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public final class h_2 implements SuccessContinuation<FirebaseMessaging, Void> {

    public final String topic;
    public final int kind;

    public h_2(String topic, int kind) {
        this.topic = topic;
        this.kind = kind;
    }

    @Override
    public Task<Void> then(FirebaseMessaging subscriber) {
        return subscriber.subscribeToTopic(topic);
    }
}
