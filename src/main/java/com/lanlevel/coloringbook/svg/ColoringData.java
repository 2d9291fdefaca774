package com.lanlevel.coloringbook.svg;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PointF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A parsed colouring page: the region tree from SvgParser, the lookup tables SVGImageView builds
 * from it, and the SVG text that AndroidSVG renders as the unpainted picture. Paths are in a
 * 2500 x 2500 space, which ColoringDrawable scales onto its canvas.
 */
public class ColoringData {
    /** Side of the square space the region paths are laid out in. */
    public static final float SIZE = 2500F;

    /**
     * The unpainted look of a region: its colour turned to a light grey by luminance, from 130
     * (black) to 255 (white). Regions of different lightness stay apart before they are painted.
     */
    static final float[] BASE_MATRIX = {
            0.1465F, 0.2877F, 0.0559F, 0, 130,
            0.1465F, 0.2877F, 0.0559F, 0, 130,
            0.1465F, 0.2877F, 0.0559F, 0, 130,
            0, 0, 0, 1, 0};

    /** The parser now running, so SVGImageView.clear() can cancel it. */
    public static volatile SvgParser activeParser;

    /** Group node holding the regions in document order. */
    public PathItem root = new PathItem();
    /**
     * The SVG text as read; renderPicture parses it again on every call.
     */
    public String source;
    public int totalCount;
    /** Remaining regions per colour; emptied as regions are painted. */
    public final HashMap<String, List<PathItem>> pathsByColor = new HashMap<>();
    /** All regions per colour; never emptied. */
    public final HashMap<String, List<PathItem>> allPathsByColor = new HashMap<>();
    /** Unpainted regions per label layer (AppUtils.toLayerKey of the region size). */
    public final HashMap<String, List<PathItem>> pathsByLayer = new HashMap<>();

    /** Adds the leaves under node, depth first. */
    public static void collectPaths(List<PathItem> out, PathItem node) {
        // A null node, such as root after release(), adds nothing.
        if (node == null) return;
        // A null children list marks a region; a group with no members adds nothing.
        if (node.children == null) {
            out.add(node);
            return;
        }
        for (PathItem child : node.children) collectPaths(out, child);
    }

    /**
     * AndroidSVG renders the SVG over the whole width x height picture (whatever size the
     * document gives itself), drawn through BASE_MATRIX so each region shows its baseColor. CSS in
     * the options is handed to AndroidSVG.
     */
    public Picture renderPicture(int width, int height, RenderOptions options) {
        Picture picture = new Picture();
        Canvas canvas = picture.beginRecording(width, height);
        try {
            com.caverock.androidsvg.RenderOptions svgOptions = new com.caverock.androidsvg.RenderOptions();
            if (options != null && options.css != null) svgOptions.css(options.css);
            SVG svg = SVG.getFromString(source);
            // Both sizes are set to 100% so the drawing fills the requested width and height,
            // whatever width and height the SVG declares.
            svg.setDocumentWidth("100%");
            svg.setDocumentHeight("100%");
            Picture outline = svg.renderToPicture(width, height, svgOptions);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(BASE_MATRIX)));
            // The filter is applied to the layer as a whole when restore() composites it, not to
            // each shape.
            canvas.saveLayer(0, 0, width, height, paint);
            canvas.drawPicture(outline);
            canvas.restore();
        } catch (SVGParseException | RuntimeException e) {
            e.printStackTrace();
        }
        // This runs on failure too, so the caller always gets a finished recording.
        picture.endRecording();
        return picture;
    }

    /**
     * After this, root and source are null and the tables are empty.
     */
    public void release() {
        root = null;
        source = null;
        pathsByColor.clear();
        allPathsByColor.clear();
        pathsByLayer.clear();
    }

    /** One region (or, with children, a group). */
    public static class PathItem {
        /** Group members; null for a region. */
        public List<PathItem> children;
        public String id;
        /** The region's colour, "#rrggbb" lower case as in the palette; "" for no fill. */
        public String color;
        /** The unpainted grey of the region, "#rrggbb". */
        public String baseColor;
        public Path path;
        /** Size of the largest cross that fits in the region, in the 2500 space. */
        public float area;
        /** Where the region's number goes. */
        public PointF labelPoint;

        /**
         * A group: children starts as an empty list, never null.
         */
        PathItem() {
            children = new ArrayList<>();
        }

        /**
         * A region: children stays null, which is how collectPaths tells a region from a group.
         */
        PathItem(String id, String color, String baseColor, Path path, float area, PointF labelPoint) {
            this.id = id;
            this.color = color;
            this.baseColor = baseColor;
            this.path = path;
            this.area = area;
            this.labelPoint = labelPoint;
        }
    }

    /** One palette colour: "#rrggbb", lower-cased from 1.data. */
    public static class ColorItem {
        public String color;
        /** 1-based place in 1.data, shown as the region numbers. */
        public int index;
        public boolean selected;
        /** All regions of this colour are painted. */
        public boolean filled;
    }
}
