package app.data

import alerts.AlertPopup
import android.database.Cursor
import android.os.Handler
import android.util.Log
import app.ads.AnalyticsLogger
import app.dialog.ConsentDialog
import app.dialog.ConsentDismissRunnable
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.sessions.y_2
import com.ironsource.ic
import com.ironsource.k8_2
import com.ironsource.sdk.controller.v_2
import com.lanlevel.coloringbook.GameActivity
import config.ConfigException
import config.RemoteConfigClient
import configstore.ConfigBundle
import experiments.ExperimentsException
import metrics.DroppedEvent
import org.json.JSONException
import store.LocalEventStore
import store.MetricsStore
import sync.SyncGuard
import tasks.SwitchRunnable
import transport.Transform
import java.io.IOException
import java.io.StringWriter

/**
 * Adapter behind several callback interfaces. Each override casts target to the type it needs, so
 * a wrong pairing fails with ClassCastException. Only apply and execute branch on kind.
 */
class TaggedCallback(val target: Any?, val kind: Int) :
    SyncGuard.Section<Any?>,
    LocalEventStore.DbFunction<Any?, Any?>,
    OnSuccessListener<Any?>,
    Continuation<Any?, Any?>,
    Transform<Any?, Any?>,
    k8_2.d_2,
    AlertPopup.CancelCallback,
    com.yandex.div.internal.widget.tabs.c_2.g_2 {

    /**
     * kind 3 consumes a cursor of stored rows and returns null. Every other kind encodes a session
     * event and returns its UTF-8 bytes.
     */
    override fun apply(arg: Any?): Any? = when (kind) {
        3 -> {
            val store = target as LocalEventStore
            val cursor = arg as Cursor
            // Every row read here is reported as dropped after too many retries.
            while (cursor.moveToNext()) {
                // Column 0 is read as an int and column 1 as a string, so the query must select
                // them in that order.
                store.recordDropped(cursor.getInt(0), DroppedEvent.Reason.MAX_RETRIES_REACHED, cursor.getString(1))
            }
            null
        }
        else -> {
            val logger = target as com.google.firebase.sessions.k_2
            val v = arg as com.google.firebase.sessions.x_2
            val encoder = y_2.b
            val writer = StringWriter()
            // An IOException is ignored, and whatever text reached the writer by then is still
            // logged and returned.
            try {
                encoder.encode(writer, v)
            } catch (e: IOException) {
            }
            val encoded = writer.toString()
            Log.d("EventGDTLogger", "Session Event: $encoded")
            // The charset is fixed so the bytes do not depend on the platform default.
            encoded.toByteArray(Charsets.UTF_8)
        }
    }

    override fun onCancel() {
        val dialog = target as ConsentDialog
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one. Dismissal happens 100 ms later.
        Handler().postDelayed(ConsentDismissRunnable(dialog), 100L)
        val listener = dialog.activity
        // The event is logged only while the dialog has an activity, and that activity must be a
        // GameActivity.ExitDialogListener.
        if (listener != null) {
            AnalyticsLogger.logEvent(
                (listener as GameActivity.ExitDialogListener).gameActivity.applicationContext,
                "exit_cancel"
            )
        }
    }

    /**
     * Returns false without touching any state when the task failed. Otherwise it returns true,
     * even if the bundle is null or publishing fails.
     */
    override fun then(task: Task<Any?>): Any? {
        val remoteConfig = target as RemoteConfigClient
        return if (task.isSuccessful) {
            val activatedConfigs = remoteConfig.activatedConfigs
            synchronized(activatedConfigs) {
                // Reset under the activatedConfigs lock. Storage is cleared after the lock is
                // released.
                activatedConfigs.cachedTask = Tasks.forResult(null)
            }
            activatedConfigs.storage.clear()
            val bundle = task.result as ConfigBundle?
            if (bundle != null) {
                val experiments = bundle.experiments
                val experimentsTracker = remoteConfig.experimentsTracker
                if (experimentsTracker != null) {
                    // Parse and update failures are only logged, so rollout publishing below still
                    // runs.
                    try {
                        experimentsTracker.replaceAll(RemoteConfigClient.toExperimentList(experiments))
                    } catch (e: JSONException) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e)
                    } catch (e: ExperimentsException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                    }
                }
                val publisher = remoteConfig.rolloutsPublisher
                try {
                    // One snapshot is shared by all subscribers, each notified on
                    // publisher.executor. A mapping failure skips every subscriber.
                    val snapshot = publisher.stateMapper.map(bundle)
                    val it = publisher.subscribers.iterator()
                    while (it.hasNext()) {
                        publisher.executor.execute(SwitchRunnable(9, it.next(), snapshot))
                    }
                } catch (e: ConfigException) {
                    Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e)
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            true
        } else {
            false
        }
    }

    override fun onSuccess(event: Any?) {
        val manager = target as RemoteConfigManager
        val granted = event as Boolean?
        RemoteConfigManager.a(manager, granted)
    }

    override fun a(): List<*> {
        return target as List<*>
    }

    override fun a(event: ic) {
        v_2.b(target as v_2, event)
    }

    override fun execute(): Any? {
        return when (kind) {
            0 -> (target as MetricsStore).loadClientMetrics()
            1 -> {
                (target as EventUploader).metricsStore.reset()
                null
            }
            else -> {
                val rescheduler = target as ContextRescheduler
                rescheduler.eventStore.activeContexts().forEach { context ->
                    rescheduler.scheduler.schedule(context, 1)
                }
                null
            }
        }
    }
}
