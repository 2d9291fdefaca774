// Stand-in for the Facebook SDK's app events logger (com.facebook.appevents.AppEventsLoggerImpl):
// logEvent only writes the event to the log; nothing reaches a network.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class AppEventsLoggerImpl {

    public AppEventsLoggerImpl(Context context, String applicationId, Object accessToken) {
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d("AppEvents", eventName + (parameters != null ? " " + parameters : ""));
    }
}
