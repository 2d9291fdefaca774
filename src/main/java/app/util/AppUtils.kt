package app.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.FragmentActivity
import billing.BillingPreferences
import com.facebook.internal.j0_2
import com.facebook.internal.k0_2
import com.facebook.internal.w_2
import com.facebook.share.model.ShareContent
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareOpenGraphContent
import com.facebook.share.model.SharePhotoContent
import com.lanlevel.coloringbook.orm.UserAssetsBox
import com.yandex.div.storage.s_2
import com.yandex.mobile.ads.R
import kotlinx.coroutines.a2_2
import kotlinx.coroutines.e0_2
import kotlinx.coroutines.f1_2
import kotlinx.coroutines.flow.m0_2
import kotlinx.coroutines.flow.o0_2
import kotlinx.coroutines.flow.r0
import kotlinx.coroutines.internal.v_2
import kotlinx.coroutines.k_2
import kotlinx.coroutines.t_2
import kotlinx.coroutines.u_2
import kotlinx.coroutines.w0_2
import kotlinx.serialization.internal.b1_2
import kotlinx.serialization.internal.h2_2
import kotlinx.serialization.internal.l0_2
import kotlinx.serialization.internal.n0_2
import kotlinx.serialization.internal.n1_2
import kotlinx.serialization.internal.w1_2
import kotlinx.serialization.p_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.ads.PreferenceUtils
import w9.l_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Calendar
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.reflect.KClass
import kotlin.reflect.KType

@JvmField
val resumeToken = v_2("RESUME_TOKEN", 0)

@JvmField
val completingAlready = v_2("COMPLETING_ALREADY", 0)

@JvmField
val completingWaitingChildren = v_2("COMPLETING_WAITING_CHILDREN", 0)

@JvmField
val completingRetry = v_2("COMPLETING_RETRY", 0)

@JvmField
val tooLateToCancel = v_2("TOO_LATE_TO_CANCEL", 0)

@JvmField
val sealed = v_2("SEALED", 0)

@JvmField
val emptyNew = w0_2(false)

@JvmField
val emptyActive = w0_2(true)

@JvmField
val noDecision = v_2("NO_DECISION", 0)

@JvmField
val stateRegistered = v_2("STATE_REG", 0)

@JvmField
val stateCompleted = v_2("STATE_COMPLETED", 0)

@JvmField
val stateCancelled = v_2("STATE_CANCELLED", 0)

fun Context.dpToPixels(dp: Float): Int {
    val metrics = resources.displayMetrics
    // Adding 0.5 before truncating rounds positive values to the nearest pixel. Example: 10dp at
    // density 2.625 gives 26.25 + 0.5, which becomes 26. Negative values truncate toward zero
    // instead.
    val px = dp.times(metrics.density) + 0.5f
    return px.toInt()
}

fun Context.dipToPixels(dip: Float): Int {
    return (dip * resources.displayMetrics.density + 0.5f).toInt()
}

fun toSampleSize(f: Float): String {
    // Thresholds: above 60 gives "0", (40, 60] "1", (30, 40] "2", (20, 30] "4", (15, 20] "8", (10,
    // 15] "12". Anything 10 or below gives "14", and so does NaN, because every comparison with it
    // is false.
    if(f>=194){
        return "0"
    }
    if(f<=194 && f>140){
        return "0"
    }
    if(f<=140 && f>100){
        return "0"
    }
    if(f<=100 && f>90){
        return "0"
    }
    if(f<=90 && f>80){
        return "0"
    }
    if(f<=80 && f>70){
        return "0"
    }
    if(f<=70 && f>60){
        return "0"
    }
    if(f<=60 && f>55){
        return "1"
    }
    if(f<=55 && f>50){
        return "1"
    }
    if(f<=50 && f>45){
        return "1"
    }
    if(f<=45 && f>40){
        return "1"
    }
    if(f<=40 && f>35){
        return "2"
    }
    if(f<=35 && f>30){
        return "2"
    }
    if(f<=30 && f>25){
        return "4"
    }
    if(f<=25 && f>20){
        return "4"
    }
    if(f<=20 && f>15){
        return "8"
    }
    if(f<=15 && f>10){
        return "12"
    }
    return "14"
}

