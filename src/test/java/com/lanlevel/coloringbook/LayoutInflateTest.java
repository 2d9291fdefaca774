/*
 * Checks that each layout in LAYOUTS and each layout found by name inflates under the app theme,
 * that each "type/name" in BY_NAME exists, and that each raw number in NUMERIC names a resource of
 * the expected type. Inflation errors go into a list so that one run reports every broken layout.
 * Missing names and wrong types fail at once through assertions.
 */
package com.lanlevel.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Every layout the code inflates, by the id the code uses, and the resources it looks up by number or name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflateTest {

    /**
     * Generated R constants and raw numbers sit side by side here and go through the same inflate
     * call.
     */
    private static final int[] LAYOUTS = {
            R.layout.activity_main, R.layout.activity_game, R.layout.layout_color_tips, R.layout.activity_completed,
            R.layout.activity_privacy, R.layout.activity_setting, R.layout.activity_shading_effect,
            R.layout.fragment_lib, R.layout.fragment_more, R.layout.fragment_my_art, R.layout.item_color_pick,
            R.layout.item_paint_category, R.layout.light_my_art_sub_list_item, R.layout.light_more_list_item,
            R.layout.layout_shop_item_vip, R.layout.layout_shop_item_starer, R.layout.layout_shop_item,
            R.layout.dialog_choice, R.layout.dialog_claim_finish, R.layout.dialog_daily_gift,
            R.layout.dialog_unlock_game, R.layout.ly_share_dlg, R.layout.ad_unified, R.layout.fb_native,
            R.layout.universad_unified,
            // by number: notification, splash, privacy, hint, progress, reward, shop, consent, rate dialogs
            2131558433, 2131558487, 2131558497, 2131558498, 2131558499, 2131558500, 2131558502, 2131558508, 2131558685,
    };

    /** Numeric ids in the code and the resource type each must name. */
    private static final int[][] NUMERIC = {
            {2131952789, 2131951948}, {2131099831}, {2131166203},
            {2131231048, 2131231052, 2131231070, 2131231080, 2131231130, 2131231140, 2131231167, 2131231168,
                    2131231169, 2131231172, 2131231174, 2131231501, 2131231502},
            {2131362012, 2131362013, 2131362014, 2131362049, 2131362130, 2131362131, 2131362132, 2131362139,
                    2131362140, 2131362208, 2131362209, 2131362367, 2131362376, 2131362668, 2131362737, 2131362738,
                    2131362750, 2131362811, 2131362813, 2131362815, 2131362816, 2131362865, 2131362866, 2131362867,
                    2131362868, 2131362869},
            {2131689472}, {2131886189, 2131886190, 2131886323, 2131886572, 2131886573, 2131886580, 2131886752},
    };
    /**
     * Row t of NUMERIC must resolve to the type at index t here, so both arrays keep the same
     * length and order: seven rows and seven types, with row 0 as "style" and row 6 as "string".
     */
    private static final String[] NUMERIC_TYPES = {"style", "color", "dimen", "drawable", "id", "mipmap", "string"};

    /** Names looked up with getIdentifier, as "type/name". */
    private static final String[] BY_NAME = {
            "layout/cps_native", "layout/cps_banner", "id/cps_banner_image", "id/shop_starer_right1",
            "id/dialog_shop_item_assets0", "id/dialog_shop_item_assets_buy0", "id/dialog_shop_item_assets_discount0",
            "drawable/img_bucket_2", "drawable/img_bucket_3", "drawable/img_video_token_2",
            "drawable/img_video_token_3", "drawable/img_hints_2", "drawable/img_hints_3",
    };

    @Test
    public void everyLayoutInflatesAndEveryIdResolves() {
        // Wrapping the application in AppTheme lets theme attribute references in the layouts
        // resolve during inflation.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Resources res = context.getResources();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation failures are collected here and asserted only at the end, so one broken layout
        // does not hide the others.
        List<String> failures = new ArrayList<>();
        for (String name : BY_NAME) {
            // Splitting "id/cps_banner_image" gives ["id", "cps_banner_image"]: index 0 is the
            // resource type and index 1 is the entry name.
            String[] typeName = name.split("/");
            // getIdentifier returns 0 when no resource of that type and name exists in the
            // package.
            int id = res.getIdentifier(typeName[1], typeName[0], context.getPackageName());
            assertNotEquals(name, 0, id);
            // Only names of the layout type are inflated; ids and drawables only need to exist.
            if (typeName[0].equals("layout")) inflate(inflater, id, failures);
        }
        for (int layout : LAYOUTS) inflate(inflater, layout, failures);
        for (int t = 0; t < NUMERIC.length; t++) {
            // getResourceTypeName throws Resources.NotFoundException for an unknown number, so a
            // missing id ends the test with an error rather than an assertion message.
            for (int id : NUMERIC[t]) assertEquals(String.valueOf(id), NUMERIC_TYPES[t], res.getResourceTypeName(id));
        }
        // The message lists each failing layout with its root cause, for example "activity_main
        // (…)".
        assertEquals("layouts that do not inflate: " + failures, 0, failures.size());
    }

    /**
     * The FrameLayout parent supplies LayoutParams for the root's layout_ attributes, while
     * attachToRoot false keeps the view from being added to it. Catching Throwable also records
     * errors such as missing classes, not only exceptions.
     */
    private static void inflate(LayoutInflater inflater, int layout, List<String> failures) {
        try {
            inflater.inflate(layout, new FrameLayout(inflater.getContext()), false);
        } catch (Throwable e) {
            // Inflation errors usually wrap the real failure, so the loop follows getCause to the
            // innermost throwable, whose message is the useful one.
            Throwable cause = e;
            while (cause.getCause() != null) cause = cause.getCause();
            failures.add(inflater.getContext().getResources().getResourceEntryName(layout) + " (" + cause + ")");
        }
    }
}
