package notification;

import androidx.core.app.NotificationCompat;

/**
 * Keeps the builder of the last push notification being built.
 */
public final class NotifyHolder {
    /**
     * A single static slot: storing a new builder replaces the previous one.
     */
    public static NotificationCompat.Builder builder;

    private NotifyHolder() {
    }
}
