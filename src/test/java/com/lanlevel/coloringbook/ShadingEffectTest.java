/*
 * Checks that the shading pair picked in the picker, which is opened from Settings, is kept and
 * marked on the next visit, and that the game paints the picked colour's regions with it.
 * openPicker clicks the Settings entry, checks that the recorded intent targets the picker, builds
 * the picker from that same intent and runs the main looper's pending tasks. item reads one picker
 * cell by its child index. The test moves the mark to the second cell, reopens the picker to see
 * that the mark held, then loads a picture and samples one pixel.
 */
package com.lanlevel.coloringbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lanlevel.coloringbook.Views.ShadingEffectView;
import com.lanlevel.coloringbook.svg.ColoringDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Job 20: the pair chosen in the shading picker is kept, marked on the next visit, and is the
 * checkerboard the game paints the regions of the picked colour with. Settings opens the picker.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadingEffectTest {

    private static ShadingEffectActivity openPicker() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_shading).performClick();
        // Robolectric only records the started intent and does not run it, so the picker is built
        // by hand from this same intent.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(ShadingEffectActivity.class.getName(), opened.getComponent().getClassName());
        ShadingEffectActivity picker = Robolectric.buildActivity(ShadingEffectActivity.class, opened).setup().get();
        // Runs the tasks posted during setup before callers read the picker's cells.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static ShadingEffectView item(ShadingEffectActivity picker, int index) {
        // The cast assumes every child of the container is a ShadingEffectView, and the index
        // follows the child order.
        return (ShadingEffectView) picker.mShadingEffectContainer.getChildAt(index);
    }

    @Test
    public void chosenPairIsKeptAndPaintedWith() throws Exception {
        ShadingEffectActivity picker = openPicker();
        FrameLayout grid = picker.mShadingEffectContainer;
        assertEquals(3, grid.getChildCount());
        assertTrue(item(picker, 0).isShowSelected);

        item(picker, 1).performClick();
        assertTrue(item(picker, 1).isShowSelected);
        assertFalse(item(picker, 0).isShowSelected);

        // A fresh Settings screen and picker are built here, so the mark at index 1 can only come
        // from kept state and not from the earlier instance.
        picker = openPicker();
        assertTrue(item(picker, 1).isShowSelected);
        assertFalse(item(picker, 0).isShowSelected);
        // A view built with no attributes takes the kept pair, which is the second cell's colours.
        ShadingEffectView fresh = new ShadingEffectView(picker, null);
        assertEquals(Color.parseColor("#ffab1b"), fresh.firstColor);
        assertEquals(Color.parseColor("#fbde77"), fresh.secondColor);

        // The game marks the picked colour's regions (red, lower right) with that pair.
        Context context = RuntimeEnvironment.getApplication();
        Intent paint = new Intent(context, GameActivity.class).putExtra("itemId", "dc5c7001").putExtra("src", "src_normal");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, paint).setup().get();
        // Polls for up to 10 s of wall time. Each round advances the paused main looper by 100 ms
        // and sleeps 5 ms so background loading can post its result. The loop ends once the view
        // reports a nonzero number of unpainted colours.
        long end = System.currentTimeMillis() + 10_000;
        while (game.mOPImageView.getColorsNotPaint() == 0) {
            if (System.currentTimeMillis() > end) {
                fail("picture not loaded");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        game.mOPImageView.switchPickColor("#e63946");
        ColoringDrawable drawable = (ColoringDrawable) game.mOPImageView.getDrawable();
        // Samples one pixel inside the lower-right regions; the checkerboard may put either colour
        // there, so both are accepted.
        int pixel = drawable.bitmapDrawable.getBitmap().getPixel(2480, 2480);
        assertTrue(Integer.toHexString(pixel), near(pixel, "#ffab1b") || near(pixel, "#fbde77"));
    }

    /** Within the rounding of the drawable's RGB_565 bitmap. */
    private static boolean near(int pixel, String color) {
        // RGB_565 keeps 5 bits of red and blue (steps of 8) and 6 bits of green (steps of 4), so
        // the limits are 9 and 5.
        int c = Color.parseColor(color);
        return Math.abs(Color.red(pixel) - Color.red(c)) < 9 && Math.abs(Color.green(pixel) - Color.green(c)) < 5
                && Math.abs(Color.blue(pixel) - Color.blue(c)) < 9;
    }
}
