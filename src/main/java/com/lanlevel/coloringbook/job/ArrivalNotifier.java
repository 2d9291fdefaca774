/*
 * Turns a push data map into a custom arrival notification drawn with RemoteViews. process picks a
 * TimeSlot from the map and stores it in currentSlot. sendIfAllowed then drops the message while
 * the app is in the foreground or notifications are off, and otherwise keeps the
 * NotificationManagerCompat in a field. buildNotification fills the layout with the text and slot
 * styling and, when the map carries an image URL, waits for Glide to load it before posting. Every
 * path posts under the same notification id and PendingIntent request code, so a new arrival
 * replaces the previous one.
 */
package com.lanlevel.coloringbook.job;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.ads.AnalyticsLogger;
import analytics.NotifyRecorder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.lanlevel.coloringbook.MainActivity;
import com.lanlevel.coloringbook.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import notification.NotifyHolder;
import notification.TimeSlot;

public final class ArrivalNotifier {
    public static final ArrivalNotifier INSTANCE = new ArrivalNotifier();
    /**
     * Maps the "time" push value to a preset slot; only the keys "10", "16" and "20" exist, so any
     * other value falls back to an unnamed slot in process.
     */
    public static final HashMap timeSlotIcons = new HashMap();

    static {
        timeSlotIcons.put("10", new TimeSlot("morning", 2131231167));
        timeSlotIcons.put("16", new TimeSlot("afternoon", 2131231168));
        timeSlotIcons.put("20", new TimeSlot("night", 2131231169));
    }

    /**
     * Shared between process and the notification code, including Glide callbacks that read it
     * only when they run, so a later process call can change the slot those callbacks use.
     */
    public TimeSlot currentSlot;
    /**
     * Assigned in sendIfAllowed and posted through by buildNotification's paths, so sendIfAllowed
     * has to run first or this may still be null.
     */
    public NotificationManagerCompat notificationManager;

    public ArrivalNotifier() {
        this.currentSlot = new TimeSlot("", 2131231168);
    }

    /**
     * Any exception thrown here or in sendIfAllowed is logged as an "unexpected" event with its
     * message and stack trace instead of reaching the messaging service.
     */
    public final void process(Context context, Map<String, String> dataMap) {
        String text = "";
        try {
            String type;
            // A "t" key makes its value the slot name, the logged event value and the notification
            // text; for example t="Hi" logs "Hi" and shows Hi.
            if (dataMap.containsKey("t")) {
                text = dataMap.get("t");
                currentSlot = new TimeSlot(text, 2131231168);
                AnalyticsLogger.logEventWithValue(context, "notify_arrive", text);
                type = text;
            } else {
                // Without "t" the slot comes from "time", defaulting to "16": time="20" selects
                // the night slot, while time="12" gives an unnamed slot with the constructor's
                // default image.
                type = "16";
                if (dataMap.containsKey("time")) {
                    type = dataMap.get("time");
                }
                if (!timeSlotIcons.containsKey(type)) {
                    currentSlot = new TimeSlot("", 2131231168);
                } else {
                    currentSlot = (TimeSlot) timeSlotIcons.get(type);
                }
                AnalyticsLogger.logEventWithValue(context, "notify_arrive", currentSlot.name);
                // text is still empty on this path, so the notification goes out with an empty
                // dotId and buildNotification leaves the text view as the layout defines it.
                type = text;
            }
            sendIfAllowed(context, type, dataMap);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsLogger.logEventWithValue(context, "unexpected", e.getMessage() + ":" + AnalyticsLogger.stackTraceOf(e));
        }
    }

