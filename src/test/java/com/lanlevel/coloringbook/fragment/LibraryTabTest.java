/*
 * Runs MainActivity under Robolectric to check the Library tab's picture grid and banner carousel.
 * It covers bundled data, a refresh from a local JDK HttpServer, and later starts that reuse the
 * cached files. setUp stands in for a new process: it empties the CategoryData and BannerData
 * singletons, resets AppConfig, marks privacy agreed and points the host property at a port that
 * was bound and then closed, so requests fail unless serve() replaces it. startApp and stopApp own
 * the single ActivityController, and idle and waitFor advance the main looper. grid, banners and
 * read turn what the screen and the files directory hold into lists and strings for the
 * assertions.
 */
package com.lanlevel.coloringbook.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.lanlevel.coloringbook.GameActivity;
import com.lanlevel.coloringbook.MainActivity;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.http.RequestClientFactory;
import com.lanlevel.coloringbook.item.AppConfig;
import com.lanlevel.coloringbook.item.BannerData;
import com.lanlevel.coloringbook.item.CategoryData;
import com.lanlevel.coloringbook.item.CommonData;
import com.lanlevel.coloringbook.orm.OilPaintDBHelper;
import com.sun.net.httpserver.HttpServer;
import com.youth.banner.Banner;

import billing.BillingPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ads.AnalyticsLogger;
import app.ads.AssetReader;
import app.ads.PreferenceUtils;
import app.dialog.RewardDialog;
import app.dialog.StoreLinkDialog;
import app.share.ShareDialog;
import app.util.AppUtils;
import config.AppFlags;

