/*
 * Writes Android log lines at debug, info, warn and error level under one fixed tag, but only
 * while enabled is true. It starts false, so every method does nothing until a caller sets it.
 * getInstance hands out one shared instance, which holds the shared LogDelegate singleton.
 */
package app.perf.log;

import android.util.Log;

import java.util.Locale;

public final class PerfLogger {
    /**
     * volatile lets getInstance's double-checked locking publish a fully built instance to other
     * threads. The lock is taken only while instance is still null.
     */
    public static volatile PerfLogger instance;
    public boolean enabled = false;
    public final LogDelegate delegate;

    public PerfLogger() {
        LogDelegate logDelegate;
        // The delegate singleton is created under a lock on its class, so concurrent constructions
        // share one delegate.
        synchronized (LogDelegate.class) {
            if (LogDelegate.instance == null) {
                LogDelegate.instance = new LogDelegate();
            }
            logDelegate = LogDelegate.instance;
        }
        delegate = logDelegate;
    }

    public static PerfLogger getInstance() {
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    /**
     * The message is logged as given, unformatted, so a percent sign in it prints as is.
     */
    public final void debug(String message) {
        if (enabled) {
            delegate.getClass();
            Log.d("FirebasePerformance", message);
        }
    }

    public final void error(String format, Object... args) {
        if (enabled) {
            // Formatting happens only when enabled, so disabled logging skips the String.format
            // cost. Locale.ENGLISH keeps number formatting the same on every device locale, and a
            // format that does not match its arguments throws.
            String message = String.format(Locale.ENGLISH, format, args);
            delegate.getClass();
            Log.e("FirebasePerformance", message);
        }
    }

    public final void info(String format, Object... args) {
        if (enabled) {
            String message = String.format(Locale.ENGLISH, format, args);
            delegate.getClass();
            Log.i("FirebasePerformance", message);
        }
    }

    public final void debugFormat(String format, Object... args) {
        if (enabled) {
            String message = String.format(Locale.ENGLISH, format, args);
            delegate.getClass();
            Log.d("FirebasePerformance", message);
        }
    }

    /**
     * Logs the message unformatted, like debug.
     */
    public final void warn(String message) {
        if (enabled) {
            delegate.getClass();
            Log.w("FirebasePerformance", message);
        }
    }

    public final void warnFormat(String format, Object... args) {
        if (enabled) {
            String message = String.format(Locale.ENGLISH, format, args);
            delegate.getClass();
            Log.w("FirebasePerformance", message);
        }
    }
}
