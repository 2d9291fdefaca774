/*
 * Feeds data maps to MyFirebaseMessagingService.onMessageReceived and inspects what the shadow
 * NotificationManager holds; one test instead starts MainActivity to check the topic subscription.
 * setUp lists the process as IMPORTANCE_CACHED in the ActivityManager shadow so it looks
 * backgrounded, and marks privacy agreed. Tests then flip the importance and the
 * notifications-enabled switch to cover the cases where nothing is posted. Glide loads the image
 * off the main thread, so awaitNotifications polls with short real sleeps while draining the main
 * looper, and tearDown clears Glide's state between tests.
 */
package com.lanlevel.coloringbook.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.RemoteMessage;
import com.lanlevel.coloringbook.MainActivity;
import com.lanlevel.coloringbook.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.PreferenceUtils;

/** Job 18: topic subscribe at start, a push message becomes a notification, its tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /** A bundled sample picture (assets/2.json, assets/items/dc5c7001/). */
    private static final String PICTURE = "dc5c7001";

    private Context context;
    private NotificationManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Robolectric's NotificationManager; its shadow records every posted notification.
        manager = context.getSystemService(NotificationManager.class);
        // Pushes arrive while the app is in the background; the privacy screen was agreed before.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        PreferenceUtils.putInt(context, 1, "sp:privacy:show");
    }

    @After
    public void tearDown() {
        // Glide keeps process-wide state, so it is torn down after each test.
        Glide.tearDown();
    }

    @Test
    public void pictureMessagePostsCustomNotificationWhoseTapOpensTheApp() throws Exception {
        Map<String, String> data = new HashMap<>();
        // Key t carries the notification text, and key u an asset URL of a bundled cover that does
        // exist.
        data.put("t", "Your cat is waiting");
        data.put("u", "file:///android_asset/items/" + PICTURE + "/cover.jpg");
        send(data);

        List<Notification> posted = awaitNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // A custom layout, not a standard template, so its views are checked by id below.
        assertEquals(R.layout.notification_arrival, notification.contentView.getLayoutId());
        // Applying the RemoteViews to a parent inflates real views, which gives access to the text
        // and the image the notification would show.
        View view = notification.contentView.apply(context, new FrameLayout(context));
        assertEquals("Your cat is waiting", ((TextView) view.findViewById(R.id.arrivalText)).getText().toString());
        assertTrue(((ImageView) view.findViewById(R.id.background)).getDrawable() instanceof BitmapDrawable);

        PendingIntent contentIntent = notification.contentIntent;
        // The bitwise AND with FLAG_IMMUTABLE is non-zero only if that flag was set on the
        // PendingIntent.
        assertNotEquals(0, shadowOf(contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE);
        Intent tap = shadowOf(contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The extra tells MainActivity that it was opened from a notification.
        assertEquals("src_notify", tap.getStringExtra("src"));
    }

    @Test
    public void startSubscribesToTheTopicAndRemembersIt() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Five seconds of looper time for the start, before polling for the stored topic.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The subscribe runs on its own thread and completes on the main looper.
        for (int i = 0; i < 100 && PreferenceUtils.getString(context, "sp:firebase:sub", "").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Set only after the subscribe completes, so the value shows that it ran and was recorded.
        assertEquals("s", PreferenceUtils.getString(context, "sp:firebase:sub", ""));
    }

    @Test
    public void nothingIsPostedInForegroundOrWhenDisabled_brokenImageKeepsSlotBackground() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("time", "20");
        data.put("u", "file:///android_asset/items/missing/cover.jpg");

        // In the foreground, the message must not be posted.
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        send(data);
        // Disabled while in the background must post nothing either; the 200 ms idle below gives
        // any stray post a chance to show up.
        shadowOf(manager).setNotificationsEnabled(false);
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        send(data);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        shadowOf(manager).setNotificationsEnabled(true);
        // The third send, with both conditions met, posts exactly one notification even though the
        // image path does not exist.
        send(data);
        List<Notification> posted = awaitNotifications();
        assertEquals(1, posted.size());
        View view = posted.get(0).contentView.apply(context, new FrameLayout(context));
        // The night slot: its background stays (no bitmap) and its text is white.
        assertTrue(!(((ImageView) view.findViewById(R.id.background)).getDrawable() instanceof BitmapDrawable));
        assertEquals(Color.WHITE, ((TextView) view.findViewById(R.id.arrivalText)).getCurrentTextColor());
    }

    private void setImportance(int importance) {
        // Replaces the running process list with one entry for this package and pid, so the app's
        // foreground check reads exactly this importance.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), Process.myPid(), null);
        info.importance = importance;
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
    }

    private void send(Map<String, String> data) {
        // A fresh service for each message; setupService runs its onCreate first, as the system
        // would.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("test").setData(data).build());
    }

    /** Glide loads the image on its own threads and answers on the main looper. */
    private List<Notification> awaitNotifications() throws InterruptedException {
        // At most 300 rounds of 10 ms (about 3 s) of real time; the list is returned even if
        // empty, so the caller's size check reports the failure.
        for (int i = 0; i < 300 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(manager).getAllNotifications();
    }
}
