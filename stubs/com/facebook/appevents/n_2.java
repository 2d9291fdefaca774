// Stand-in for the Facebook SDK's app events logger (AppEventsLoggerImpl, shortened to
// com.facebook.appevents.n_2 by the original build): d(parameters, eventName) only writes the
// event to the log; nothing reaches a network.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class n_2 {

    public n_2(Context context, String applicationId) {
    }

    public void d(Bundle parameters, String eventName) {
        Log.d("AppEvents", eventName + (parameters != null ? " " + parameters : ""));
    }
}
