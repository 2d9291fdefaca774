package app.data

import android.os.Handler
import app.ads.AnalyticsLogger
import app.dialog.ExitDialog
import app.dialog.ExitDismissRunnable
import com.lanlevel.coloringbook.GameActivity

/**
 * Callback bound to a dialog's button; each override casts target to the type it needs, so
 * a wrong pairing fails with ClassCastException.
 */
class TaggedCallback(val target: Any?, val kind: Int) {

    fun onCancel() {
        val dialog = target as ExitDialog
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. Dismissal happens 100 ms later.
        Handler().postDelayed(ExitDismissRunnable(dialog), 100L)
        val activity = dialog.activity
        // The event is logged only while the dialog has an activity, and that activity must be a
        // GameActivity.
        if (activity != null) {
            AnalyticsLogger.logEvent(
                (activity as GameActivity).applicationContext,
                "exit_cancel"
            )
        }
    }
}
