package androidx.constraintlayout.core.state

import android.database.Cursor
import android.view.ViewGroup
import androidx.arch.core.util.Function
import com.applovin.impl.tl
import com.yandex.div.core.w_2
import com.yandex.div.internal.widget.tabs.h_2
import com.yandex.div.internal.widget.tabs.i_2
import com.yandex.div.internal.widget.tabs.s_2
import com.yandex.mobile.ads.impl.zn
import events.Event
import persistence.EventStore
import validation.ListCheck
import validation.ValueCheck
import validation.Validators

/** Several small callbacks in one class; [type] selects the behaviour. */
class a_2(val type: Int) : Interpolator, Function<Any?, Any?>, EventStore.QueryFunction<Any?, Any?>,
    zn<Any?>, w_2, h_2, Validators.EventHandler, ValueCheck<Any>, ListCheck<Any> {
    override fun a(target: Any?) {
        (target as com.monetization.ads.exo.drm.f_2.a_2).a()
    }

    override fun apply(input: Any?): Any? {
        // Types 2 to 5 expect a tl and every other type a Cursor. Type 6 and the rest advance the
        // cursor by one row.
        return when (type) {
            2 -> com.applovin.impl.sdk.ad.b_2.I(input as tl)
            3 -> com.applovin.impl.sdk.ad.b_2.M(input as tl)
            4 -> com.applovin.impl.sdk.ad.b_2.x(input as tl)
            5 -> com.applovin.impl.sdk.ad.b_2.W(input as tl)
            6 -> {
                val cursor = input as Cursor
                // The next row's first column as a Long, or null once the cursor has no more rows.
                if (!cursor.moveToNext()) null else cursor.getLong(0)
            }
            else -> (input as Cursor).moveToNext()
        }
    }

    override fun handleEvent(event: Event) {}

    /**
     * Every type accepts only a non-negative Long, so a value of another class throws
     * ClassCastException.
     */
    override fun isValidValue(valueObj: Any): Boolean {
        return when (type) {
            15 -> (valueObj as Long) >= 0L
            16 -> (valueObj as Long) >= 0L
            17 -> (valueObj as Long) >= 0L
            18 -> (valueObj as Long) >= 0L
            19 -> (valueObj as Long) >= 0L
            20 -> (valueObj as Long) >= 0L
            21 -> (valueObj as Long) >= 0L
            22 -> (valueObj as Long) >= 0L
            23 -> (valueObj as Long) >= 0L
            24 -> (valueObj as Long) >= 0L
            25 -> (valueObj as Long) >= 0L
            26 -> (valueObj as Long) >= 0L
            27 -> (valueObj as Long) >= 0L
            else -> (valueObj as Long) >= 0L
        }
    }

    /**
     * Type 0 uses Transition.c, and every other type uses Transition.e.
     */
    override fun getInterpolation(v: Float): Float {
        return when (type) {
            0 -> Transition.c(v)
            else -> Transition.e(v)
        }
    }

    /**
     * True for any non-empty list, whatever the type.
     */
    override fun isValid(list: List<Any>): Boolean {
        return if (type != 15) list.size >= 1 else list.size >= 1
    }

    override fun a(
        viewGroup: ViewGroup,
        provider: com.applovin.impl.sdk.ad.h_2,
        callback: androidx.core.view.inputmethod.a_2,
    ): s_2.a_2 {
        return i_2(viewGroup, provider, callback)
    }
}
