package app.ads;

import android.content.Context;
import android.util.Log;

/** The app's event log: events go to the Android log under the tag "Analytics". */
public final class AnalyticsLogger {

    private static final String TAG = "Analytics";

    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }
}
