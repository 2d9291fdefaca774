package androidx.constraintlayout.core.state

import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteDatabase
import androidx.arch.core.util.Function
import com.applovin.impl.tl
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.monetization.ads.exo.drm.g_2
import com.monetization.ads.exo.drm.y_2
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker
import com.unity3d.services.core.webview.bridge.Invocation
import com.unity3d.services.core.webview.bridge.SharedInstances
import com.yandex.div.core.s_2
import com.yandex.mobile.ads.common.InitializationListener
import components.ComponentLookup
import components.ComponentProvider
import flags.Condition
import persistence.EventStore
import platform.LibraryInfo
import validation.ListCheck
import validation.ValueCheck

/** Several small callbacks in one class; [type] selects the behaviour. */
class c_2(val type: Int) : Interpolator, Function<Any?, Any?>, EventStore.QueryFunction<Any?, Any?>,
    LibraryInfo.ValueExtractor, SuccessContinuation<com.google.firebase.remoteconfig.internal.b_2.a_2, Void>,
    InitializationListener, g_2.b_2, IInvocationCallbackInvoker, s_2.a_2, Condition, ValueCheck<Any>,
    ListCheck<Any>, ComponentProvider<Any> {
    /**
     * This condition is always enabled.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    override fun apply(input: Any?): Any? {
        // Types 1 to 3 expect a tl, and every other type expects a SQLiteDatabase.
        return when (type) {
            1 -> com.applovin.impl.sdk.ad.b_2.P(input as tl)
            2 -> com.applovin.impl.sdk.ad.b_2.B(input as tl)
            3 -> com.applovin.impl.sdk.ad.b_2.T(input as tl)
            else -> {
                val database = input as SQLiteDatabase
                // The join keeps only contexts with at least one event, and distinct returns each
                // such context once, however many events it has. The rows are passed to e_2(10).
                EventStore.useCursor(
                    database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOfNulls<String>(0)
                    ),
                    e_2(10)
                )
            }
        }
    }

    override fun getTargetSdkString(context: Context): String {
        // Starts empty so that a missing ApplicationInfo yields "" and the !! below never throws.
        var str: String? = ""
        val applicationInfo: ApplicationInfo? = context.getApplicationInfo()
        if (applicationInfo != null) {
            val targetSdkVersion: Int = applicationInfo.targetSdkVersion
            // A targetSdkVersion of 33 gives "33".
            str = targetSdkVersion.toString()
        }
        return str!!
    }

    override fun isValidValue(valueObj: Any): Boolean {
        // Type 15 accepts anything and 16 a non-empty String, while 20 needs a positive Double.
        // Types 24, 23, 25 and any unlisted type need a Double from 0.0 to 1.0, and the remaining
        // listed types a non-negative Long.
        return when (type) {
            15 -> true
            16 -> !(valueObj as String).isEmpty()
            17 -> (valueObj as Long) >= 0L
            18 -> (valueObj as Long) >= 0L
            19 -> (valueObj as Long) >= 0L
            20 -> (valueObj as Double) > 0.0
            21 -> (valueObj as Long) >= 0L
            22 -> (valueObj as Long) >= 0L
            24 -> {
                val doubleValue = valueObj as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            26 -> (valueObj as Long) >= 0L
            27 -> (valueObj as Long) >= 0L
            else -> {
                val doubleValue = valueObj as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
        }
    }

    override fun getComponent(container: ComponentLookup): Any {
        // Type 0 uses AbtRegistrar and type 1 the shared ExecutorsRegistrar.c. Any other type uses
        // FirebaseSessionsRegistrar.
        val obj: Any = when (type) {
            0 -> AbtRegistrar.a(container)
            1 -> ExecutorsRegistrar.c.get()
            else -> FirebaseSessionsRegistrar.a(container)
        }
        return obj
    }

    override fun finish(success: Boolean) {}
    override fun getInterpolation(v: Float): Float {
        return Transition.a(v)
    }

    override fun invokeCallback(invocation: Invocation) {
        SharedInstances.a(invocation)
    }

    /**
     * True for any non-empty list, whatever the type.
     */
    override fun isValid(list: List<Any>): Boolean {
        return when (type) {
            23 -> list.size >= 1
            25 -> list.size >= 1
            else -> list.size >= 1
        }
    }

    override fun onInitializationCompleted() {}

    override fun release() {
        y_2.a()
    }

    override fun then(response: com.google.firebase.remoteconfig.internal.b_2.a_2?): Task<Void> {
        // The response is ignored, and the returned Task is already complete with a null result.
        return Tasks.forResult(null)
    }
}
