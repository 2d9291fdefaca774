// Stand-in for the Facebook SDK's crash shield (CrashShieldHandler, shortened to guard.CrashGuard
// by the original build): handle(owner, error) logs the error and marks the owner, after which
// isCrashing / isBlocked report it, so guarded code on that owner is skipped.
package guard;

import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class CrashGuard {

    private static final Map<Object, Boolean> crashed =
            Collections.synchronizedMap(new WeakHashMap<>());

    protected CrashGuard() {
    }

    public static boolean isCrashing(Object owner) {
        return owner != null && crashed.containsKey(owner);
    }

    public static boolean isBlocked(Object owner) {
        return isCrashing(owner);
    }

    public static void handle(Object owner, Throwable error) {
        if (owner != null) {
            crashed.put(owner, Boolean.TRUE);
        }
        Log.w("CrashGuard", "guarded call failed", error);
    }
}
