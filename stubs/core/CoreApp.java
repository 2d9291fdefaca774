// Stand-in for Firebase's FirebaseApp, which the original build shortened to core.CoreApp: the
// default app of the process, made by initialize(Context); it holds no keys and reaches no network.
package core;

import android.content.Context;

public final class CoreApp {

    private static CoreApp defaultApp;

    private CoreApp() {
    }

    public static synchronized CoreApp initialize(Context context) {
        if (defaultApp == null) {
            defaultApp = new CoreApp();
        }
        return defaultApp;
    }

    public static synchronized CoreApp getDefault() {
        if (defaultApp == null) {
            throw new IllegalStateException("CoreApp.initialize(Context) was not called");
        }
        return defaultApp;
    }
}
