package com.lanlevel.coloringbook.svg;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Locale;

/**
 * Reads a picture's SVG (2.data) into regions. The form read: an svg element with a square
 * viewBox (paths are scaled into the 2500 space), g elements for grouping only, and one path per
 * region with an id (its number in saved progress), a fill colour from the palette (the fill
 * attribute or fill in style) and d. Other elements are skipped; paths without a fill colour
 * have an empty colour and are not paintable.
 */
public class SvgParser {
    /** Set by SVGImageView.clear(): the parse stops at the next element. */
    public volatile boolean cancelled;

    public ColoringData parse(InputStream stream) throws SvgParseException {
        // Registered first so clear() can cancel this parser; the finally block unregisters it
        // only if no later parser has taken its place.
        ColoringData.activeParser = this;
        try {
            ColoringData data = new ColoringData();
            // The whole stream is held in memory, and the text is kept for renderPicture.
            data.source = readText(stream);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(data.source));
            ArrayDeque<ColoringData.PathItem> groups = new ArrayDeque<>();
            // Root stays at the bottom of the stack, so paths outside any g land in root.
            groups.push(data.root);
            Matrix toSpace = new Matrix();
            int autoId = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Checked once per event, so a cancel ends the parse at the next event. This
                // exception passes through the catch below unchanged.
                if (cancelled) throw new SvgParseException("svg parse canceled");
                String name = parser.getName();
                if (event == XmlPullParser.END_TAG && "g".equals(name)) {
                    groups.pop();
                } else if (event == XmlPullParser.START_TAG && "svg".equals(name)) {
                    // viewBox is "minX minY width height", split on spaces or commas. With any
                    // other count the matrix stays identity and paths keep their own coordinates.
                    String[] box = attr(parser, "viewBox").trim().split("[\\s,]+");
                    if (box.length == 4) {
                        // Translate first, then scale. Example: viewBox "10 10 500 500" maps (110,
                        // 60) to (100, 50), then by a factor of 5 to (500, 250).
                        toSpace.setTranslate(-Float.parseFloat(box[0]), -Float.parseFloat(box[1]));
                        toSpace.postScale(ColoringData.SIZE / Float.parseFloat(box[2]),
                                ColoringData.SIZE / Float.parseFloat(box[3]));
                    }
                } else if (event == XmlPullParser.START_TAG && "g".equals(name)) {
                    ColoringData.PathItem group = new ColoringData.PathItem();
                    groups.peek().children.add(group);
                    groups.push(group);
                } else if (event == XmlPullParser.START_TAG && "path".equals(name)) {
                    // Counts every path, including those with an id, so the third path without an
                    // id becomes "p3".
                    autoId++;
                    String id = attr(parser, "id");
                    Path path = PathParser.createPathFromPathData(attr(parser, "d"));
                    path.transform(toSpace);
                    groups.peek().children.add(region(id.isEmpty() ? "p" + autoId : id, fill(parser), path));
                }
            }
            return data;
        } catch (SvgParseException e) {
            throw e;
        } catch (Exception e) {
            throw new SvgParseException("svg parse failed: " + e.getMessage(), e);
        } finally {
            if (ColoringData.activeParser == this) ColoringData.activeParser = null;
        }
    }

    private static ColoringData.PathItem region(String id, String color, Path path) {
        // A region without a fill gets a white base.
        String baseColor = "#ffffff";
        if (!color.isEmpty()) {
            int c = Color.parseColor(color);
            float[] m = ColoringData.BASE_MATRIX;
            // Example: #ff0000 gives round(0.1465 * 255 + 130) = 167, so the base is "#a7a7a7".
            // White comes to 255 and black to 130.
            int grey = Math.min(255, Math.round(m[0] * Color.red(c) + m[1] * Color.green(c) + m[2] * Color.blue(c) + m[4]));
            baseColor = String.format(Locale.US, "#%02x%02x%02x", grey, grey, grey);
        }
        // The label goes where the widest cross fits: the bounds' centre or a point of a 6 x 6
        // grid over the bounds, each measured by stepping out to the region's edge.
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region region = new Region();
        // The clip is rounded outward, and the +1 keeps the right and bottom edge pixels. Region
        // works in whole units, so a region thinner than one unit can come out empty.
        region.setPath(path, new Region((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                (int) Math.ceil(bounds.right) + 1, (int) Math.ceil(bounds.bottom) + 1));
        PointF best = new PointF(bounds.centerX(), bounds.centerY());
        // The centre is tried first, and a grid point has to be strictly wider to replace it.
        float bestSize = crossSize(region, bounds, best.x, best.y);
        // i / 7 for i = 1..6 gives six inner points per axis, 36 in all. For a width of 700 that
        // is offsets 100 to 600.
        for (int i = 1; i < 7; i++) {
            for (int j = 1; j < 7; j++) {
                float x = bounds.left + bounds.width() * i / 7F;
                float y = bounds.top + bounds.height() * j / 7F;
                float size = crossSize(region, bounds, x, y);
                if (size > bestSize) {
                    bestSize = size;
                    best.set(x, y);
                }
            }
        }
        return new ColoringData.PathItem(id, color, baseColor, path, bestSize, best);
    }

    /** Twice the shortest of the four distances from (x, y) to the edge, in steps of 1/24. */
    private static float crossSize(Region region, RectF bounds, float x, float y) {
        // Returns 0 for a point outside the region. If none of the 37 points is inside, the area
        // is 0 and the label stays at the bounds' centre.
        if (!region.contains((int) x, (int) y)) return 0;
        // The step is 1/24 of the larger side, but at least 1. A region 480 wide steps by 20.
        float step = Math.max(1F, Math.max(bounds.width(), bounds.height()) / 24F);
        float[][] directions = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        float shortest = Float.MAX_VALUE;
        for (float[] d : directions) {
            float reach = 0;
            // Stepping stops at the shortest reach so far, because a later direction cannot raise
            // the minimum. Reach counts whole steps, so it falls short of the edge by less than
            // one step.
            while (reach < shortest && region.contains((int) (x + d[0] * (reach + step)), (int) (y + d[1] * (reach + step)))) {
                reach += step;
            }
            shortest = Math.min(shortest, reach);
        }
        // Example: reaches of 40, 60, 20 and 80 give a size of 40.
        return 2 * shortest;
    }

    /** The fill as "#rrggbb" lower case, or "" for none. */
    private static String fill(XmlPullParser parser) {
        String fill = attr(parser, "fill");
        for (String declaration : attr(parser, "style").split(";")) {
            String[] pair = declaration.split(":", 2);
            // A fill in style overrides the fill attribute; the last such declaration wins.
            if (pair.length == 2 && pair[0].trim().equals("fill")) fill = pair[1].trim();
        }
        fill = fill.toLowerCase(Locale.US);
        if (fill.matches("#[0-9a-f]{3}")) {
            // Expands three-digit shorthand, so "#abc" becomes "#aabbcc".
            fill = "#" + fill.charAt(1) + fill.charAt(1) + fill.charAt(2) + fill.charAt(2) + fill.charAt(3) + fill.charAt(3);
        }
        // Names, "none", rgb() and url() fills all become "" and are not paintable.
        return fill.matches("#[0-9a-f]{6}") ? fill : "";
    }

    private static String attr(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        // A missing attribute reads as "", so callers need no null checks.
        return value == null ? "" : value;
    }

    private static String readText(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
        // The text is always decoded as UTF-8, whatever encoding the XML declares.
        return out.toString("UTF-8");
    }
}