@Suppress("UNCHECKED_CAST")
fun <T> claimCancellableContinuation(delegate: Continuation<T>): k_2<T> {
    if (delegate !is kotlinx.coroutines.internal.g_2<*>) {
        return k_2(1, delegate)
    }
    val claimed: k_2<T>?
    // Take the reusable continuation out of the dispatched continuation and mark it as claimed
    while (true) {
        val updater = kotlinx.coroutines.internal.g_2.j
        val state = updater.get(delegate)
        val claimedMarker = a.a_2.f
        if (state == null) {
            updater.set(delegate, claimedMarker)
            claimed = null
            break
        }
        if (state is k_2<*>) {
            if (updater.compareAndSet(delegate, state, claimedMarker)) {
                claimed = state as k_2<T>
                break
            }
            continue
        }
        if (state !== claimedMarker && state !is Throwable) {
            throw IllegalStateException("Inconsistent state $state")
        }
    }
    if (claimed != null) {
        val state = k_2.i.get(claimed)
        // A claimed continuation whose state is t_2 with a non-null d is not reused. o() is called
        // on it and a new one is built below. Any other claimed continuation has its decision and
        // state reset and is returned.
        if (state is t_2 && state.d != null) {
            claimed.o()
        } else {
            // Reset the claimed continuation so it can be reused
            k_2.h.set(claimed, 536870911)
            k_2.i.set(claimed, kotlinx.coroutines.b_2.b)
            return claimed
        }
    }
    return k_2(2, delegate)
}

fun createJob():a2_2{
    return a2_2(null)
}

fun postOnMainThread(runnable: Runnable){
    // Even with no delay the runnable is queued, so it runs later when called from the main
    // thread.
    Handler(Looper.getMainLooper()).postDelayed(runnable,0)
}

fun getResourceId(context: Context, dataType: String, dataName: String): Int {
    return context.resources.getIdentifier(dataName, dataType, context.packageName)
}

fun allNullOrEmpty(vararg lists: List<*>?): Boolean {
    // Passing no lists at all returns true.
    for (list in lists) {
        if (list != null && !list.isEmpty()) {
            return false
        }
    }
    return true
}

fun FragmentActivity?.getScreenWidth():Int{
    // A null activity falls back to a fixed width of 1080.
    if(this==null){
        return 1080
    }
    val metrics= DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    val screenWidth=metrics.widthPixels
    return screenWidth
}

fun Context.getDataFilePath(label:String):String{
    return "${filesDir}${File.separator}$label${File.separator}2.data"
}

fun Context.getPngFilePath(label:String):String{
    return "${filesDir}${File.separator}$label${File.separator}3.png"
}

fun Context.getVideoFilePath(label:String):String{
    return "${filesDir}${File.separator}$label${File.separator}5.mp4"
}

fun Context.getJpgFilePath(label:String):String{
    return "${filesDir}${File.separator}$label${File.separator}5.jpg"
}

/**
 * Month and day are not zero-padded, so the key can collide. For a year Y, month 1 day 12 and
 * month 11 day 2 both give "Y112".
 */
fun getCurrentDateKey():String{
    val calendar= Calendar.getInstance()
    val year=calendar.get(Calendar.YEAR)
    val month=calendar.get(Calendar.MONTH)+1
    val day=calendar.get(Calendar.DAY_OF_MONTH)
    return "$year$month$day"
}

fun getCurrentDateString():String{
    val calendar= Calendar.getInstance()
    val year=calendar.get(Calendar.YEAR)
    // The month is left zero-based as Calendar returns it, so January is 0. This differs from
    // getCurrentDateKey.
    val month=calendar.get(Calendar.MONTH)
    val day=calendar.get(Calendar.DAY_OF_MONTH)
    return "$year/$month/$day"
}

