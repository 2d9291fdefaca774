// Stand-in for the Facebook SDK's AppCall: the intent and request code a share dialog starts;
// setCurrentPendingCall(call) keeps it as the pending call.
package com.facebook.internal;

import android.content.Intent;

public final class AppCall {

    private static AppCall currentPendingCall;

    public Intent requestIntent;
    public final int requestCode;

    public AppCall(int requestCode) {
        this.requestCode = requestCode;
    }

    public static synchronized void setCurrentPendingCall(AppCall appCall) {
        currentPendingCall = appCall;
    }
}
