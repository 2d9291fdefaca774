package app.data

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import config.ConfigServerException
import requests.PendingRequests
import runtime.DeliveryContext
import store.LocalEventStore
import store.PersistedEntry
import store.StoredEntry
import stored.StoredItem
import sync.SyncGuard
import transport.Urgency
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.HashMap
import org.json.JSONException

/**
 * kind matters only in then: 2 clears an in-flight request, and anything else handles a connection
 * result. apply, execute and getStoredValue ignore it.
 */
class ActionHandler(val kind: Int, val target: Any?, val argument: Any?) :
    SyncGuard.Section<Any?>,
    LocalEventStore.DbFunction<Any?, Any?>,
    Continuation<Any?, Any?> {

    /**
     * Returns null when no declaration is found, when it has expired (it is then deleted), or when
     * its type is unknown or its JSON is malformed. The last two cases are reported to
     * errorCollector.
     */
    fun getStoredValue(event2: String): Any? {
        val expressionsRuntime = target as com.yandex.div.core.expression.f_2
        val errorCollector = argument as com.yandex.div.core.view2.errors.c_2

        val storage = expressionsRuntime.f

        // A name "color" is looked up as "stored_value_color".
        val storedValueName = "stored_value_".plus(event2)

        val lazyResult: com.yandex.div.storage.x_2 = (storage.a.value as com.yandex.div.storage.t_2)
            .a(com.facebook.share.internal.j_2.s(storedValueName))

        // Storage errors are reported before the declaration is inspected, even when a value is
        // still returned.
        lazyResult.b.forEach(errorCollector::a)

        val declarationResult: StoredItem? = kotlin.collections.u_2.X(lazyResult.a)
            ?.data
            ?.let { declaration ->
                if (declaration.has("expiration_time")) {
                    val expirationTime = declaration.getLong("expiration_time")
                    // Expiration is in epoch milliseconds and inclusive: at exactly
                    // expiration_time the value already counts as expired. Without the key it
                    // never expires.
                    if (System.currentTimeMillis() >= expirationTime) {
                        (storage.a.value as com.yandex.div.storage.t_2)
                            .c(com.yandex.div.core.expression.storedvalues.c_2(storedValueName))
                        return@let null
                    }
                }

                try {
                    val typeName = declaration.getString("type")
                    val type = StoredItem.Kind.Parser.fromName(typeName)
                    val declarationName = event2

                    if (type != null) {
                        com.yandex.div.core.expression.storedvalues.d_2.b(declaration, type, declarationName)
                    } else {
                        errorCollector.a(
                            com.yandex.div.core.expression.storedvalues.a_2(
                                "Stored value '$declarationName' declaration failed because of unknown type '$typeName'"))
                        null
                    }
                } catch (e: JSONException) {
                    errorCollector.a(
                        com.yandex.div.core.expression.storedvalues.a_2("Stored value '$event2' declaration failed: ${e.message}", e)
                    )
                    null
                }
            }

        return declarationResult?.value()
    }

    override fun apply(db: Any?): Any? {
        val storage = target as LocalEventStore
        val context = argument as DeliveryContext
        val database = db as SQLiteDatabase
        val storageLimits = storage.config

        val events = storage.loadEvents(database, context, storageLimits.loadBatchSize())

        // Fill the remaining batch space with events of the other priorities.
        for (step in Urgency.values()) {
            // The requested priority was already loaded first and is skipped here.
            if (step != context.priority()) {
                // With a batch size of 200 and 150 events already loaded, the next priority may
                // add at most 50.
                val remaining = storageLimits.loadBatchSize() - events.size
                if (remaining <= 0) {
                    break
                }
                // Only the priority changes. Backend and extras come from the original context.
                val builder = DeliveryContext.builder()
                builder.setBackend(context.backend())
                builder.setPriority(step)
                builder.extras = context.extras()
                events.addAll(storage.loadEvents(database, builder.build(), remaining))
            }
        }

        val data = HashMap<Long, Set<LocalEventStore.MetadataEntry>>()

        // IDs are inlined, so ids 4, 7 and 9 give "event_id IN (4,7,9)".
        val sB = StringBuilder("event_id IN (")
        for (i in events.indices) {
            sB.append((events[i] as PersistedEntry).id())
            if (i < events.size - 1) {
                sB.append(',')
            }
        }
        sB.append(')')

        LocalEventStore.withCursor(
            database.query("event_metadata", arrayOf(
                "event_id",
                "name",
                "value"
            ), sB.toString(), null, null, null, null),
            com.applovin.impl.sdk.nativeAd.c_2(data, 3)
        )

        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            val persisted = iterator.next() as PersistedEntry
            // Events without metadata rows keep their original entry.
            if (!data.containsKey(persisted.id())) {
                continue
            }
            val builder = persisted.event().toBuilder()
            for (entry in data[persisted.id()]!!) {
                builder.addMetadata(entry.name, entry.value)
            }
            // Replaced in place, so list order and id stay as loaded.
            iterator.set(StoredEntry(persisted.id(), persisted.context(), builder.build()))
        }

        return events
    }

    override fun then(task: Task<Any?>): Any? = when (kind) {
        2 -> {
            val requests = target as PendingRequests
            val key = argument as String
            // Removed under the requests lock. The same task is returned so chained callers see
            // its original result.
            synchronized(requests) {
                requests.inFlight.remove(key)
                task
            }
        }
        else -> handleConnection()
    }

    /**
     * Always yields a completed null task. The outcome is reported through client calls in
     * finally.
     */
    private fun handleConnection(): Task<Void?> {
        val client = target as com.google.firebase.remoteconfig.internal.d_2
        val connectionTask = argument as Task<*>
        var connection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            if (!connectionTask.isSuccessful) {
                // A failed task takes the same logged path as a connection error and leaves
                // responseCode null.
                throw IOException(connectionTask.exception)
            }
            client.i(true)
            connection = connectionTask.result as HttpURLConnection
            responseCode = connection.responseCode
            if (responseCode == 200) {
                synchronized(client) {
                    client.c = 8
                }
                client.o.e(0, com.google.firebase.remoteconfig.internal.c_2.f)
                client.k(connection).c()
            }
        } catch (e: IOException) {
            Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e)
        } finally {
            // Runs after every attempt, successful or not, before any other exception propagates.
            com.google.firebase.remoteconfig.internal.d_2.b(connection)
            client.i(false)
            // A null responseCode means no status was read, and that always counts as retryable.
            val retryable = responseCode == null || com.google.firebase.remoteconfig.internal.d_2.d(responseCode)
            if (retryable) {
                client.l(Date(client.n.currentTimeMillis()))
            }
            if (!retryable && responseCode != 200) {
                val message = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                    responseCode
                )
                // Both !! hold here: a non-retryable responseCode is non-null, which requires
                // connection to have been assigned. For 403 the message is read from the error
                // stream.
                val errorMessage = if (responseCode == 403)
                    com.google.firebase.remoteconfig.internal.d_2.f(connection!!.errorStream) else message
                client.g(ConfigServerException(responseCode!!, errorMessage, 0))
            } else {
                // Reached for a 200 response and for every retryable outcome.
                client.h()
            }
        }
        return Tasks.forResult(null)
    }

    override fun execute(): Any? {
        val callback = target as EventUploader
        @Suppress("UNCHECKED_CAST")
        val callbackEligible = argument as Iterable<PersistedEntry>
        callback.eventStore.markUploaded(callbackEligible)
        return null
    }
}
