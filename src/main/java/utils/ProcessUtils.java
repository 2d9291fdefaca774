package utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** Tells whether code runs in the app's main process (the one named after the package). */
public final class ProcessUtils {

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            // Without process info it answers true, so callers carry on as in the main process.
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                // Other processes of the app are named "package:suffix", so they do not equal the
                // package name.
                return context.getPackageName().equals(info.processName);
            }
        }
        // If the own pid is not listed, the answer is also true.
        return true;
    }
}