// Reports the exception to every registered handler, then to the thread's uncaught exception handler
fun CoroutineContext.handleCoroutineException(exception: Throwable) {
    for (handler in kotlinx.coroutines.internal.e_2.a) {
        try {
            handler.handleException(this, exception)
        } catch (t: Throwable) {
            // A handler that rethrows the same exception has it reported unchanged. Any other
            // failure is wrapped, with the original kept as suppressed. The loop still runs the
            // remaining handlers, so the thread's handler can be called once per failing handler
            // and again at the end.
            val failure = if (exception === t) {
                exception
            } else {
                RuntimeException("Exception while trying to handle coroutine exception", t).also {
                    it.addSuppressedIfDistinct(exception)
                }
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, failure)
        }
    }
    try {
        // Failure to attach the context information is ignored, so the original exception is
        // always reported.
        exception.addSuppressedIfDistinct(kotlinx.coroutines.internal.f_2(this))
    } catch (ignored: Throwable) {
    }
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
}

fun isAdsRemoved(context: Context): Boolean {
    // Any non-zero stored value counts as removed; the default is 0.
    return PreferenceUtils.getInt(context, 0, "sp:remove:ads") != 0
}

fun View.hasTransientAncestor(): Boolean {
    // The walk stops at the first ancestor that is not a j_2, even if a transient j_2 sits above
    // it.
    if (this !is com.yandex.div.internal.widget.j_2) return false
    if ((this as com.yandex.div.internal.widget.j_2).isTransient) return true
    val vp = parent as? ViewGroup
    return if (vp != null) vp.hasTransientAncestor() else false
}

fun isVip(context: Context?): Boolean {
    val store = BillingPreferences.getInstance()
    // A null context reports non-VIP even if the cached preferences would say otherwise.
    if (context == null) {
        return false
    }
    if (store.sharedPreferences == null) {
        store.sharedPreferences = context.getSharedPreferences("gpb_preference", 0)
    }
    // VIP status depends only on whether the Base64 form of "vip" is present as a key; its value
    // is not read. The preferences are cached in the singleton on first use.
    return store.sharedPreferences!!.contains(Base64.encodeToString("vip".toByteArray(), 11))
}

fun setVip(context: Context) {
    BillingPreferences.getInstance().putKey(context, "vip")
}

fun wrapArray(array: Array<Any?>) = kotlin.collections.b0_2(array)

fun <T> launchFlowIn(flow: kotlinx.coroutines.flow.f_2<T>, scope: e0_2) {
    kotlinx.coroutines.f_2.d(scope, null, 0, kotlinx.coroutines.flow.j_2(flow, null), 3)
}

