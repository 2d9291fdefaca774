/*
 * Seeds the painting store through OilPaintDBHelper and the favourites through UserFavoritesBox,
 * then opens MainActivity on the My Art tab. It checks which pictures each sub-tab lists and what
 * the item dialog does. layout forces an exact 1080x1920 measure and layout so rows exist, and
 * shown reads the PaintingStatusItem tagged on a row's image. Dialog items are picked by index: 0
 * continues, 1 restarts and 2 deletes, as the checks after each click show.
 */
package com.lanlevel.coloringbook.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlevel.coloringbook.GameActivity;
import com.lanlevel.coloringbook.MainActivity;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.item.CommonData;
import com.lanlevel.coloringbook.orm.OilPaintDBHelper;
import com.lanlevel.coloringbook.orm.PaintingStatusItem;
import com.lanlevel.coloringbook.orm.UserFavoritesBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.PreferenceUtils;

/** My Art tab (job 12): the store's started and finished pictures in their lists, and the item dialog. */
@RunWith(RobolectricTestRunner.class)
public class MyArtTabTest {

    /** Starts the app past the splash and shows the My Art tab. */
    private static MainActivity startOnMyArt() {
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), 1, "sp:privacy:show");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        ViewPager pager = activity.findViewById(R.id.vp_main_tab);
        // Page 1 of the main pager is My Art.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView layout(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.work_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Called again after each sub-tab switch, because the adapter's rows change and must be
        // laid out before they can be read.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static PaintingStatusItem shown(RecyclerView list, int position) {
        // Reads the tag that the row's image view was bound to; the position is a child index
        // among the laid-out rows.
        return (PaintingStatusItem) list.getChildAt(position).findViewById(R.id.iv_more_adapte_item_img).getTag();
    }

    @Test
    public void startedAndFinishedPicturesListedContinueAndDeleteFromDialog() {
        // One started and one finished picture; the first argument selects the state, and the
        // default sub-tab is expected to list only the started one.
        OilPaintDBHelper.updatePaintingItem("inprogress", "dc5c7001", "1,4", "#ff0000", "#ff0000,#00ff00", 42);
        OilPaintDBHelper.updatePaintingItem("completed", "93dd4002", "7");
        MainActivity activity = startOnMyArt();

        RecyclerView list = layout(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("dc5c7001", shown(list, 0).getItemId());
        list.getChildAt(0).findViewById(R.id.iv_more_adapte_item_img).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0); // continue
        // The picture is started for a result, so it shows up under
        // getNextStartedActivityForResult and not under getNextStartedActivity.
        Intent game = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("dc5c7001", game.getStringExtra("itemId"));
        // Continuing keeps the saved row.
        assertNotNull(OilPaintDBHelper.queryPaintingItem("dc5c7001"));

        activity.findViewById(R.id.tab_completed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = layout(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("93dd4002", shown(list, 0).getItemId());
        list.getChildAt(0).findViewById(R.id.iv_more_adapte_item_img).performClick();
        // Delete is item 2; the idle lets the list refresh after the row is removed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // delete
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(OilPaintDBHelper.queryPaintingItem("93dd4002"));
        // The same adapter now holds nothing, since the list was not relaid out after the delete.
        assertEquals(0, list.getAdapter().getItemCount());

        // A favourite needs only an item id to be listed.
        CommonData favourite = new CommonData();
        favourite.setItemId("e88a4003");
        UserFavoritesBox.addFavorites(favourite);
        activity.findViewById(R.id.tab_favourite).performClick();
        list = layout(activity);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Restart drops the saved progress and opens the picture again. */
    @Test
    public void restartClearsProgressAndOpensPicture() {
        OilPaintDBHelper.updatePaintingItem("inprogress", "dc5c7001", "1,4", "#ff0000", "#ff0000,#00ff00", 42);
        MainActivity activity = startOnMyArt();
        layout(activity).getChildAt(0).findViewById(R.id.iv_more_adapte_item_img).performClick();
        // Item 1 removes the saved row before the picture opens again.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertNull(OilPaintDBHelper.queryPaintingItem("dc5c7001"));
        assertEquals("dc5c7001", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("itemId"));
    }

    /** With nothing started, the list gives way to the placeholder. */
    @Test
    public void emptyListShowsPlaceholder() {
        MainActivity activity = startOnMyArt();
        // Nothing was seeded, so the list is hidden and the placeholder shows.
        assertEquals(View.GONE, activity.findViewById(R.id.work_list).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.work_placeholder).getVisibility());
    }
}
