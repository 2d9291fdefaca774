package androidx.constraintlayout.core.state

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup

import com.applovin.impl.tr
import com.applovin.impl.vb
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.monetization.ads.exo.drm.m_2
import com.yandex.div.internal.widget.tabs.g_2
import com.yandex.div.internal.widget.tabs.h_2
import com.yandex.div.internal.widget.tabs.s_2
import com.yandex.mobile.ads.impl.h20
import com.yandex.mobile.ads.impl.l20
import com.yandex.mobile.ads.impl.pf2
import com.yandex.mobile.ads.impl.qv
import com.yandex.mobile.ads.impl.sd1
import com.yandex.mobile.ads.impl.ti
import com.yandex.mobile.ads.impl.u_2
import com.yandex.mobile.ads.impl.z4_2
import com.yandex.mobile.ads.impl.zn

import components.ComponentContainer
import components.ComponentFactory

import java.io.InputStream
import java.io.ObjectInputStream
import java.lang.reflect.Constructor
import java.util.UUID

import parsing.ParsingException

import platform.PlatformInfo

import store.SqlStore

import validation.ErrorPolicy
import validation.ListValidator
import validation.ValueValidator

// [type] selects which of the bundled implementations each method runs.
class f_2(@JvmField val type: Int) :
    Interpolator,
    vb.b_2<Any?>,
    SqlStore.Mapper<Any?, Any?>,
    PlatformInfo.Extractor,
    Continuation<Any?, Any?>,
    zn<Any?>,
    m_2.c_2,
    com.vungle.ads.internal.util.e_2.a_2,
    h_2,
    ErrorPolicy.Handler,
    ListValidator<Any>,
    ValueValidator<Any>,
    ti.a_2<ti>,
    l20,
    qv.a_2.a_3,
    ComponentFactory<Any?> {

    override fun a(uuid: UUID): m_2 {
        return com.monetization.ads.exo.drm.n_2.d(uuid)
    }

    /**
     * Type 6 reads the bundle with sd1. All other types use z4_2.a_2.
     */
    override fun fromBundle(bundle: Bundle): ti {
        return when (type) {
            6 -> {
                sd1.c(bundle)
            }

            else -> {
                z4_2.a_2.b(bundle)
            }
        }
    }

    /**
     * A null installer name, which the package manager returns when none is recorded, leaves the
     * result empty. Only a non-null name is passed on.
     */
    override fun extract(context: Context): String {
        val packageManager = context.packageManager
        val packageName = context.packageName
        var str = ""
        val str2 = packageManager.getInstallerPackageName(packageName)
        if (str2 != null) {
            str = FirebaseCommonRegistrar.a(str2)
        }
        return str
    }

    /**
     * Every type, the default included, needs a Long of zero or more, so 0 passes and negatives
     * fail. A value of another class throws ClassCastException.
     */
    override fun validate(value: Any): Boolean {
        return when (type) {
            11 -> {
                value as Long
                value >= 0L
            }
            12 -> {
                value as Long
                value >= 0L
            }
            13 -> {
                value as Long
                value >= 0L
            }
            15 -> {
                value as Long
                value >= 0L
            }
            16 -> {
                value as Long
                value >= 0L
            }
            18 -> {
                value as Long
                value >= 0L
            }
            19 -> {
                value as Long
                value >= 0L
            }
            20 -> {
                value as Long
                value >= 0L
            }
            21 -> {
                value as Long
                value >= 0L
            }
            22 -> {
                value as Long
                value >= 0L
            }
            23 -> {
                value as Long
                value >= 0L
            }
            24 -> {
                value as Long
                value >= 0L
            }
            25 -> {
                value as Long
                value >= 0L
            }
            26 -> {
                value as Long
                value >= 0L
            }
            27 -> {
                value as Long
                value >= 0L
            }
            28 -> {
                value as Long
                value >= 0L
            }
            else -> {
                value as Long
                value >= 0L
            }
        }
    }

    /**
     * Only type 0 leaves the container unused.
     */
    override fun create(container: ComponentContainer): Any? {
        return when (type) {
            0 -> {
                ExecutorsRegistrar.b.get()
            }

            else -> {
                FirebaseSessionsRegistrar.e(container)
            }
        }
    }

    /**
     * An empty list fails for every type.
     */
    override fun isValid(values: List<Any>): Boolean {
        return when (type) {
            14 -> {
                values.size >= 1
            }
            else -> {
                values.size >= 1
            }
        }
    }

    override fun provideObjectInputStream(stream: InputStream): ObjectInputStream {
        return com.vungle.ads.internal.util.e_2.a(stream)
    }

    override fun a_7(): Constructor<*> {
        return qv.e()
    }

    /**
     * Type 1 accepts null through its nullable cast. For other types a null argument throws
     * NullPointerException.
     */
    override fun a(o: Any?) {
        when (type) {
            1 -> {
                tr.b(o as com.applovin.impl.adview.b_2?)
            }

            else -> {
                (o as com.monetization.ads.exo.drm.f_2.a_2).b()
            }
        }
    }

    /**
     * Rethrowing means a parse error stops the caller rather than being skipped.
     */
    override fun onError(error: ParsingException) {
        throw error
    }

    override fun a(): Array<h20> {
        return u_2.b()
    }

    /**
     * This object is passed along with the uri and properties.
     */
    override fun a(uri: Uri, properties: Map<String, List<String>>): Array<h20> {
        return pf2.a(this, uri, properties)
    }

    override fun a(
        group: ViewGroup,
        adHolder: com.applovin.impl.sdk.ad.h_2,
        native: androidx.core.view.inputmethod.a_2
    ): s_2.a_2 {
        return g_2(group, adHolder, native)
    }

    override fun getInterpolation(input: Float): Float {
        return Transition.h(input)
    }

    /**
     * Only one row is read, the first from the cursor's position, and only its column 0. An empty
     * cursor yields 0, and any further rows are ignored.
     */
    override fun apply(o: Any?): Any? {
        val cursor = o as Cursor
        var result: Long = 0
        if (cursor.moveToNext()) {
            result = cursor.getLong(0)
        }
        return result
    }

    /**
     * The task is never inspected, so -1 comes back whatever its outcome.
     */
    override fun then(task: Task<Any?>): Any? {
        return -1
    }
}