/**
 * The Library tab from the app's start (MainActivity), and its data refresh from a local server
 * that the host setting (RequestClientFactory.HOST_PROPERTY) points at. The screen is tall, so
 * the whole grid is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LibraryTabTest {

    /**
     * Path prefix of the three files the refresh requests; serve() keys its map by this prefix
     * plus a file name, and the request checks use the same form.
     */
    private static final String CFG = "/op_dev/19/cfg/";
    /**
     * Two served categories with one picture each; the refresh test expects the grid f0000001,
     * e88a4003, s0000002, and compares the cached catalogue file to this exact string, so the app
     * must store the body unchanged.
     */
    private static final String ALL_JSON = "{\"version\":\"2\",\"isUpdate\":1,\"host\":\"\",\"categories\":["
            + "{\"name\":\"Forest\",\"datas\":[{\"itemId\":\"f0000001\",\"tag\":1,\"src\":0,\"index\":1}]},"
            + "{\"name\":\"Sea\",\"datas\":[{\"itemId\":\"s0000002\",\"tag\":0,\"src\":0,\"index\":2}]}]}";
    /**
     * Three served banners, of which only the first and third are expected in the carousel; the
     * middle one, the only one with a v field, must be dropped. The cached banner file is compared
     * to this string byte for byte.
     */
    private static final String BANNER_JSON = "{\"version\":\"2\",\"host\":\"\",\"isUpdate\":1,\"datas\":["
            + "{\"type\":3,\"itemId\":\"f0000001\",\"banner\":\"banner/forest.jpg\"},"
            + "{\"type\":1,\"itemId\":\"Sea\",\"banner\":\"banner/old.jpg\",\"v\":\"<|0\"},"
            + "{\"type\":4,\"itemId\":\"\",\"banner\":\"banner/sea.jpg\",\"url\":\"https://www.example.com/sea\"}]}";
    /**
     * Served config with launcher 0; the offline start asserts getLauncher() is 0, which can only
     * come from this cached file, and its first 20 characters serve as the cut-short form.
     */
    private static final String CONFIG_JSON = "{\"mediation\":1,\"launcher\":0,\"enter\":1,\"exit\":1}";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Paths the server was asked for, appended from the server's handler thread under a lock on
     * this list; cleared before a restart so a wait sees only the new start's requests.
     */
    private final List<String> requested = new ArrayList<>();
    /**
     * Request path to response body; a path with no entry gets a 404, and the test swaps an entry
     * between starts to change an answer without restarting the server.
     */
    private final Map<String, String> served = new HashMap<>();
    /**
     * Null while nothing serves; tearDown stops it only when set, so a test that stops it early
     * also sets it to null.
     */
    private HttpServer server;
    /**
     * The one running activity; stopApp destroys it and sets this to null, so calling stopApp
     * twice is harmless.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Also called in the middle of a test to stand in for a new process; each call points the host
     * back at a closed port, so a caller that still needs the live server must restore the host
     * afterwards.
     */
    @Before
    public void setUp() throws IOException {
        // A new process: the data singletons are empty, and the privacy screen was agreed to.
        CategoryData.Instance().getCategories().clear();
        BannerData.Instance().getDatas().clear();
        // Puts a fresh AppConfig in place, so a value read later (such as the launcher) reflects
        // what this start loaded, not an earlier one.
        AppConfig.getIns().init(new AppConfig());
        PreferenceUtils.putInt(context, 1, "sp:privacy:show");
        // By default nothing answers on the host of the setting (a closed local port).
        HttpServer closed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 lets the system pick a free port; the server is stopped at once, so the URL names
        // a port nothing listens on and the app keeps its bundled data.
        System.setProperty(RequestClientFactory.HOST_PROPERTY, "http://127.0.0.1:" + closed.getAddress().getPort() + "/");
        closed.stop(0);
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the server stops and the host property is cleared.
        stopApp();
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty(RequestClientFactory.HOST_PROPERTY);
        // The billing test hooks are static, so they go back to a cancelled result with no
        // purchases; otherwise a test that set OK would make the next one start paid.
        BillingClient.setTestPurchaseResult(BillingClient.BillingResponseCode.USER_CANCELED);
        BillingClient.clearTestPurchases();
        // VIP is read through prefs that BillingPreferences keeps for the process: drop this test's.
        BillingPreferences.getInstance().sharedPreferences = null;
    }

    @Test
    public void libraryShowsBundledCategoriesBannersAndPictures() {
        MainActivity activity = startApp();

        // "All" leads with the new picture, then the local (4.json) and the other bundled ones.
        assertEquals(Arrays.asList("dc5c7001", "e88a4003", "93dd4002"), grid(activity));
        // Four bundled banners, in asset order; the closed host leaves them unreplaced.
        assertEquals(Arrays.asList("banner/1.jpg", "banner/2.jpg", "banner/3.jpg", "banner/4.jpg"), banners(activity));
    }

    /**
     * Three starts in one test: one with the server answering, one whose config answer is cut
     * short, and one with no server at all.
     */
    @Test
    public void refreshFromServerShowsNewDataAndCachesItForAnOfflineStart() throws Exception {
        // The server must run before startApp, because the app reads the host when its delayed
        // request fires.
        serve();
        MainActivity activity = startApp();
        // The three answers arrive separately, so all three are waited for; a check on the grid
        // alone could pass before the banners or config are stored.
        waitFor(() -> grid(activity).contains("f0000001") && banners(activity).contains("banner/forest.jpg")
                && CONFIG_JSON.equals(AssetReader.read(context, "config.dat")));

        // Pictures of both served categories, new first; the banner for an older build is left out.
        assertEquals(Arrays.asList("f0000001", "e88a4003", "s0000002"), grid(activity));
        assertEquals(Arrays.asList("banner/forest.jpg", "banner/sea.jpg"), banners(activity));
        assertEquals(ALL_JSON, read("libCategroyData.dat"));
        assertEquals(BANNER_JSON, read("libBannerData.dat"));
        assertEquals(CONFIG_JSON, read("config.dat"));
        // containsAll rather than equals, because the requests run concurrently, arrive in no
        // fixed order and may include other paths.
        assertTrue(requested.containsAll(Arrays.asList(CFG + "all.json", CFG + "banner.json", CFG + "config.json")));

        // Next start, in a new process: a config cut short is not cached over the good one.
        stopApp();
        // The first 20 characters are {"mediation":1,"laun, which is not valid JSON.
        served.put(CFG + "config.json", CONFIG_JSON.substring(0, 20));
        requested.clear();
        // setUp resets the host to a closed port, so the live server's URL is saved here and put
        // back after it.
        String host = System.getProperty(RequestClientFactory.HOST_PROPERTY);
        setUp();
        System.setProperty(RequestClientFactory.HOST_PROPERTY, host);
        startApp();
        // Only the request can be waited for; the file is expected to stay as it was, so there is
        // no change to watch.
        waitFor(() -> requested.contains(CFG + "config.json"));
        Thread.sleep(300);  // the answer is handled on an OkHttp thread
        // Still the full config from the first start: the cut-short answer did not replace it.
        assertEquals(CONFIG_JSON, read("config.dat"));

        // Next start, in a new process and with no server: the cached data, not the bundled one.
        stopApp();
        // Stopped and set to null so tearDown does not stop it again, and this start sees only the
        // closed port from setUp.
        server.stop(0);
        server = null;
        setUp();
        MainActivity offline = startApp();
        // Same grid and banners as the served data, though nothing answers, so they come from the
        // cached files and not the bundled assets.
        assertEquals(Arrays.asList("f0000001", "e88a4003", "s0000002"), grid(offline));
        assertEquals(Arrays.asList("banner/forest.jpg", "banner/sea.jpg"), banners(offline));
        assertEquals(0, AppConfig.getIns().getLauncher());
    }

    /**
     * Six banners of types 3, 1, 2, 4, 5, 6 at positions 0 to 5; doBannerClick takes a position,
     * so for example doBannerClick(3) acts on the type 4 banner and opens a web page.
     */
    @Test
    public void bannerTypesOpenWhatTheirClickSays() {
        List<BannerData.BannerItem> items = new ArrayList<>();
        for (int type : new int[]{3, 1, 2, 4, 5, 6}) {
            BannerData.BannerItem item = new BannerData.BannerItem();
            item.setType(type);
            // Type 5 gets the id vip, type 1 a category name, and the rest a picture id; type 2
            // gets a url of three parts joined by '|', the others a plain page url.
            item.setItemId(type == 5 ? "vip" : type == 1 ? "Animals" : "dc5c7001");
            item.setUrl(type == 2 ? "pkg.example|banner|https://www.example.com/app" : "https://www.example.com/page");
            item.setBanner("banner/" + type + ".jpg");
            items.add(item);
        }
        // Set before the start, so the carousel is built from these six; the closed host keeps the
        // refresh from replacing them.
        BannerData.Instance().setDatas(items);
        MainActivity activity = startApp();
        LibFragment lib = libFragment(activity);

        // A tap on the first banner (type 3) opens that picture.
        Banner<?, ?> banner = activity.findViewById(R.id.banner);
        // A ViewPager2's first child is the RecyclerView that holds its page views, which is the
        // only way to reach a page to click it.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // Page 1 holds the first banner (type 3), as the check of the started picture below shows;
        // the jump is not animated, so the page is in place after one idle.
        banner.setCurrentItem(1, false);
        idle();
        pages.getLayoutManager().findViewByPosition(1).performClick();
        idle();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("dc5c7001", game.getStringExtra("itemId"));

        // Type 1 (a group) opens nothing.
        Dialog before = ShadowDialog.getLatestDialog();
        lib.doBannerClick(1);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertSame(before, ShadowDialog.getLatestDialog());

        lib.doBannerClick(2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof StoreLinkDialog);

        lib.doBannerClick(3);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com/page", web.getDataString());

        // Type 5 buys; billing answers unpaid, so nothing is granted, until a purchase is paid.
        lib.doBannerClick(4);
        idle();
        assertFalse(AppUtils.isVip(context));
        BillingClient.setTestPurchaseResult(BillingClient.BillingResponseCode.OK);
        lib.doBannerClick(4);
        idle();
        assertTrue(AppUtils.isVip(context));
        // The reward dialog appears only on the paid attempt.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardDialog);

        lib.doBannerClick(5);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // Besides opening the share dialog, the type 6 click sets this static flag.
        assertTrue(AppFlags.appShare);
    }

    @Test
    public void myArtRefreshEventReachesTheMyArtTab() {
        MainActivity activity = startApp();
        RecyclerView works = activity.findViewById(R.id.work_list);
        // Nothing is in the store yet, so the My Art list starts hidden.
        assertEquals(View.GONE, works.getVisibility());

        // The row goes straight into the store; only the broadcast below tells the tab to reload
        // it.
        OilPaintDBHelper.updatePaintingItem("inprogress", "dc5c7001", "1", "#ff0000", "#ff0000", 10);
        AnalyticsLogger.sendBroadcast("com.receive.refreash.myart.fragment");
        idle();

        assertEquals(View.VISIBLE, works.getVisibility());
        // One entry: the row written above.
        assertEquals(1, works.getAdapter().getItemCount());
    }

    /**
     * setup() runs create, start and resume before the clock is advanced.
     */
    private MainActivity startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Splash (at most 15 s), the tabs, then the server request 3 s after entering.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Runs tasks that were posted near the end of the 20 s window.
        idle();
        return controller.get();
    }

    private void stopApp() {
        if (controller != null) {
            // pause, stop, then destroy, in lifecycle order, so the app's teardown callbacks run
            // as on a device.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    private static void idle() {
        // The main looper is paused in Robolectric, so this moves its clock 100 ms ahead and runs
        // only the tasks due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Serves the changed catalogue, banners and config on the host of the setting. */
    private void serve() throws IOException {
        served.put(CFG + "all.json", ALL_JSON);
        served.put(CFG + "banner.json", BANNER_JSON);
        served.put(CFG + "config.json", CONFIG_JSON);
        // Port 0 again; the real port is read back after start to build the host URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The handler runs on the server's thread while the test thread reads the list.
            synchronized (requested) {
                requested.add(path);
            }
            String body = served.get(path);
            if (body == null) {
                // A length of -1 means the response has no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = body.getBytes(UTF_8);
                // The length is the UTF-8 byte count, which the header must match, not the
                // character count.
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        server.start();
        // Set after start, so the URL carries the port the server actually bound.
        System.setProperty(RequestClientFactory.HOST_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Lets the main looper run until the condition holds (answers come on OkHttp threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 5 s real-time limit; each round sleeps 20 ms so the HTTP threads can deliver, then
        // idles 100 ms of looper time so their posted results run.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    private String read(String name) throws IOException {
        // Files.readAllBytes throws NoSuchFileException if the app never wrote the file.
        return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), UTF_8);
    }

    /**
     * Returns the first LibFragment among the activity's fragments and fails the test if there is
     * none.
     */
    private static LibFragment libFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LibFragment) {
                return (LibFragment) f;
            }
        }
        throw new AssertionError("no Library tab");
    }

    /** The picture ids the Library grid shows, in order. */
    private static List<String> grid(MainActivity activity) {
        // Only rows laid out as children are read; this is why the class runs on a 1600 dp tall
        // screen, so that every picture has a child view.
        RecyclerView list = libFragment(activity).getView().findViewById(R.id.list_content);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The image view's tag holds the CommonData the row was bound to; a row without it
            // would throw here.
            CommonData data = (CommonData) list.getChildAt(i).findViewById(R.id.iv_cat_item_ui).getTag();
            ids.add(data.getItemId());
        }
        return ids;
    }

    /** The banner images of the Library's carousel. */
    private static List<String> banners(MainActivity activity) {
        Banner<?, ?> banner = libFragment(activity).getView().findViewById(R.id.banner);
        List<String> images = new ArrayList<>();
        // getRealCount leaves out the extra loop pages, and getData takes an index into the real
        // list.
        for (int i = 0; i < banner.getAdapter().getRealCount(); i++) {
            images.add(((BannerData.BannerItem) banner.getAdapter().getData(i)).getBanner());
        }
        return images;
    }
}
