/*
 * Covers the main screen's start-up. On a first run the privacy screen opens and the tabs follow
 * the splash. A screen closed during start-up opens nothing afterwards, and once agreed the
 * privacy gate stays closed. The tests also cover the bundled policy page, data cached by an
 * earlier run, the consent request and exit by pressing back twice. start() builds a MainActivity
 * and records its controller so tearDown can destroy it. idle advances the paused main looper's
 * clock, so splash timers fire without any real waiting.
 */
package com.lanlevel.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.lanlevel.coloringbook.http.RequestRegistry;
import com.lanlevel.coloringbook.item.CategoryData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.AssetReader;
import app.ads.PreferenceUtils;

/** Start-up (job 1), the privacy gate, consent at start (job 2) and exit by back twice (job 21). */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Only start() adds controllers here. Screens the tests close themselves are built directly,
     * so they are not destroyed a second time.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @After
    public void tearDown() {
        // Destroying unregisters each screen from the event bus.
        for (ActivityController<MainActivity> c : started) {
            // Runs in lifecycle order: pause, then stop, then destroy.
            c.pause().stop().destroy();
        }
    }

    private MainActivity start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Runs the tasks that fall due within the simulated time. Background threads get no extra real
     * time from this call.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstStartOpensPrivacyThenTheLibraryTab() {
        MainActivity main = start();
        // Gives the splash enough time to start the privacy screen. getNextStartedActivity returns
        // that intent without running it.
        idle(600);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        privacy.findViewById(R.id.btn_confirm).performClick();
        assertTrue(privacy.isFinishing());

        // The splash lasts at most 15 s, then the tabs show.
        idle(16000);
        assertEquals(View.GONE, main.findViewById(R.id.loading_layer).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_layer).getVisibility());
        ViewPager pager = main.findViewById(R.id.vp_main_tab);
        // The pager has three pages, the first is shown, the navigation bar has three children and
        // the picture grid is not empty.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.navigation_view)).getChildCount());
        RecyclerView pictures = main.findViewById(R.id.list_content);
        assertTrue(pictures.getAdapter().getItemCount() > 0);
    }

    @Test
    public void screenClosedDuringStartUpOpensNothingLater() {
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        closed.pause().stop().destroy();
        // 25 s is well past the 15 s splash and any later timers; neither an activity start nor a
        // dialog may follow.
        idle(25000);
        assertNull(shadowOf(closed.get()).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void screenClosedWhileTheSplashAdIsDueEntersNothing() {
        // Stores the privacy agreement, so start-up goes down the splash and ad path without the
        // privacy screen.
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), 1, "sp:privacy:show");
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        ProgressBar bar = closed.get().findViewById(R.id.progress_loading);
        // The bar fills when the splash ends early on a loaded ad, 500 ms before the ad shows.
        for (int i = 0; i < 150 && bar.getProgress() < bar.getMax(); i++) {
            idle(100);
        }
        assertEquals(bar.getMax(), bar.getProgress());
        closed.pause().stop().destroy();
        idle(25000);
        // The main layer stays hidden, so the destroyed screen never entered the tabs.
        assertEquals(View.GONE, closed.get().findViewById(R.id.main_layer).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyGateStaysClosedOnceAgreed() {
        // Agreeing on a privacy screen started on its own stores the agreement that the next start
        // reads.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.btn_confirm).performClick();

        MainActivity main = start();
        idle(16000);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_layer).getVisibility());
    }

    @Test
    public void privacyScreenShowsTheBundledPolicyAndIgnoresBack() throws Exception {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.onBackPressed();
        assertFalse(privacy.isFinishing());

        privacy.findViewById(R.id.txt_privacy_policy).performClick();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        WebView page = policy.findViewById(R.id.privacy_web);
        // The shadow records the last URL passed to the WebView.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/sites.google.com/index.html", url);
        // Opening the asset path after the prefix throws if the file is not bundled, which fails
        // the test.
        privacy.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void dataCachedByAnEarlierRunIsLoadedAtStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The bundled 2.json is saved as the cache file with its version changed to "cached".
        // Seeing that version after start proves the data came from the cache and not from the
        // asset.
        JSONObject cached = JSON.parseObject(AssetReader.readAsset(app, "2.json"));
        cached.put("version", "cached");
        AssetReader.saveString(app, "libCategroyData.dat", cached.toJSONString());

        start();
        // The loaders are registered on a thread of the application's.
        for (int i = 0; i < 100 && RequestRegistry.getInstance().requests.isEmpty(); i++) {
            Thread.sleep(10);
        }
        idle(2100);
        assertEquals("cached", CategoryData.Instance().getVersion());
    }

    @Test
    public void consentIsRequestedWhenTheTabsShow() throws Exception {
        // The consent state lives for the whole process; start from none, as a fresh install does.
        Field info = UserMessagingPlatform.class.getDeclaredField("consentInformation");
        info.setAccessible(true);
        // Clears the static instance so the next getConsentInformation builds a new one.
        info.set(null, null);

        MainActivity main = start();
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(main);
        // Ads cannot be requested before the tabs show. After 16 s the status is NOT_REQUIRED and
        // ads are allowed.
        assertFalse(consent.canRequestAds());
        idle(16000);
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, consent.getConsentStatus());
        assertTrue(consent.canRequestAds());
    }

    @Test
    @SuppressWarnings("removal")
    public void backTwiceWithinThreeSecondsExits() {
        MainActivity main = start();
        idle(16000);

        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The first press only shows the toast.
        assertEquals(main.getString(R.string.press_back_again_to_exit), ShadowToast.getTextOfLatestToast());

        // The second press ends the process; the exit is caught here so the test run goes on.
        int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything else. checkExit records the status and throws, so the
        // process keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("no exit");
        } catch (SecurityException expected) {
            // exited
        } finally {
            // Restored in finally, so the tests that follow run under the previous manager even
            // when an assertion fails.
            System.setSecurityManager(before);
        }
        // The screen is finishing before the exit call, and the exit status is 0.
        assertTrue(main.isFinishing());
        assertEquals(0, exitStatus[0]);
    }
}
