package com.lanlevel.coloringbook.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanlevel.coloringbook.MainLooper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.util.AppUtils;
import listener.ColorCompleteListener;

/**
 * The bundled picture dc5c7001 goes through the parser and the view's drawable: a tap fills a
 * region only with its own colour, and the colour is reported done with its last region.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColoringEngineTest {

    /**
     * Native graphics mode makes bitmap pixels hold what was really drawn, so the colour checks
     * below mean something.
     */
    @Test
    public void tapFillsRegionOfPickedColourOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, byte[]> files = unzip(context.getAssets().open("items/dc5c7001/data.zip"));
        // The palette is loaded as GameActivity.loadPaintDataFile does.
        JSONArray colors = new JSONArray(new String(files.get("1.data"), "UTF-8"));
        // The registry is a singleton; resetting it keeps colours from other tests out of this
        // palette.
        ColorRegistry.instance = null;
        ColorRegistry registry = ColorRegistry.getInstance();
        for (int i = 0; i < colors.length(); i++) {
            ColoringData.ColorItem color = new ColoringData.ColorItem();
            // Colour indexes start at 1.
            color.index = i + 1;
            // The palette holds hex without '#'; the registry and pathsByColor key colours as
            // "#rrggbb".
            color.color = "#" + colors.getString(i);
            registry.colors.add(color);
            registry.allColors.add(color);
        }
        ColoringData data = new SvgParser().parse(new ByteArrayInputStream(files.get("2.data")));

        SVGImageView view = new SVGImageView(context);
        List<String> finished = new ArrayList<>();
        view.setColorFinishedListener(new ColorCompleteListener() {
            @Override
            public void onColorFinished(String color) {
                finished.add(color);
            }

            @Override
            public void onColorsRestored() {
            }
        });
        view.setSVG(data);
        ColoringDrawable drawable = view.mColoringDrawable;
        assertNotNull(drawable);
        // The picture has 8 regions, 2 of them red.
        assertEquals(8, data.totalCount);
        assertEquals(2, data.pathsByColor.get("#e63946").size());
        view.switchPickColor("#e63946");

        // Region 2 (lower-left quarter of the ball) is yellow: red does not fill it.
        drawable.fillRegion(new PointF(950, 1550), new Matrix());
        assertEquals("", view.getFilledIds());

        // Region 1 (lower-right quarter) is red: it fills, and its pixels turn red.
        drawable.fillRegion(new PointF(1550, 1550), new Matrix());
        assertEquals("1,", view.getFilledIds());
        // A filled region leaves pathsByColor: red goes from 2 regions to 1.
        assertEquals(1, data.pathsByColor.get("#e63946").size());
        // scale maps picture coordinates to bitmap pixels; at a scale of 0.5, point 1550 reads
        // pixel 775.
        int pixel = drawable.bitmapDrawable.getBitmap().getPixel((int) (1550 * drawable.scale), (int) (1550 * drawable.scale));
        // The thresholds accept any strong red, since edge smoothing can shift the exact value.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 100);
        assertTrue(finished.isEmpty());

        // Region 3 (upper-left quarter) is the last red one: the colour is done.
        drawable.fillRegion(new PointF(950, 950), new Matrix());
        assertEquals("1,3,", view.getFilledIds());
        assertEquals(List.of("#e63946"), finished);

        // Zoomed in past 4x, the labels still draw: there are only 40 label layers.
        drawable.applyScale(5, 5, 0, 0);
        drawable.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));

        // Painted regions still count, every time, and still make the video's frames.
        for (ColoringData.ColorItem color : registry.colors) {
            view.switchPickColor(color.color);
            view.drawColor();
        }
        assertEquals(8, view.getAllPathCount());
        // A second call must give the same count, so counting has no side effect.
        assertEquals(8, view.getAllPathCount());
        assertEquals(8, view.getPaintedPathCount());
        List<Message> messages = new ArrayList<>();
        // Each message is copied, because the looper recycles the original once it is handled.
        Handler handler = new Handler(Looper.getMainLooper(), message -> messages.add(Message.obtain(message)));
        String output = AppUtils.getVideoFilePath(context, "dc5c7001");
        // The finished picture is missing: the export reports failure.
        view.downloadVideo(context, handler, "dc5c7001", output, false);
        // Export runs off the main thread; the wait gives up after 15 seconds.
        MainLooper.waitUntil(() -> !messages.isEmpty(), 15_000);
        assertEquals(-1001, messages.get(0).what);
        File jpg = new File(AppUtils.getJpgFilePath(context, "dc5c7001"));
        // The output folder may not exist yet.
        jpg.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(jpg)) {
            // Any 1080x1080 JPEG counts as the finished picture here.
            Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The frames reach the encoder, where Robolectric's default codec has no room for them.
        view.downloadVideo(context, handler, "dc5c7001", output, false);
        MainLooper.waitUntil(() -> messages.size() > 1, 15_000);
        assertEquals(-10011, messages.get(1).what);
    }

    @Test
    public void paintedIdsAreMatchedWholeOnFillAndResume() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Twelve red squares, 4 across and 3 down: region n is at column (n - 1) % 4, row (n - 1) / 4.
        StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"2500\" height=\"2500\" viewBox=\"0 0 2500 2500\">");
        for (int n = 1; n <= 12; n++) {
            // For example, n = 11 gives column 2 and row 2, so x = 1250 and y = 1666; point (1562,
            // 2082) lies inside it.
            int x = (n - 1) % 4 * 625, y = (n - 1) / 4 * 833;
            svg.append(String.format("<path id=\"%d\" fill=\"#e63946\" d=\"M%d %d L%d %d L%d %d L%d %d Z\"/>",
                    n, x, y, x + 625, y, x + 625, y + 833, x, y + 833));
        }
        svg.append("</svg>");
        ColoringData.ColorItem red = new ColoringData.ColorItem();
        red.color = "#e63946";
        ColorRegistry.getInstance().colors.add(red);

        SVGImageView view = new SVGImageView(context);
        view.setSVG(new SvgParser().parse(new ByteArrayInputStream(svg.toString().getBytes())));
        view.switchPickColor("#e63946");
        // The points fall in regions 11, 12 and 1, filled in that order.
        for (PointF region : new PointF[]{new PointF(1562, 2082), new PointF(2187, 2082), new PointF(312, 416)}) {
            view.mColoringDrawable.fillRegion(region, new Matrix());
        }
        // Ids are listed in fill order, each followed by a comma.
        assertEquals("11,12,1,", view.getFilledIds());

        // Resumed as GameActivity does it, before any colour listener is set: only those three
        // regions come back painted.
        SVGImageView resumed = new SVGImageView(context);
        // The saved ids use the same "id," format that getFilledIds returns.
        resumed.setInputStream(new ByteArrayInputStream(svg.toString().getBytes()), false, "11,12,1,", "#e63946", (progress, message) -> {
        });
        MainLooper.waitUntil(() -> resumed.mColoringDrawable != null, 15_000);
        ColoringDrawable drawable = resumed.mColoringDrawable;
        drawable.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // 12 red regions minus the 3 restored leaves 9 to paint.
        assertEquals(9, drawable.data.pathsByColor.get("#e63946").size());
        Bitmap bitmap = drawable.bitmapDrawable.getBitmap();
        // Region 1 comes back red.
        assertTrue(Color.green(bitmap.getPixel((int) (312 * drawable.scale), (int) (416 * drawable.scale))) < 100);
        // Region 2 stays unpainted, although "2," appears inside "12,"; ids must be matched whole.
        assertTrue(Color.green(bitmap.getPixel((int) (937 * drawable.scale), (int) (416 * drawable.scale))) > 100);
    }

    private static Map<String, byte[]> unzip(InputStream in) throws Exception {
        Map<String, byte[]> files = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            // Every entry is read into memory, keyed by its name in the archive.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // transferTo reads only to the end of the current entry.
                zip.transferTo(out);
                files.put(entry.getName(), out.toByteArray());
            }
        }
        return files;
    }
}
