package analytics;

import android.content.Context;

import app.ads.PreferenceUtils;

/**
 * Counts posted notifications per kind (ArrivalNotifier records 2 for each push it shows) in the
 * app's preferences.
 */
public final class NotifyRecorder {
    public static NotifyRecorder instance;

    private final Context context;

    public NotifyRecorder(Context context) {
        this.context = context.getApplicationContext();
    }

    public void record(int kind) {
        String key = "sp:notify:count:" + kind;
        PreferenceUtils.putInt(context, PreferenceUtils.getInt(context, 0, key) + 1, key);
    }
}
