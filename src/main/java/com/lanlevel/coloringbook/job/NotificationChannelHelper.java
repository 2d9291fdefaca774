package com.lanlevel.coloringbook.job;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class NotificationChannelHelper {
    /**
     * Below API 26 nothing is registered and null is returned. Otherwise the channel is built from
     * info and its id is returned.
     */
    public static String createChannel(Context context, ChannelSpecs.Spec info) {
        String channelId = null;
        if (Build.VERSION.SDK_INT >= 26) {
            channelId = info.channelId;
            String name = info.channelName;
            String desc = info.description;
            int importance = info.importance;
            // Despite the local name, this value sets the channel's vibration.
            boolean showBadge = info.vibration;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(desc);
            channel.enableVibration(showBadge);
            channel.setLockscreenVisibility(0);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        return channelId;
    }
}
