package androidx.constraintlayout.core.state

import android.content.Context
import android.database.Cursor
import android.os.Build

import androidx.arch.core.util.Function

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import flags.Flag

import platform.PlatformInfo

import store.SqlStore

import validation.ListValidator
import validation.ValueValidator

// [type] selects which of the bundled implementations each method runs.
class d_2(@JvmField val type: Int) :
    Interpolator,
    Function<Any?, Any?>,
    SqlStore.Mapper<Any?, Any?>,
    PlatformInfo.Extractor,
    Continuation<Any?, Any?>,
    Flag,
    ValueValidator<Any>,
    ListValidator<Any> {

    /**
     * The result is false for every type.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    /**
     * The default branch is true only for a Cursor holding at least one row. An empty Cursor gives
     * false, and any other object throws ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        return when (type) {
            1 -> {
                com.applovin.impl.sdk.ad.b_2.H(o as tl?)
            }

            2 -> {
                AppLovinNativeAdImpl.x(o as tl?)
            }

            else -> {
                (o as Cursor).count > 0
            }
        }
    }

    override fun extract(context: Context): String {
        var str = ""

        val applicationInfo = context.applicationInfo
        // There is no result when ApplicationInfo is absent. Below API 24 the result also stays
        // empty, because ApplicationInfo only has minSdkVersion from that level.
        if (applicationInfo == null) {
            str = ""
        } else if (Build.VERSION.SDK_INT >= 24) {
            str = applicationInfo.minSdkVersion.toString()
        }

        return str
    }

    /**
     * Type 9 needs a non-empty String, and type 13 needs a strictly positive Double. Types 17, 21
     * and 27 need a Double from 0.0 to 1.0 inclusive, so both ends pass. Every other type needs a
     * Long of zero or more. A value of another class throws ClassCastException instead of
     * returning false.
     */
    override fun validate(value: Any): Boolean {
        return when (type) {
            9 -> {
                value as String
                value.isNotEmpty()
            }
            10 -> {
                value as Long
                value >= 0L
            }
            11 -> {
                value as Long
                value >= 0L
            }
            12 -> {
                value as Long
                value >= 0L
            }
            13 -> {
                value as Double
                value > 0
            }
            14 -> {
                value as Long
                value >= 0
            }
            15 -> {
                value as Long
                value >= 0
            }
            17 -> {
                value as Double
                value >= 0.0 && value <= 1.0
            }
            19 -> {
                value as Long
                value >= 0
            }
            20 -> {
                value as Long
                value >= 0
            }
            21 -> {
                value as Double
                value >= 0.0 && value <= 1.0
            }
            23 -> {
                value as Long
                value >= 0
            }
            24 -> {
                value as Long
                value >= 0
            }
            25 -> {
                value as Long
                value >= 0
            }
            26 -> {
                value as Long
                value >= 0
            }
            27 -> {
                value as Double
                value >= 0.0 && value <= 1.0
            }
            else -> {
                value as Long
                value >= 0
            }
        }
    }

    /**
     * Type 8 accepts any list, even null. Every other type needs at least one element and throws
     * on a null list.
     */
    override fun isValid(values: List<Any>?): Boolean {
        return when (type) {
            8 -> {
                true
            }
            16 -> {
                values!!.size >= 1
            }
            18 -> {
                values!!.size >= 1
            }
            22 -> {
                values!!.size >= 1
            }
            else -> {
                values!!.size >= 1
            }
        }
    }

    /**
     * The task is never inspected, so the result is 403 whether it succeeded or failed.
     */
    override fun then(task: Task<Any?>): Any? {
        return 403
    }

    override fun getInterpolation(input: Float): Float {
        return Transition.b(input)
    }

}
