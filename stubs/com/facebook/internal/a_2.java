// Stand-in for the Facebook SDK's AppCall (shortened to com.facebook.internal.a_2 by the original
// build): the intent (b) and request code (c) a share dialog starts; the static b(call) keeps it
// as the pending call.
package com.facebook.internal;

import android.content.Intent;

public final class a_2 {

    private static a_2 pending;

    public Intent b;
    public final int c;

    public a_2(int requestCode) {
        this.c = requestCode;
    }

    public static synchronized void b(a_2 appCall) {
        pending = appCall;
    }
}