    public final void sendIfAllowed(Context context, String dotId, Map<String, String> dataMap) {
        // Looks for this package's process at foreground importance; a null process list counts as
        // background.
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        boolean isForeground = false;
        if (processes != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info.processName.equals(context.getPackageName())
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isForeground = true;
                    break;
                }
            }
        }

        // In the foreground nothing is shown; only the current hour of day, 0 to 23, is logged.
        if (isForeground) {
            AnalyticsLogger.logEventWithValue(context, "notify_app_foreground", "" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        } else {
            notificationManager = NotificationManagerCompat.from(context);
            if (!notificationManager.areNotificationsEnabled()) {
                AnalyticsLogger.logEvent(context, "notify_disable");
            } else {
                // Exceptions from building are printed only; when an image is loading, notify_show
                // is logged before the Glide callback actually posts.
                try {
                    buildNotification(context, dotId, dataMap);
                    AnalyticsLogger.logEvent(context, "notify_show");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    public final void buildNotification(Context context, String dotId, Map<String, String> data) {
        // dotId is passed as both arguments; the returned spec supplies the priority below and the
        // channel settings.
        ChannelSpecs.Spec spec = ChannelSpecs.of(dotId, dotId);
        String channelId = NotificationChannelHelper.createChannel(context, spec);

        //Building notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // Also published to the static NotifyHolder.builder, so this builder is reachable outside
        // the class.
        NotifyHolder.builder = builder;
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("src", "src_notify");
        intent.addFlags(872415232);

        builder.setSmallIcon(2131689472);
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder.setCategory("social");
        builder.setPriority(spec.priority);
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
    /* =================
       Setup current slot and package name
    ================= */
        TimeSlot slot = currentSlot;
        String appName = context.getPackageName();

    /* =================
       Setup Notification view
    ================= */
        RemoteViews views = new RemoteViews(appName, R.layout.notification_arrival);
        // The text is parsed as HTML, in legacy mode from API 24 and with the single-argument form
        // below it.
        if (!"".equals(dotId)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                views.setTextViewText(R.id.arrivalText, Html.fromHtml(dotId, Html.FROM_HTML_MODE_LEGACY));
            } else {
                views.setTextViewText(R.id.arrivalText, Html.fromHtml(dotId));
            }
        }
        if (slot != null) {
            // slot.textColor carries no leading '#', so one is prepended before parsing.
            views.setTextColor(R.id.arrivalText, Color.parseColor('#' + slot.textColor));
            views.setImageViewResource(R.id.background, slot.imageRes);
        }

        // An image URL in "u" switches to an async path where Glide loads a bitmap and the
        // notification is posted from the callback; otherwise it is posted at once.
        if (data.containsKey("u") && !"".equals(data.get("u"))) {
            RequestManager manager = Glide.with(context);
            RequestBuilder<Bitmap> requestBuilder = manager.asBitmap().load(data.get("u"));
            requestBuilder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap obj, @Nullable Transition<? super Bitmap> transition) {
                    Bitmap bitmap = (Bitmap) obj;
                    views.setImageViewBitmap(R.id.background, bitmap);
                    // An optional "c" color overrides the slot text color; a missing '#' is added,
                    // so c="ff0000" becomes "#ff0000".
                    if (data.containsKey("c") && !"".equals(data.get("c"))) {
                        String colorHexString = data.get("c");
                        if (!colorHexString.startsWith("#")) {
                            colorHexString = "#".concat(colorHexString);
                        }
                        views.setTextColor(R.id.arrivalText, Color.parseColor(colorHexString));
                    }
                    // Unlike showNotification, this path puts dotId rather than the slot name into
                    // the "dot" extra.
                    intent.putExtra("dot", dotId);
                    // Request code 1111 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // overwrites its extras, so the latest notification's "dot" wins.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 1111, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    builder.setContent(views);
                    builder.setContentIntent(pendingIntent);
                    Notification notification = builder.build();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    // Id 888 is used by every path, replacing any arrival notification still
                    // shown.
                    ArrivalNotifier.this.notificationManager.notify(888, notification);

                    // The recorder is created lazily with this context on first use before
                    // record(2) is called.
                    if (NotifyRecorder.instance == null) {
                        NotifyRecorder.instance = new NotifyRecorder(context);
                    }
                    NotifyRecorder.instance.record(2);
                }

                // An image that cannot be loaded leaves the slot background.
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    ArrivalNotifier arrivalNotifier = ArrivalNotifier.this;
                    arrivalNotifier.showNotification(context, builder, arrivalNotifier.currentSlot, intent, views);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // A cleared load also posts, keeping the slot background and reading
                    // currentSlot at callback time.
                    ArrivalNotifier arrivalNotifier = ArrivalNotifier.this;
                    arrivalNotifier.showNotification(context, builder, arrivalNotifier.currentSlot, intent, views);
                }
            });
        } else {
            // Without an image URL the notification is posted right away with the slot background.
            showNotification(context, builder, currentSlot, intent, views);
        }
    }


    public final void showNotification(Context context, NotificationCompat.Builder builder, TimeSlot slot, Intent intent, RemoteViews views) {
        // Here the "dot" extra is the slot name, which is empty for a slot built from an unknown
        // "time" value.
        intent.putExtra("dot", slot.name);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1111, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContent(views);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(888, notification);

        if (NotifyRecorder.instance == null) {
            NotifyRecorder.instance = new NotifyRecorder(context);
        }
        NotifyRecorder.instance.record(2);
    }

}
