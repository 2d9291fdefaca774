/*
 * Top-level helpers, published to Java callers as the class AppUtils, for unit conversion,
 * per-label file paths, date keys, purchase and ad flags, unsigned number parsing, string
 * formatting, logging, color blending and JSON truncation. Most functions stand alone, but some
 * form chains: blendColors converts through srgbToLinear and linearToSrgb, the short JSON strings
 * recurse through truncateArray and truncateObject, clampCapacity builds its message with
 * lenientFormat, and isAdFree joins isVip with isAdsRemoved. The only shared state is the
 * sharedPreferences field of the BillingPreferences singleton, which isVip fills on first use.
 */
@file:JvmName("AppUtils")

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
import androidx.fragment.app.FragmentActivity
import billing.BillingPreferences
import com.lanlevel.coloringbook.orm.UserAssetsBox
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.ads.PreferenceUtils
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

fun Context.dpToPixels(dp: Float): Int {
    val metrics = resources.displayMetrics
    // Adding 0.5 before truncation rounds to the nearest pixel for positive values, e.g. 10dp at
    // density 2.625 gives 26.25 + 0.5 = 26.75, so 26.
    val px = dp.times(metrics.density) + 0.5f
    return px.toInt()
}

fun Context.dipToPixels(dip: Float): Int {
    return (dip * resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * Larger regions get smaller keys. For example, 50 fails the 55..50 test because it is not above
 * 50, so it lands in 50..45 and yields "1". Any value of 10 or less, and NaN (every comparison is
 * false for it), falls through to "14".
 */
fun toLayerKey(regionSize: Float): String {
    if(regionSize>=194){
        return "0"
    }
    if(regionSize<=194 && regionSize>140){
        return "0"
    }
    if(regionSize<=140 && regionSize>100){
        return "0"
    }
    if(regionSize<=100 && regionSize>90){
        return "0"
    }
    if(regionSize<=90 && regionSize>80){
        return "0"
    }
    if(regionSize<=80 && regionSize>70){
        return "0"
    }
    if(regionSize<=70 && regionSize>60){
        return "0"
    }
    if(regionSize<=60 && regionSize>55){
        return "1"
    }
    if(regionSize<=55 && regionSize>50){
        return "1"
    }
    if(regionSize<=50 && regionSize>45){
        return "1"
    }
    if(regionSize<=45 && regionSize>40){
        return "1"
    }
    if(regionSize<=40 && regionSize>35){
        return "2"
    }
    if(regionSize<=35 && regionSize>30){
        return "2"
    }
    if(regionSize<=30 && regionSize>25){
        return "4"
    }
    if(regionSize<=25 && regionSize>20){
        return "4"
    }
    if(regionSize<=20 && regionSize>15){
        return "8"
    }
    if(regionSize<=15 && regionSize>10){
        return "12"
    }
    return "14"
}

fun postOnMainThread(runnable: Runnable){
    // Even when called on the main thread, the runnable is queued and runs after the current
    // message, never inline.
    Handler(Looper.getMainLooper()).postDelayed(runnable,0)
}

fun getResourceId(context: Context, dataType: String, dataName: String): Int {
    // Resources.getIdentifier returns 0 when no resource of that type and name exists in the app
    // package.
    return context.resources.getIdentifier(dataName, dataType, context.packageName)
}

/**
 * With no arguments, or only null or empty lists, the result is true. The first non-empty list
 * ends the scan.
 */
fun allNullOrEmpty(vararg lists: List<*>?): Boolean {
    for (list in lists) {
        if (list != null && !list.isEmpty()) {
            return false
        }
    }
    return true
}

fun FragmentActivity?.getScreenWidth():Int{
    // A null activity gets a fixed fallback width instead of a measurement.
    if(this==null){
        return 1080
    }
    val metrics= DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    val screenWidth=metrics.widthPixels
    return screenWidth
}

fun Context.getDataFilePath(label:String):String{
    // Each label owns a subdirectory of filesDir. The data, png, video and jpg paths differ only
    // in their fixed file names, and the video and jpg names share a base and differ only by
    // extension.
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

fun getCurrentDateKey():String{
    val calendar= Calendar.getInstance()
    val year=calendar.get(Calendar.YEAR)
    // Calendar.MONTH is zero-based, hence the +1. Parts are not zero-padded, so 7 March 2024 gives
    // "202437".
    val month=calendar.get(Calendar.MONTH)+1
    val day=calendar.get(Calendar.DAY_OF_MONTH)
    return "$year$month$day"
}

/**
 * Parts are joined with slashes, without padding.
 */
fun getCurrentDateString():String{
    val calendar= Calendar.getInstance()
    val year=calendar.get(Calendar.YEAR)
    val month=calendar.get(Calendar.MONTH)
    val day=calendar.get(Calendar.DAY_OF_MONTH)
    return "$year/$month/$day"
}

fun isAdsRemoved(context: Context): Boolean {
    // Any non-zero stored value counts as removed. setAdsRemoved writes 1 under the same key.
    return PreferenceUtils.getInt(context, 0, "sp:remove:ads") != 0
}

fun isVip(context: Context?): Boolean {
    val store = BillingPreferences.getInstance()
    if (context == null) {
        return false
    }
    // The singleton's preferences are opened lazily here, so a null context returns false without
    // opening them.
    if (store.sharedPreferences == null) {
        store.sharedPreferences = context.getSharedPreferences("gpb_preference", 0)
    }
    // Only the presence of the Base64-encoded "vip" key matters, not its value, so whatever setVip
    // stores must use the same encoding.
    return store.sharedPreferences!!.contains(Base64.encodeToString("vip".toByteArray(), 11))
}

fun setVip(context: Context) {
    BillingPreferences.getInstance().putKey(context, "vip")
}

/**
 * Placeholders are only "%s"; other format specifiers are copied literally. Extra arguments go in
 * brackets and surplus placeholders stay as written, e.g. "a %s b" with 1 and 2 gives "a 1 b [2]".
 */
fun lenientFormat(template: String, vararg args: Any?): String {
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    for (index in values.indices) {
        val arg = values[index]
        values[index] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                // A throwing toString is replaced by class name and identity hash, so formatting
                // itself does not fail on it.
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }
    // The capacity is a guess of 16 characters per argument. The builder grows if it is exceeded.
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
    // Priorities below 5, which is Android's WARN level, are dropped, so only warnings and more
    // severe messages are printed.
    if (priority < 5) {
        return
    }
    val ownerClass = if (owner is Class<*>) owner else owner.javaClass
    // String.format throws if the message and args do not match its specifiers.
    Log.println(priority, "FileDownloader." + ownerClass.simpleName, String.format(message, *args))
    throwable?.printStackTrace()
}

fun logWarning(owner: Any, message: String, vararg args: Any?) {
    printLog(5, owner, null, message, *args)
}

/**
 * first must be as long as second or exactly one character longer, e.g. "ace" and "bd" give
 * "abcde". Anything else throws.
 */
fun interleave(first: String, second: String): String {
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

fun permitsRequestBody(method: String): Boolean {
    // The comparison is case-sensitive, so "get" is treated as permitting a body.
    return method != "GET" && method != "HEAD"
}

fun readAllBytes(stream: InputStream): ByteArray {
    // The available() estimate only sizes the initial buffer. Reading continues to end of stream
    // regardless.
    val buffer = ByteArrayOutputStream(Math.max(8192, stream.available()))
    copyStream(stream, buffer, 8192)
    return buffer.toByteArray()
}

fun srgbToLinear(component: Float): Float {
    // Inverse of linearToSrgb using the piecewise sRGB transfer curve, e.g. 0.5 maps to about
    // 0.214.
    return if (component <= 0.04045f) {
        component / 12.92f
    } else {
        Math.pow(((component + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
    }
}

fun addWatchedVideo(activity: Activity, videoId: String) {
    val watched = PreferenceUtils.getString(activity, "sp:watch:video")
    // Each call appends "|" and the id without checking for duplicates, so the first entry is
    // stored as "|id".
    PreferenceUtils.putString(activity, "sp:watch:video", (watched ?: "") + "|" + videoId)
}

fun linearToSrgb(component: Float): Float {
    // Returns roughly to the input of srgbToLinear, so 0.214 comes back as about 0.5.
    return if (component <= 0.0031308f) {
        component * 12.92f
    } else {
        (Math.pow(component.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
    }
}

fun smear(hashCode: Int): Int {
    // Mixes the bits by a multiply, a 15-bit left rotation and a second multiply. Zero stays zero,
    // so a null value and any value whose hash is 0 both give 0.
    return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
}

fun smearedHash(value: Any?): Int {
    return smear(value?.hashCode() ?: 0)
}

fun stackTraceString(throwable: Throwable): String {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter)
    throwable.printStackTrace(printWriter)
    // Flushing before reading ensures everything printed to the PrintWriter has reached the
    // StringWriter.
    printWriter.flush()
    return stringWriter.toString()
}

fun shortJsonString(array: JSONArray): String {
    // Depth 1 keeps one nested level: [[1,[2]]] becomes [[1,"..."]].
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
    // Accepts an optional leading '+'. A lone '+', a '-' or any other character below '0' returns
    // null, as does the empty string.
    val length = value.length
    if (length == 0) {
        return null
    }
    var result = 0
    val firstChar = value[0]
    var index: Int
    if (firstChar < '0') {
        index = 1
        if (length == 1 || firstChar != '+') {
            return null
        }
    } else {
        index = 0
    }
    // Initial bound for result before the multiply by 10. When result first exceeds it, the bound
    // is widened once, and exceeding the wider bound returns null.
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
            // The widened bound is the largest unsigned 32-bit value divided by 10, which is
            // 429496729.
            limitBeforeMul = ((-1L and 0xffffffffL) / (10L and 0xffffffffL)).toInt()
            if (flippedResult > (limitBeforeMul xor Int.MIN_VALUE)) {
                return null
            }
        }
        val multiplied = result * 10
        result = multiplied + digit
        // Wraparound shows up as the new result being unsigned-smaller than the multiplied one.
        // For "4294967296", multiplied wraps to -6 and the final digit gives 0, so null, while
        // "4294967295" yields -1, read as 4294967295u.
        if ((result xor Int.MIN_VALUE) < (multiplied xor Int.MIN_VALUE)) {
            return null
        }
        index++
    }
    return result.toUInt()
}

fun <T : Comparable<T>> compareNullable(first: T?, second: T?): Int {
    // Nulls sort before non-null values, and two nulls or the same reference compare equal.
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
        // Initial bound before the multiply. It is recomputed once when exceeded, and exceeding it
        // again stops the parse with null.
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
                if (radix < 0L) {
                    limitBeforeMul = if (Long.MAX_VALUE < (radix xor Long.MIN_VALUE)) 0L else 1L
                } else {
                    // With radix 10, quotient is 1844674407370955160. The remainder term -1 -
                    // quotient*10 is 15, which is at least 10, so 1 is added, giving
                    // 1844674407370955161.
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
            // Overflow is detected the same way as in parseUIntOrNull, by comparing unsigned
            // values with the sign bit flipped.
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
    for (selector in selectors) {
        val diff = compareNullable(selector(first) as Comparable<Any>?, selector(second) as Comparable<Any>?)
        if (diff != 0) {
            return diff
        }
    }
    return 0
}

fun clampCapacity(value: Int, min: Int): Int {
    // A min above the cap throws. Otherwise value is raised to min and lowered to the cap, e.g.
    // value 5 with min 16 gives 16.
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
    // Loops until read returns -1. A zero-length read writes nothing and reads again.
    while (read >= 0) {
        output.write(buffer, 0, read)
        copied += read.toLong()
        read = input.read(buffer)
    }
    return copied
}

// Copies the array, replacing containers nested deeper than depth with "..."
fun truncateArray(array: JSONArray, depth: Int): JSONArray {
    // At depth 0 nested objects and arrays become the string "...". Scalars are always copied. A
    // negative depth never reaches 0, so the whole tree is copied.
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
    // Mirrors truncateArray for object values. The two call each other as the depth counts down.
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
    // A null first argument equals only null. Otherwise equals decides.
    return first === second || (first != null && first == second)
}

// Interpolates two ARGB colors in linear color space
fun blendColors(fraction: Float, startColor: Int, endColor: Int): Int {
    // Equal colors return at once, skipping the float round trip and its rounding. fraction is not
    // clamped, 0 gives the start color and 1 the end color.
    if (startColor == endColor) {
        return startColor
    }
    val startAlpha = (startColor shr 24 and 0xff) / 255.0f
    val startRed = srgbToLinear((startColor shr 16 and 0xff) / 255.0f)
    val startGreen = srgbToLinear((startColor shr 8 and 0xff) / 255.0f)
    val startBlue = srgbToLinear((startColor and 0xff) / 255.0f)
    val endRed = srgbToLinear((endColor shr 16 and 0xff) / 255.0f)
    val endGreen = srgbToLinear((endColor shr 8 and 0xff) / 255.0f)
    val endBlue = srgbToLinear((endColor and 0xff) / 255.0f)
    // Alpha is interpolated directly, without the sRGB conversion the color channels get.
    val alpha = ((endColor shr 24 and 0xff) / 255.0f - startAlpha) * fraction + startAlpha
    val red = (endRed - startRed) * fraction + startRed
    val green = (endGreen - startGreen) * fraction + startGreen
    val blue = (endBlue - startBlue) * fraction + startBlue
    val redValue = linearToSrgb(red) * 255.0f
    val greenValue = linearToSrgb(green) * 255.0f
    val blueValue = linearToSrgb(blue) * 255.0f
    // Channels are rounded back to 0..255 and repacked as ARGB.
    val alphaBits = Math.round(alpha * 255.0f) shl 24
    val upperBits = (Math.round(redValue) shl 16) or alphaBits or (Math.round(greenValue) shl 8)
    return Math.round(blueValue) or upperBits
}

fun getUserBucketLabel(context: Context):String{
    // VIP users show an infinity sign. A count of zero or less shows "AD", and any other count
    // shows its number, e.g. bucket 3 gives "3".
    if(isVip(context)){
        return "∞"
    }
    val bucket=UserAssetsBox.getUserAssets().bucket
    if(bucket<=0){
        return "AD"
    }
    return "$bucket"
}

fun getHintLabel(context: Context):String{
    // Same rule as getUserBucketLabel, applied to the hint count.
    if(isVip(context)){
        return "∞"
    }
    val hint=UserAssetsBox.getUserAssets().hint
    if(hint<=0){
        return "AD"
    }
    return "$hint"
}

// Other names the callers use for the members above (each has several callers).

fun Context.dpToPx(dp: Float): Int = dpToPixels(dp)

/**
 * Same conversion as dpToPixels.
 */
fun Context.dp2px(dp: Float): Int = dpToPixels(dp)

fun getResId(context: Context, dataType: String, dataName: String): Int = getResourceId(context, dataType, dataName)

fun getBucketLabel(context: Context): String = getUserBucketLabel(context)

fun getDailyKey(): String = getCurrentDateKey()

fun grantVip(context: Context) = setVip(context)

// Ad-free state and its settings.

/**
 * VIP users and users who bought "remove ads" see no ads.
 */
fun isAdFree(context: Context): Boolean = isVip(context) || isAdsRemoved(context)

/**
 * Same result as isAdFree.
 */
fun isAdDisabled(context: Context): Boolean = isAdFree(context)

/**
 * Regions where ads are not served. The app ships no such list, so no region is blocked.
 */
fun isRegionBlocked(context: Context): Boolean = false

/**
 * Records the "remove ads" purchase that isAdsRemoved reads.
 */
fun setAdsRemoved(context: Context) {
    // Any non-zero value makes isAdsRemoved return true.
    PreferenceUtils.putInt(context, 1, "sp:remove:ads")
}
