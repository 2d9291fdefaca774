// Stand-in for the Facebook SDK's crash shield, CrashShieldHandler: handleThrowable(error, owner)
// logs the error and marks the owner, after which isObjectCrashing reports it, so guarded code on
// that owner is skipped.
package com.facebook.internal.instrument.crashshield;

import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class CrashShieldHandler {

    private static final Map<Object, Boolean> crashingObjects =
            Collections.synchronizedMap(new WeakHashMap<>());

    private CrashShieldHandler() {
    }

    public static boolean isObjectCrashing(Object o) {
        return o != null && crashingObjects.containsKey(o);
    }

    public static void handleThrowable(Throwable e, Object o) {
        if (o != null) {
            crashingObjects.put(o, Boolean.TRUE);
        }
        Log.w("CrashShieldHandler", "guarded call failed", e);
    }
}
