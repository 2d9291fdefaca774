package com.lanlevel.coloringbook.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlevel.coloringbook.GameActivity;
import com.lanlevel.coloringbook.MainActivity;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.item.CommonData;
import com.lanlevel.coloringbook.orm.UserAssetsBox;
import com.lanlevel.coloringbook.orm.UserFavoritesBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ads.PreferenceUtils;
import app.dialog.ChoiceDialog;
import app.dialog.GameUnlockDialog;
import billing.BillingPreferences;

/**
 * Jobs 5 and 6 from the app's start: a picture of the Library grid opens, a locked one ("video"
 * in its xtag, 93dd4002) only after its ad or a diamond, and the heart adds it to My Art's favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OpenPictureTest {

    /**
     * Ids of bundled pictures. The cell's image view is tagged with the CommonData whose item id
     * is matched.
     */
    private static final String FREE = "dc5c7001";
    private static final String LOCKED = "93dd4002";

    /**
     * VIP is read through prefs that BillingPreferences keeps for the process: drop another test's
     * (a game screen's 30 s banner timer outlives its test and may have read them again).
     */
    @Before
    public void notVip() {
        BillingPreferences.getInstance().sharedPreferences = null;
    }

    /** Starts the app past the privacy screen and the splash, on the Library tab. */
    private static MainActivity startApp() {
        // 1 under this key counts as the privacy screen agreed, so the app goes on to the splash.
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), 1, "sp:privacy:show");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 16 s covers the splash, which lasts at most 15 s.
        idle(16);
        return activity;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The Library grid cell of a picture. */
    private static View cell(MainActivity activity, String itemId) {
        RecyclerView grid = activity.findViewById(R.id.list_content);
        // Only cells that are laid out are children. The tall screen of @Config lays out the whole
        // grid.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (itemId.equals(((CommonData) cell.findViewById(R.id.iv_cat_item_ui).getTag()).getItemId())) {
                return cell;
            }
        }
        throw new AssertionError("no cell " + itemId);
    }

    /** Taps a picture and returns the GameActivity it started (null when none). */
    private static Intent open(MainActivity activity, String itemId) {
        cell(activity, itemId).findViewById(R.id.iv_cat_item_ui).performClick();
        // Lets the work a tap posts (ads, dialogs, the activity start) run before anything is
        // checked.
        idle(5);
        return started(activity);
    }

    private static Intent started(MainActivity activity) {
        // Each call takes the next recorded start, so a second call returns only a later start.
        ShadowActivity.IntentForResult game = shadowOf(activity).getNextStartedActivityForResult();
        if (game == null) {
            return null;
        }
        assertEquals(GameActivity.class.getName(), game.intent.getComponent().getClassName());
        // Pictures are opened for a result with request code 1111. Other callers rely on that
        // code.
        assertEquals(1111, game.requestCode);
        return game.intent;
    }

    @Test
    public void freePictureOpensGame() {
        Intent game = open(startApp(), FREE);
        assertNotNull(game);
        assertEquals(FREE, game.getStringExtra("itemId"));
        assertEquals("src_normal", game.getStringExtra("src"));
    }

    @Test
    public void lockedPictureOpensAfterItsAdAndThenDirectly() {
        MainActivity activity = startApp();
        // A locked cell shows the ad badge until it is unlocked.
        assertEquals(View.VISIBLE, cell(activity, LOCKED).findViewById(R.id.iv_item_ad).getVisibility());

        // No diamond: the video unlock dialog comes first, and nothing opens yet.
        assertNull(open(activity, LOCKED));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChoiceDialog);
        // The positive button of the video offer plays the ad. Its reward opens the picture with
        // src "src_ad_video".
        dialog.findViewById(R.id.positiveId).performClick();
        idle(5);
        Intent game = started(activity);
        assertNotNull(game);
        assertEquals(LOCKED, game.getStringExtra("itemId"));
        assertEquals("src_ad_video", game.getStringExtra("src"));

        // The unlock is kept: the next tap, and the next start, open the picture at once.
        assertEquals(LOCKED, open(activity, LOCKED).getStringExtra("itemId"));
        // A second MainActivity in the same process. The unlock must come from what was stored,
        // not from the first screen.
        MainActivity again = startApp();
        assertEquals(View.GONE, cell(again, LOCKED).findViewById(R.id.iv_item_ad).getVisibility());
        assertEquals("src_normal", open(again, LOCKED).getStringExtra("src"));
    }

    /** Declining the video offer brings the unlock dialog; its video button unlocks the same way. */
    @Test
    public void declinedOfferShowsUnlockDialogWhoseVideoUnlocks() {
        MainActivity activity = startApp();
        // Just after another picture's interstitial, so none is shown before the unlock dialog (the
        // branch that reads the picture's category, which the bundled pictures do not have).
        assertNotNull(open(activity, FREE));
        assertNull(open(activity, LOCKED));
        // Declines the video offer.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeId).performClick();
        idle(5);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof GameUnlockDialog);
        assertNull(started(activity));
        unlock.findViewById(R.id.unlockLayout).performClick();
        idle(5);
        assertEquals("src_ad_video", started(activity).getStringExtra("src"));
        // Unlocking closes the dialog before the game is checked.
        assertFalse(unlock.isShowing());
        assertEquals(LOCKED, open(activity, LOCKED).getStringExtra("itemId"));
    }

    @Test
    public void diamondUnlockSpendsOneDiamond() {
        // Three diamonds make the diamond choice available. The count is read back after the
        // start, so only the spend is compared.
        UserAssetsBox.updateDiamond(3);
        MainActivity activity = startApp();
        int diamonds = UserAssetsBox.getDiamond();

        assertNull(open(activity, LOCKED));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GameUnlockDialog);
        dialog.findViewById(R.id.diamondLayout).performClick();
        idle(1);
        assertEquals(diamonds - 1, UserAssetsBox.getDiamond());
        assertFalse(dialog.isShowing());
        assertEquals(LOCKED, started(activity).getStringExtra("itemId"));
        assertEquals(LOCKED, open(activity, LOCKED).getStringExtra("itemId"));
        assertEquals(diamonds - 1, UserAssetsBox.getDiamond());
    }

    @Test
    public void heartAddsAndRemovesAFavouriteShownInMyArt() {
        MainActivity activity = startApp();
        View heart = cell(activity, FREE).findViewById(R.id.iv_item_favs);
        heart.performClick();
        assertNotNull(UserFavoritesBox.getUserFavorite(FREE));

        ((ViewPager) activity.findViewById(R.id.vp_main_tab)).setCurrentItem(1, false);
        idle(1);
        activity.findViewById(R.id.tab_favourite).performClick();
        RecyclerView favourites = activity.findViewById(R.id.work_list);
        assertEquals(View.VISIBLE, favourites.getVisibility());
        assertEquals(1, favourites.getAdapter().getItemCount());

        heart.performClick();
        assertNull(UserFavoritesBox.getUserFavorite(FREE));
        // The list is not live: it is reloaded by tapping the tab again after the heart removes
        // the favourite.
        activity.findViewById(R.id.tab_favourite).performClick();
        assertEquals(View.GONE, favourites.getVisibility());
        assertEquals(0, favourites.getAdapter().getItemCount());
    }
}
