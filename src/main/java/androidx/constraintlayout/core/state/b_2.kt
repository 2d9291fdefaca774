package androidx.constraintlayout.core.state

import android.database.Cursor
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import locking.LockTimeoutException
import persistence.EventStore
import validation.ListCheck
import validation.ValueCheck

/** Several small callbacks in one class; [type] selects the behaviour. */
class b_2(val type: Int) : Interpolator, EventStore.QueryFunction<Any?, Any?>,
    ConsentInformation.OnConsentInfoUpdateFailureListener, INativeTokenGeneratorListener, ValueCheck<Any>, ListCheck<Any> {
    override fun apply(input: Any?): Any? {
        return when (type) {
            // Type 2 always throws, with the input as the cause, so the input must be a Throwable.
            2 -> throw LockTimeoutException("Timed out while trying to acquire the lock.", input as Throwable)
            else -> {
                // Concatenates the first column's blobs of all rows into one array.
                val cursor = input as Cursor
                val list: MutableList<ByteArray> = ArrayList()
                var length = 0
                // The first pass sums the sizes so that the result can be allocated once, at its
                // final length.
                while (cursor.moveToNext()) {
                    // A null blob in the first column throws NullPointerException.
                    val blob = cursor.getBlob(0)!!
                    length += blob.size
                    list.add(blob)
                }
                // Blobs of 3 and 5 bytes give an 8-byte array, with the second copied at offset 3.
                // No rows give an empty array.
                val bytes = ByteArray(length)
                // y is the write offset and ends equal to length.
                var y = 0
                for (i in list.indices) {
                    val array = list[i]
                    System.arraycopy(array, 0, bytes, y, array.size)
                    y += array.size
                }
                bytes
            }
        }
    }

    /**
     * Type 6 accepts anything. Type 11 needs a positive Double, 22 a Long from 0 to 99, 26 a
     * Double from 0.0 to 1.0, and all other types a non-negative Long.
     */
    override fun isValidValue(valueObj: Any): Boolean {
        return when (type) {
            6 -> true
            8 -> (valueObj as Long) >= 0L
            9 -> (valueObj as Long) >= 0L
            10 -> (valueObj as Long) >= 0L
            11 -> (valueObj as Double) > 0.0
            12 -> (valueObj as Long) >= 0L
            13 -> (valueObj as Long) >= 0L
            14 -> (valueObj as Long) >= 0L
            16 -> (valueObj as Long) >= 0L
            17 -> (valueObj as Long) >= 0L
            18 -> (valueObj as Long) >= 0L
            19 -> (valueObj as Long) >= 0L
            20 -> (valueObj as Long) >= 0L
            21 -> (valueObj as Long) >= 0L
            22 -> {
                val longValue = valueObj as Long
                longValue >= 0L && longValue < 100L
            }
            23 -> (valueObj as Long) >= 0L
            24 -> (valueObj as Long) >= 0L
            25 -> (valueObj as Long) >= 0L
            26 -> {
                val doubleValue = valueObj as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            27 -> (valueObj as Long) >= 0L
            else -> (valueObj as Long) >= 0L
        }
    }

    override fun getInterpolation(v: Float): Float {
        return Transition.d(v)
    }

    /**
     * True for any non-empty list, whatever the type.
     */
    override fun isValid(list: List<Any>): Boolean {
        return when (type) {
            14 -> list.size >= 1
            15 -> list.size >= 1
            19 -> list.size >= 1
            else -> list.size >= 1
        }
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        java.lang.String.format("xxxxxx: %s: %s", formError.getErrorCode(), formError.getMessage())
    }

    override fun onReady(token: String) {
        InMemoryTokenStorage.a(token)
    }
}
