/*
 * Registers a notification channel from a ChannelSpecs.Spec and returns the id that a notification
 * builder should use. The notifier in this package passes that id straight to
 * NotificationCompat.Builder, which ignores a channel id on platforms older than API 26.
 */
package com.lanlevel.coloringbook.job;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class NotificationChannelHelper {
    /**
     * Below API 26 nothing is registered and null is returned. Otherwise the channel is built from
     * spec and its id is returned.
     */
    public static String createChannel(Context context, ChannelSpecs.Spec spec) {
        String channelId = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = spec.channelId;
            String name = spec.channelName;
            String desc = spec.description;
            int importance = spec.importance;
            boolean vibration = spec.vibration;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(desc);
            channel.enableVibration(vibration);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not duplicate it; the platform keeps
            // the existing channel and updates only its name and description, so importance or
            // vibration changes in the spec do not apply to it.
            manager.createNotificationChannel(channel);
        }
        return channelId;
    }
}
