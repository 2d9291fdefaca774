package com.lanlevel.coloringbook.job;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

/**
 * Notification channel specifications for push notifications.
 */
public final class ChannelSpecs {
    /** The channel used when a push names none. */
    static final String DEFAULT_CHANNEL = "push";

    private ChannelSpecs() {
    }

    /**
     * A high-importance, vibrating channel with the given id and name (the default channel when
     * the id is empty); the name is also its description.
     */
    public static Spec of(String id, String name) {
        Spec spec = new Spec();
        // Null and empty both fall back to "push", so every push that names no channel shares that
        // one channel.
        spec.channelId = id == null || id.isEmpty() ? DEFAULT_CHANNEL : id;
        spec.channelName = name == null || name.isEmpty() ? DEFAULT_CHANNEL : name;
        spec.description = spec.channelName;
        spec.importance = NotificationManager.IMPORTANCE_HIGH;
        // Importance applies to the channel on Android 8.0 and later; priority is what earlier
        // versions use, so both are set high.
        spec.priority = NotificationCompat.PRIORITY_HIGH;
        spec.vibration = true;
        return spec;
    }

    /**
     * A plain holder; of() fills every field.
     */
    public static final class Spec {
        public String channelId;
        public String channelName;
        public String description;
        public int importance;
        public int priority;
        public boolean vibration;
    }
}
