package androidx.constraintlayout.core.state

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64

import androidx.arch.core.util.Function

import com.applovin.impl.e9_2
import com.applovin.impl.ge
import com.applovin.impl.k8_2
import com.applovin.impl.m6_2
import com.applovin.impl.mw
import com.applovin.impl.o2_2
import com.applovin.impl.o8_2
import com.applovin.impl.pf
import com.applovin.impl.r6_2
import com.applovin.impl.tl
import com.applovin.impl.xq
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.yandex.div.internal.widget.tabs.TabView
import com.yandex.mobile.ads.impl.zn

import components.ComponentContainer
import components.ComponentFactory
import components.RegistrarProcessor

import java.io.ByteArrayOutputStream
import java.io.IOException

import paint.PaintStateHolder

import platform.PlatformInfo

import priority.PriorityCodes

import report.Report

import routing.Route

import serialization.ReportSerializer

import store.SqlStore

import sync.SyncTimeoutException

import transport.Transformer

import validation.ListValidator
import validation.ValueValidator

// [type] selects which of the bundled implementations each method runs.
class e_2(@JvmField val type: Int) :
    Interpolator,
    o8_2,
    Function<Any?, Any?>,
    o2_2.a_2<o2_2>,
    SqlStore.Mapper<Any?, Any?>,
    PlatformInfo.Extractor,
    RegistrarProcessor,
    Transformer<Any?, Any?>,
    zn<Any?>,
    ListValidator<Any>,
    TabView.a_2,
    ValueValidator<Any>,
    ComponentFactory<Any?> {

    override fun a(o: Any?) {
        (o as com.monetization.ads.exo.drm.f_2.a_2).c()
    }

    override fun a(): Array<k8_2> {
        return when (type) {
            1 -> {
                e9_2.e()
            }

            else -> {
                pf.h()
            }
        }
    }

    /**
     * Every type takes the same path and hands this object along with the uri and properties.
     */
    override fun a(uri: Uri, properties: Map<String, List<String>>): Array<k8_2> {
        return when (type) {
            1 -> {
                mw.a(this, uri, properties)
            }

            else -> {
                mw.a(this, uri, properties)
            }
        }
    }

    /**
     * Types 3 and 5 each have their own reader. Every other type falls through to xq.
     */
    override fun a(bundle: Bundle): o2_2 {
        return when (type) {
            3 -> {
                m6_2.f_2.b(bundle)
            }

            5 -> {
                r6_2.b(bundle)
            }

            else -> {
                xq.b(bundle)
            }
        }
    }

    override fun extract(context: Context): String {
        var str = ""

        val sdkVersion = Build.VERSION.SDK_INT
        // The checks run in this order, so a device reporting several form-factor features gets
        // the first match. Automotive is only tested from API 23 and embedded only from API 26,
        // the levels that define those feature names. A device matching none returns an empty
        // string.
        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
            str = "tv"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            str = "watch"
        } else if (sdkVersion >= 23 && context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
            str = "auto"
        } else if (sdkVersion >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
            str = "embedded"
        }

        return str
    }

    /**
     * Type 17 needs a non-empty String, and type 26 needs a Double from 0.0 to 1.0 inclusive. All
     * other types need a Long of zero or more. A value of any other class throws
     * ClassCastException.
     */
    override fun validate(value: Any): Boolean {
        return when (type) {
            17 -> {
                value as String
                value.isNotEmpty()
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
            23 -> {
                value as Long
                value >= 0L
            }
            24 -> {
                value as Long
                value >= 0L
            }
            26 -> {
                value as Double
                value >= 0.0 && value <= 1.0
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

    override fun b(): Int {
        return TabView.b()
    }

    /**
     * Only type 0 leaves the container unused.
     */
    override fun create(container: ComponentContainer): Any? {
        return when (type) {
            0 -> {
                ExecutorsRegistrar.a.get()
            }

            1 -> {
                TransportRegistrar.a(container)
            }

            2 -> {
                FirebaseInstallationsRegistrar.a(container)
            }

            else -> {
                FirebaseSessionsRegistrar.d(container)
            }
        }
    }

    /**
     * An empty list is invalid for every type.
     */
    override fun isValid(values: List<Any>): Boolean {
        return when (type) {
            22 -> {
                values.size >= 1
            }
            else -> {
                values.size >= 1
            }
        }
    }

    /**
     * The registrar's component list is returned as is, with nothing added or removed.
     */
    override fun process(components: ComponentRegistrar): List<Component<*>> {
        return components.components
    }

    override fun getInterpolation(input: Float): Float {
        return Transition.g(input)
    }

    override fun apply(o: Any?): Any? {
        return when (type) {
            2 -> {
                ge.w(o as tl?)
            }

            6 -> {
                com.applovin.impl.sdk.ad.b_2.O(o as tl?)
            }

            7 -> {
                com.applovin.impl.sdk.ad.b_2.E(o as tl?)
            }

            // This branch never returns. The incoming Throwable, which may be null, becomes the
            // cause of a SyncTimeoutException.
            9 -> {
                val e = o as Throwable?
                throw SyncTimeoutException("Timed out while trying to open db.", e)
            }

            // Rows are read from the cursor's current position to the end, so an empty cursor
            // gives an empty list. Column 1 is the name, column 2 an int priority code and column
            // 3 optional Base64 text for extras. A null in column 3 leaves extras null, and column
            // 0 is not read.
            10 -> {
                val cursor = o as Cursor
                val events: MutableList<Any?> = ArrayList()
                while (cursor.moveToNext()) {
                    val builder = Route.builder()
                    builder.setName(cursor.getString(1))
                    builder.setPriority(PriorityCodes.fromValue(cursor.getInt(2)))
                    val blob = cursor.getString(3)
                    builder.extras = if (blob == null) {
                        null
                    } else {
                        Base64.decode(blob, Base64.DEFAULT)
                    }
                    val event = builder.build()
                    events.add(event)
                }
                events
            }

            // If encoding throws IOException, the bytes written before the failure are still
            // returned. The result can therefore be partial or empty.
            13 -> {
                val input = o as Report
                val serializer = ReportSerializer.ENCODER

                val byteArrayOutputStream = ByteArrayOutputStream()
                try {
                    serializer.encode(input, byteArrayOutputStream)
                } catch (e: IOException) {
                    // ignored
                }

                byteArrayOutputStream.toByteArray()
            }

            else -> {
                (o as PaintStateHolder).toByteArray()
            }
        }
    }
}
