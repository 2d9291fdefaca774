/*
 * Records a successful topic subscription started by FirebaseSubscribeTask: it writes "s" under
 * "sp:firebase:sub", which makes MainActivity.fcmTopicSubscribe skip later attempts, and logs
 * "firebase_subscribe_success"; a failed task leaves the key unset, so a later launch tries again.
 */
package com.lanlevel.coloringbook;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.AnalyticsLogger;
import app.ads.PreferenceUtils;

/**
 * firebase订阅成功后记录结果
 */
public final class SubscribeCompleteListener implements OnCompleteListener<Void> {
    public final FirebaseSubscribeTask subscribeTask;

    public SubscribeCompleteListener(FirebaseSubscribeTask subscribeTask) {
        this.subscribeTask = subscribeTask;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            PreferenceUtils.putString(subscribeTask.activity,
                    "sp:firebase:sub", "s");

            AnalyticsLogger.logEvent(subscribeTask.activity, "firebase_subscribe_success");
        }
    }
}