fun lenientFormat(template: String, vararg args: Any?): String {
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    for (index in values.indices) {
        val arg = values[index]
        values[index] = if (arg == null) {
            "null"
        } else {
            // A throwing toString does not abort formatting. It is logged, and the argument is
            // shown as "<Class@hash threw Exception>".
            try {
                arg.toString()
            } catch (e: Exception) {
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }
    // Example: ("a %s b", 1, 2) gives "a 1 b [2]". When arguments run out, the remaining "%s" stay
    // literal. A null argument prints as "null".
    val builder = StringBuilder(template.length + 16 * values.size)
    var templateStart = 0
    var argIndex = 0
    // Replace each "%s" with the next argument
    while (argIndex < values.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[argIndex])
        templateStart = placeholderStart + 2
        argIndex++
    }
    builder.append(template, templateStart, template.length)
    // Arguments without a placeholder are appended in brackets
    if (argIndex < values.size) {
        builder.append(" [")
        builder.append(values[argIndex])
        var rest = argIndex + 1
        while (rest < values.size) {
            builder.append(", ")
            builder.append(values[rest])
            rest++
        }
        builder.append(']')
    }
    return builder.toString()
}

fun printLog(priority: Int, owner: Any, throwable: Throwable?, message: String, vararg args: Any?) {
    // Priorities below 5, which is Log.WARN, are dropped.
    if (priority < 5) {
        return
    }
    val ownerClass = if (owner is Class<*>) owner else owner.javaClass
    Log.println(priority, "FileDownloader." + ownerClass.simpleName, h6.d_2.c(message, *args))
    throwable?.printStackTrace()
}

fun logWarning(owner: Any, message: String, vararg args: Any?) {
    printLog(5, owner, null, message, *args)
}

fun interleave(first: String, second: String): String {
    // first must be the same length as second or one character longer. Example: "ace" and "bd"
    // give "abcde".
    val difference = first.length - second.length
    if (difference < 0 || difference > 1) {
        throw IllegalArgumentException("Invalid input received")
    }
    val builder = StringBuilder(first.length + second.length)
    for (index in first.indices) {
        builder.append(first[index])
        if (second.length > index) {
            builder.append(second[index])
        }
    }
    return builder.toString()
}

@Suppress("UNCHECKED_CAST")
fun KClass<Any>.parametrizedSerializerOrNull(
    serializers: ArrayList<kotlinx.serialization.d_2<Any?>>,
    elementClassProvider: () -> KClass<*>?
): kotlinx.serialization.d_2<*>? {
    var serializer: kotlinx.serialization.d_2<*>? = when (this) {
        // Serializers are positional. Collections use index 0, maps and pairs use 0 and 1, and
        // Triple uses 0 to 2. A shorter list throws IndexOutOfBoundsException.
        Collection::class, List::class, MutableList::class, ArrayList::class ->
            kotlinx.serialization.internal.e_2(serializers[0], 0)
        HashSet::class -> n0_2(serializers[0])
        Set::class, MutableSet::class, LinkedHashSet::class ->
            kotlinx.serialization.internal.e_2(serializers[0], 1)
        HashMap::class -> l0_2(serializers[0], serializers[1])
        Map::class, MutableMap::class, LinkedHashMap::class ->
            kotlinx.serialization.internal.w0_2(serializers[0], serializers[1])
        Map.Entry::class -> b1_2(serializers[0], serializers[1])
        l_2::class -> n1_2(serializers[0], serializers[1])
        Triple::class -> h2_2(serializers[0], serializers[1], serializers[2])
        else -> if (r4.b_2.A(this).isArray) {
            w1_2(elementClassProvider() as KClass<Any>, serializers[0])
        } else {
            null
        }
    }
    // No built-in match, and not an array, so lookup falls back to r4.b_2.u with all type-argument
    // serializers.
    if (serializer == null) {
        val array = serializers.toTypedArray()
        serializer = r4.b_2.u(this, *array)
    }
    return serializer
}

fun permitsRequestBody(method: String): Boolean {
    // Only GET and HEAD are excluded, and the match is case-sensitive.
    return method != "GET" && method != "HEAD"
}

fun createDivStorage(
    component: com.yandex.div.core.dagger.c_2,
    context: Context,
    histogramSource: u8.b_2?,
    parsingHistogramReporter: s8.f_2
): com.yandex.div.storage.f_2 {
    // An already-built storage is returned as is. Nothing here stores the newly built one, so each
    // call without a cached value builds a new chain.
    val cached = component.a.a
    if (cached != null) {
        return cached as com.yandex.div.storage.f_2
    }
    val histogramCallback = com.yandex.div.core.dagger.b_2(parsingHistogramReporter)
    val errorLogger = h9.d_2.a
    val openHelperFactory = androidx.constraintlayout.core.state.b_2(7)
    val openHelper = com.yandex.div.storage.k_2(context, openHelperFactory, "")
    val parser = q4.d_2(com.yandex.div.storage.e_2(histogramCallback))
    val histogramProvider = j9.a_2(histogramSource)
    val templateStorage = com.yandex.div.storage.templates.b_2(openHelper, errorLogger, histogramProvider, parser)
    val errorTransformer = com.yandex.div.storage.analytics.a_2(null, templateStorage, errorLogger)
    val repository = com.yandex.div.storage.b_2(openHelper, templateStorage, histogramProvider, parser, errorTransformer)
    val rawJsonRepository = com.yandex.div.storage.v_2(openHelper)
    return s_2(repository, rawJsonRepository, openHelper)
}

fun readAllBytes(stream: InputStream): ByteArray {
    // available() is only a size hint, and the buffer starts at no less than 8192 bytes.
    val buffer = ByteArrayOutputStream(Math.max(8192, stream.available()))
    copyStream(stream, buffer, 8192)
    return buffer.toByteArray()
}

/**
 * sRGB decoding curve. Example: 0.5 becomes about 0.214.
 */
fun srgbToLinear(component: Float): Float {
    return if (component <= 0.04045f) {
        component / 12.92f
    } else {
        Math.pow(((component + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
    }
}

fun addWatchedVideo(activity: Activity, videoId: String) {
    val watched = PreferenceUtils.getString(activity, "sp:watch:video")
    // Each call appends "|" and the id with no duplicate check. The stored string starts with "|".
    PreferenceUtils.putString(activity, "sp:watch:video", (watched ?: "") + "|" + videoId)
}

/**
 * Inverse of srgbToLinear; 0.4166666 is 1/2.4.
 */
fun linearToSrgb(component: Float): Float {
    return if (component <= 0.0031308f) {
        component * 12.92f
    } else {
        (Math.pow(component.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
    }
}

fun com.adcolony.sdk.v_2.requireSerializer(type: KType): kotlinx.serialization.d_2<Any?> {
    val serializer = p_2.a(this, type, true)
    if (serializer == null) {
        val kClass = w_2.J(type)
        w_2.P(kClass)
        throw NullPointerException()
    }
    return serializer
}

fun com.adcolony.sdk.v_2.serializersOf(
    typeArguments: List<KType>,
    failOnMissing: Boolean
): ArrayList<kotlinx.serialization.d_2<Any?>>? {
    val serializers = ArrayList<kotlinx.serialization.d_2<Any?>>(typeArguments.size)
    // Lenient mode returns null as soon as one type argument has no serializer. Strict mode throws
    // from requireSerializer instead.
    if (!failOnMissing) {
        for (type in typeArguments) {
            val serializer = p_2.a(this, type, false) ?: return null
            serializers.add(serializer)
        }
        return serializers
    }
    for (type in typeArguments) {
        serializers.add(requireSerializer(type))
    }
    return serializers
}

fun pairString(pair: l_2<*, *>): String {
    return pair.c() as String
}

fun smear(hashCode: Int): Int {
    // The multiplications wrap to 32 bits via toInt. A null value hashes as smear(0), which is 0.
    return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
}

fun Throwable.addSuppressedIfDistinct(exception: Throwable) {
    if (this !== exception) {
        ba.b_2.a.a(this, exception)
    }
}

fun smearedHash(value: Any?): Int {
    return smear(value?.hashCode() ?: 0)
}

fun stackTraceString(throwable: Throwable): String {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    throwable.printStackTrace(printWriter)
    printWriter.flush()
    return stringWriter.toString()
}

fun <T> readOnlySharedFlow(flow: r0<T>): kotlinx.coroutines.flow.n0_2<T> {
    return kotlinx.coroutines.flow.n0_2(flow, null)
}

// Runs the block without dispatching and returns its result, or COROUTINE_SUSPENDED while children are still running
@Suppress("UNCHECKED_CAST")
fun startUndispatchedOrReturn(
    coroutine: kotlinx.coroutines.internal.s_2<*>,
    receiver: kotlinx.coroutines.internal.s_2<*>,
    block: suspend (Any?) -> Any?
): Any? {
    val result = try {
        (block as (Any?, Any?) -> Any?).invoke(receiver, coroutine)
    } catch (e: Throwable) {
        // An exception from the block is wrapped in u_2 and passed through b0 like a normal
        // result. It is thrown only if the final state is u_2.
        u_2(false, e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = coroutine.b0(result)
    // The coroutine is waiting for children, so the caller suspends even though the block returned
    // a value.
    if (state === completingWaitingChildren) {
        return COROUTINE_SUSPENDED
    }
    if (state is u_2) {
        throw state.a
    }
    return unboxState(state)
}

fun <T> readOnlyStateFlow(flow: m0_2<T>): o0_2<T> {
    return o0_2(flow, null)
}

fun shortJsonString(array: JSONArray): String {
    return truncateArray(array, 1).toString()
}

fun checkProvidedNotNull(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

fun JSONObject.toShortJsonString(): String {
    return truncateObject(this, 1).toString()
}

fun checkParallelism(parallelism: Int) {
    if (parallelism < 1) {
        throw IllegalArgumentException("Expected positive parallelism level, but got $parallelism")
    }
}

// Parses an unsigned decimal int, returning null on invalid input or overflow
fun parseUIntOrNull(value: String): UInt? {
    w_2.p(10)
    val length = value.length
    if (length == 0) {
        return null
    }
    var result = 0
    val firstChar = value[0]
    var index: Int
    // A first character below '0' is accepted only as a '+' with digits after it. "+", "-1" and ""
    // all give null.
    if (firstChar < '0') {
        index = 1
        if (length == 1 || firstChar != '+') {
            return null
        }
    } else {
        index = 0
    }
    var limitBeforeMul = 119304647
    while (index < length) {
        val digit = Character.digit(value[index], 10)
        if (digit < 0) {
            return null
        }
        // Unsigned comparisons are done on sign-flipped values
        val flippedResult = result xor Int.MIN_VALUE
        if (flippedResult > (limitBeforeMul xor Int.MIN_VALUE)) {
            if (limitBeforeMul != 119304647) {
                return null
            }
            // The limit is raised at most once, to the largest value that can be multiplied by 10
            // without leaving UInt range: 4294967295 / 10 = 429496729.
            limitBeforeMul = ((-1L and 0xffffffffL) / (10L and 0xffffffffL)).toInt()
            if (flippedResult > (limitBeforeMul xor Int.MIN_VALUE)) {
                return null
            }
        }
        val multiplied = result * 10
        result = multiplied + digit
        // Adding the digit can still wrap. For "4294967296", 429496729 * 10 = 4294967290, and
        // adding 6 wraps to 0. That is below the multiplied value, so null is returned, while
        // "4294967295" parses.
        if ((result xor Int.MIN_VALUE) < (multiplied xor Int.MIN_VALUE)) {
            return null
        }
        index++
    }
    return result.toUInt()
}

fun <T : Comparable<T>> compareNullable(first: T?, second: T?): Int {
    // null sorts before any non-null value, and two nulls are equal.
    if (first === second) {
        return 0
    }
    if (first == null) {
        return -1
    }
    if (second == null) {
        return 1
    }
    return first.compareTo(second)
}

// Parses an unsigned decimal long, returning null on invalid input or overflow
fun String.parseULongOrNull(): ULong? {
    w_2.p(10)
    val size = this.length
    if (size != 0) {
        val firstChar = this[0]
        var index: Int
        if (firstChar < '0') {
            if (size == 1 || firstChar != '+') {
                return null
            }
            index = 1
        } else {
            index = 0
        }
        val radix = 10L
        var result = 0L
        var limitBeforeMul = 512409557603043100L
        while (true) {
            if (index >= size) {
                return result.toULong()
            }
            val digit = Character.digit(this[index], 10)
            if (digit < 0) {
                break
            }
            // Unsigned comparisons are done on sign-flipped values
            val flippedResult = result xor Long.MIN_VALUE
            if (flippedResult > (limitBeforeMul xor Long.MIN_VALUE)) {
                if (limitBeforeMul != 512409557603043100L) {
                    break
                }
                // radix is fixed at 10 above, so this branch is never taken.
                if (radix < 0L) {
                    limitBeforeMul = if (Long.MAX_VALUE < (radix xor Long.MIN_VALUE)) 0L else 1L
                } else {
                    // With radix 10 this gives the unsigned quotient of ULong.MAX by 10.
                    // (Long.MAX_VALUE / 10) shl 1 = 1844674407370955160. The unsigned remainder
                    // 18446744073709551615 - 18446744073709551600 = 15 is at least 10, so 1 is
                    // added, giving 1844674407370955161.
                    val quotient = (Long.MAX_VALUE / radix) shl 1
                    limitBeforeMul = quotient +
                        if (((-1L - quotient * radix) xor Long.MIN_VALUE) >= (radix xor Long.MIN_VALUE)) 1L else 0L
                }
                if (flippedResult > (limitBeforeMul xor Long.MIN_VALUE)) {
                    break
                }
            }
            val multiplied = result * radix
            result = (digit.toLong() and 0xffffffffL) + multiplied
            // An unsigned sum below the multiplied value means the digit wrapped past ULong.MAX,
            // so null is returned.
            if ((result xor Long.MIN_VALUE) < (multiplied xor Long.MIN_VALUE)) {
                break
            }
            index++
        }
    }
    return null
}

@Suppress("UNCHECKED_CAST")
fun compareBySelectors(first: Any?, second: Any?, selectors: Array<(Any?) -> Any?>): Int {
    // The first selector giving a non-zero result decides the order.
    for (selector in selectors) {
        val diff = compareNullable(selector(first) as Comparable<Any>?, selector(second) as Comparable<Any>?)
        if (diff != 0) {
            return diff
        }
    }
    return 0
}

fun unboxState(state: Any?): Any? {
    val box = state as? f1_2
    val boxed = box?.a
    return boxed ?: state
}

fun clampCapacity(value: Int, min: Int): Int {
    // A min above the upper bound throws. Otherwise, for example, (5, 16) gives 16.
    if (min > 1073741823) {
        throw IllegalArgumentException(
            lenientFormat("min (%s) must be less than or equal to max (%s)", Integer.valueOf(min), Integer.valueOf(1073741823))
        )
    }
    return Math.min(Math.max(value, min), 1073741823)
}

fun copyStream(input: InputStream, output: OutputStream, bufferSize: Int): Long {
    val buffer = ByteArray(bufferSize)
    var copied = 0L
    var read = input.read(buffer)
    // Only a negative read ends the copy. A read of 0 just repeats.
    while (read >= 0) {
        output.write(buffer, 0, read)
        copied += read.toLong()
        read = input.read(buffer)
    }
    return copied
}

fun createShareBundle(callId: UUID, shareContent: ShareContent<*, *>, dataFailuresFatal: Boolean): Bundle? {
    k0_2.f(shareContent, "shareContent")
    k0_2.f(callId, "callId")
    // Content types other than link, photo and open graph produce null.
    return when (shareContent) {
        is ShareLinkContent -> {
            val bundle = createBaseShareBundle(shareContent, dataFailuresFatal)
            j0_2.C(bundle, "com.facebook.platform.extra.TITLE", shareContent.j)
            j0_2.C(bundle, "com.facebook.platform.extra.DESCRIPTION", shareContent.i)
            j0_2.D(bundle, "com.facebook.platform.extra.IMAGE", shareContent.k)
            bundle
        }
        is SharePhotoContent -> {
            val photoUrls = com.facebook.share.internal.l_2.d(shareContent, callId)
            val bundle = createBaseShareBundle(shareContent, dataFailuresFatal)
            bundle.putStringArrayList("com.facebook.platform.extra.PHOTOS", ArrayList(photoUrls))
            bundle
        }
        is ShareOpenGraphContent -> try {
            val action = com.facebook.share.internal.l_2.j(callId, shareContent)
            val bundle = createBaseShareBundle(shareContent, dataFailuresFatal)
            j0_2.C(bundle, "com.facebook.platform.extra.PREVIEW_PROPERTY_NAME", shareContent.j)
            j0_2.C(bundle, "com.facebook.platform.extra.ACTION_TYPE", shareContent.i.b.getString("og:type"))
            j0_2.C(bundle, "com.facebook.platform.extra.ACTION", action.toString())
            bundle
        } catch (e: JSONException) {
            throw com.facebook.i_2(
                "Unable to create a JSON Object from the provided ShareOpenGraphContent: " + e.message
            )
        }
        else -> null
    }
}

fun createBaseShareBundle(content: ShareContent<*, *>, dataFailuresFatal: Boolean): Bundle {
    val bundle = Bundle()
    j0_2.D(bundle, "com.facebook.platform.extra.LINK", content.b)
    j0_2.C(bundle, "com.facebook.platform.extra.PLACE", content.d)
    j0_2.C(bundle, "com.facebook.platform.extra.REF", content.g)
    bundle.putBoolean("com.facebook.platform.extra.DATA_FAILURES_FATAL", dataFailuresFatal)
    val peopleIds = content.c
    if (!j0_2.v(peopleIds)) {
        bundle.putStringArrayList("com.facebook.platform.extra.FRIENDS", ArrayList(peopleIds))
    }
    return bundle
}

// Copies the array, replacing containers nested deeper than depth with "..."
fun truncateArray(array: JSONArray, depth: Int): JSONArray {
    val copy = JSONArray()
    val length = array.length()
    for (index in 0 until length) {
        var value = array.opt(index)
        if (value is JSONObject) {
            value = if (depth != 0) truncateObject(value, depth - 1) else "..."
        } else if (value is JSONArray) {
            value = if (depth != 0) truncateArray(value, depth - 1) else "..."
        }
        copy.put(value)
    }
    return copy
}

// Copies the object, replacing containers nested deeper than depth with "..."
fun truncateObject(jsonObject: JSONObject, depth: Int): JSONObject {
    val copy = JSONObject()
    val keys = jsonObject.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        var value = jsonObject.opt(key)
        if (value is JSONObject) {
            value = if (depth != 0) truncateObject(value, depth - 1) else "..."
        } else if (value is JSONArray) {
            value = if (depth != 0) truncateArray(value, depth - 1) else "..."
        }
        copy.put(key, value)
    }
    return copy
}

fun objectsEqual(first: Any?, second: Any?): Boolean {
    return first === second || (first != null && first == second)
}

// Interpolates two ARGB colors in linear color space
fun blendColors(fraction: Float, startColor: Int, endColor: Int): Int {
    if (startColor == endColor) {
        return startColor
    }
    // Alpha is interpolated as a plain fraction. Only the RGB channels go through the
    // sRGB-to-linear conversion and back, and each channel is rounded to 0..255 on packing.
    val startAlpha = (startColor shr 24 and 0xff) / 255.0f
    val startRed = srgbToLinear((startColor shr 16 and 0xff) / 255.0f)
    val startGreen = srgbToLinear((startColor shr 8 and 0xff) / 255.0f)
    val startBlue = srgbToLinear((startColor and 0xff) / 255.0f)
    val endRed = srgbToLinear((endColor shr 16 and 0xff) / 255.0f)
    val endGreen = srgbToLinear((endColor shr 8 and 0xff) / 255.0f)
    val endBlue = srgbToLinear((endColor and 0xff) / 255.0f)
    val alpha = android.support.v4.media.session.f_2.c((endColor shr 24 and 0xff) / 255.0f, startAlpha, fraction, startAlpha)
    val red = android.support.v4.media.session.f_2.c(endRed, startRed, fraction, startRed)
    val green = android.support.v4.media.session.f_2.c(endGreen, startGreen, fraction, startGreen)
    val blue = android.support.v4.media.session.f_2.c(endBlue, startBlue, fraction, startBlue)
    val redValue = linearToSrgb(red) * 255.0f
    val greenValue = linearToSrgb(green) * 255.0f
    val blueValue = linearToSrgb(blue) * 255.0f
    val alphaBits = Math.round(alpha * 255.0f) shl 24
    val upperBits = (Math.round(redValue) shl 16) or alphaBits or (Math.round(greenValue) shl 8)
    return Math.round(blueValue) or upperBits
}

fun getUserBucketLabel(context: Context):String{
    if(isVip(context)){
        return "∞"
    }
    val bucket=UserAssetsBox.getUserAssets().bucket
    // Zero or a negative count shows "AD"; VIP users see "∞" regardless of count.
    if(bucket<=0){
        return "AD"
    }
    return "$bucket"
}

fun isNoSegment(value: Any?): Boolean = value === r4.b_2.g

fun getHintLabel(context: Context):String{
    if(isVip(context)){
        return "∞"
    }
    val hint=UserAssetsBox.getUserAssets().hint
    if(hint<=0){
        return "AD"
    }
    return "$hint"
}

fun requireSegment(value: Any?): kotlinx.coroutines.internal.t_2<*> =
    if (isNoSegment(value)) error("Does not contain segment") else value as kotlinx.coroutines.internal.t_2<*>

fun View.releasableOf(): w8.e_2 {
    if (this is w8.e_2) {
        return this
    }
    // A single releasable is created lazily, kept in slot 0 of the tag's SparseArrayCompat, and
    // reused on later calls.
    val tag = getTag(R.id.div_releasable_list)
    @Suppress("UNCHECKED_CAST")
    var holders = tag as? SparseArrayCompat<Any>
    if (holders == null) {
        holders = SparseArrayCompat()
        setTag(R.id.div_releasable_list, holders)
    }
    var releasable = holders.get(0) as? w8.e_2
    if (releasable == null) {
        releasable = g8.f_2()
        holders.put(0, releasable)
    }
    return releasable
}
