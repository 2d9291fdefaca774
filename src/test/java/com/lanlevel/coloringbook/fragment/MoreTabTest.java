/*
 * Starts MainActivity past the splash, moves the main ViewPager to the More tab, and checks the
 * app lists, the link a tap loads, and the remove-ads button. startOnMore and packages are shared
 * by all three tests; packages forces a layout so that rows exist, then reads the MoreData each
 * row keeps in its tag. The server test starts a JDK HttpServer for the app list and marks one app
 * installed through the package manager shadow. The billing test switches the purchase result to
 * OK and restores it in a finally block.
 */
package com.lanlevel.coloringbook.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.lanlevel.coloringbook.MainActivity;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.http.RequestClientFactory;
import com.lanlevel.coloringbook.item.MoreData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.PreferenceUtils;
import app.util.AppUtils;

/** More tab (job 13): the more-apps list, its links and the remove-ads entry. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    /**
     * Privacy is marked agreed before the start, and 16 s of looper time pass before the tab
     * switch, so the switch acts on the tabs and not on the splash.
     */
    private static MainActivity startOnMore() {
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), 1, "sp:privacy:show");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        ViewPager pager = activity.findViewById(R.id.vp_main_tab);
        // Page 2 is the More tab; with no smooth scroll, the switch completes within the idle that
        // follows.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> packages(MainActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Robolectric does not lay out on its own, so an exact 1080x1920 measure and layout
        // creates the rows; only rows that fit in that area are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's tag is cast to MoreData; a row tagged with anything else would fail the
            // cast.
            names.add(((MoreData) list.getChildAt(i).getTag()).getPackageName());
        }
        return names;
    }

    @Test
    public void listsTheAppsOf3Json() {
        MainActivity activity = startOnMore();
        // tag 1 first, then the strip's tag 2, then the rest; the strip holds tag 2 only
        assertEquals(List.of("com.example.paint.pixel", "com.example.paint.mandala", "com.example.paint.oil"),
                packages(activity, R.id.rv_apps));
        assertEquals(List.of("com.example.paint.mandala"), packages(activity, R.id.hot_rv));
        // Cards are as high as their layout: 140dp.
        int cardHeight = AppUtils.dp2px(activity, 140);
        assertEquals(cardHeight, ((RecyclerView) activity.findViewById(R.id.rv_apps)).getChildAt(0).getHeight());
        assertEquals(cardHeight, ((RecyclerView) activity.findViewById(R.id.hot_rv)).getChildAt(0).getHeight());
    }

    /** An app not installed opens its link in the tracker view; the advertising id is unknown here, so it is left empty. */
    @Test
    public void serverListDropsInstalledAppsAndOpensLinkWithoutAdId() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Two apps; the first is marked installed below, so only the second should remain in the
        // list.
        byte[] body = ("[{\"packageName\":\"com.example.paint.pixel\",\"link\":\"https://play.example/p?gaid={mt_gaid}\",\"tag\":0,\"image\":\"more/pixel.jpg\"},"
                + "{\"packageName\":\"com.example.paint.new\",\"link\":\"https://play.example/n?gaid={mt_gaid}\",\"tag\":0,\"image\":\"more/new.jpg\"}]")
                .getBytes(StandardCharsets.UTF_8);
        // Every request to this path gets the same body, so a repeated fetch still sees it.
        server.createContext("/op_dev/more.json", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(RequestClientFactory.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.paint.pixel";
        // Adds the package to the shadow package manager, so the app's installed check sees it as
        // present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        try {
            MainActivity activity = startOnMore();
            List<String> shown = packages(activity, R.id.rv_apps);
            // Up to 100 rounds of 20 ms real time (about 2 s), relaying the list each round,
            // because the server answer arrives off the main thread; the loop stops as soon as
            // only the new app is shown.
            for (int i = 0; i < 100 && !shown.equals(List.of("com.example.paint.new")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                shown = packages(activity, R.id.rv_apps);
            }
            assertEquals(List.of("com.example.paint.new"), shown);

            RecyclerView list = activity.findViewById(R.id.rv_apps);
            list.getChildAt(0).performClick();
            WebView tracker = activity.findViewById(R.id.webView_1);
            // The {mt_gaid} placeholder is replaced with an empty string, since no advertising id
            // is available here.
            assertEquals("https://play.example/n?gaid=", shadowOf(tracker).getLastLoadedUrl());
        } finally {
            // Runs even if an assertion fails, so later tests in the same JVM do not reach this
            // server.
            System.clearProperty(RequestClientFactory.HOST_PROPERTY);
            server.stop(0);
        }
    }

    /** Billing answers unpaid, so ads stay on; a purchase the test makes paid removes them and hides the entry. */
    @Test
    public void removeAdsOnlyAfterPaidPurchase() {
        MainActivity activity = startOnMore();
        View removeAds = activity.findViewById(R.id.btn_purchase);
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        removeAds.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first click runs under the default cancelled result.
        assertFalse(AppUtils.isAdsRemoved(activity));
        assertEquals(View.VISIBLE, removeAds.getVisibility());

        // Reset in the finally block below, because the billing result is static and would carry
        // into later tests.
        BillingClient.setTestPurchaseResult(BillingClient.BillingResponseCode.OK);
        try {
            removeAds.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            BillingClient.setTestPurchaseResult(BillingClient.BillingResponseCode.USER_CANCELED);
            BillingClient.clearTestPurchases();
        }
        assertTrue(AppUtils.isAdsRemoved(activity));
        // After a paid purchase, the button is hidden and not just disabled.
        assertEquals(View.GONE, removeAds.getVisibility());
    }
}
