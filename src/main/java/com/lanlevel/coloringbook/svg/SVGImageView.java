/*
 * An image view that turns SVG coloring-page data into a ColoringDrawable and drives painting it
 * one color at a time. Streams, assets and URIs are parsed on a new thread, resources in an
 * AsyncTask, and strings at once. doRender then groups the leaf paths by color and by layer into
 * tables on ColoringData, builds the drawable and reports the outcome to the init listener.
 * drawColor, the progress getters and downloadVideo read and change those tables and the
 * drawable's painted ids, so most of them return early or give defaults until a render has built
 * the drawable.
 */
package com.lanlevel.coloringbook.svg;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.lanlevel.coloringbook.svg.ColoringData.PathItem;

import config.AppFlags;

import app.ads.AnalyticsLogger;
import helper.BitmapUtils;
import helper.FrameList;
import app.ads.PreferenceUtils;
import helper.VideoExportCallback;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import listener.ColorCompleteListener;
import listener.InitPaintDrawableListener;
import listener.PaintProgressListener;

import com.lanlevel.coloringbook.R;

import app.util.AppUtils;

import video.VideoEncodeTask;

public class SVGImageView extends AppCompatImageView {
    /**
     * Kept from construction; clear sets it to null, while the other methods use getContext()
     * instead.
     */
    Context ctx;
    ColoringData mSvgData = null;
    /**
     * Receives the CSS parsed from the layout attribute or from setCSS and setSVG; clear sets it
     * to null.
     */
    private RenderOptions renderOptions = new RenderOptions();
    private InitPaintDrawableListener mInitPaintDrawableListener;
    private ColorCompleteListener mColorCompleteListener;
    /**
     * Set by setInputStream and handed to each new ColoringDrawable in doRender, so these must be
     * set before the render that should use them.
     */
    protected boolean mIsPreviewMode = false;
    protected ColoringDrawable mColoringDrawable = null;
    private String mFilledIds = "";
    private String mPickColor = "";
    /**
     * Once true it stays true; doRender then reports -2 and builds nothing.
     */
    private boolean mIsCalledClearFun = false;

    public SVGImageView(Context ctx) {
        super(ctx);
        this.ctx = ctx;
    }

    public SVGImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs, 0);
        this.ctx = ctx;
        // Only the constructors given attributes read the styled attributes; the one-argument
        // constructor leaves the view empty until a setter is called.
        this.init(attrs, 0);
    }

    public SVGImageView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        this.ctx = ctx;
        this.init(attrs, defStyleAttr);
    }


    /**
     * Runs on whatever thread calls it: synchronously from setSVG, setCSS and setFromString, and
     * from onPostExecute for resources. The init listener gets -2 after clear, -1 with no data,
     * and 0 once the drawable is set.
     */
    final void doRender() {
        if (this.mIsCalledClearFun) {
            if (this.mInitPaintDrawableListener != null) {
                this.mInitPaintDrawableListener.onInitFinished(-2, "svg parse canceled");
            }
            return;
        }
        ColoringData data = this.mSvgData;
        if (data == null) {
            if (this.mInitPaintDrawableListener != null) {
                this.mInitPaintDrawableListener.onInitFinished(-1, "svg data is null");
            }
            return;
        }

        ArrayList<PathItem> leaves = new ArrayList<>();
        // A second render of the same data starts the tables and the count afresh.
        data.totalCount = 0;
        data.pathsByColor.clear();
        data.allPathsByColor.clear();
        data.pathsByLayer.clear();
        // Only leaves with a non-empty color count toward totalCount and go into the tables.
        ColoringData.collectPaths(leaves, data.root);

        // create a layer table
        for (int i = 0; i < leaves.size(); ++i) {
            PathItem item = leaves.get(i);
            String colorKey = item.color;
            // Comparing with an empty string is only an emptiness check; paths with a null or
            // empty color are left out of every table.
            if (colorKey != null && !colorKey.equalsIgnoreCase("")) {
                data.totalCount++;
                // Here pathsByColor and allPathsByColor receive the same lists. drawColor later empties
                // pathsByColor per color, so the two differ once painting starts.
                if (!data.pathsByColor.containsKey(item.color)) {
                    List<PathItem> paths = new ArrayList<>();
                    paths.add(item);
                    data.pathsByColor.put(item.color, paths);
                } else {
                    data.pathsByColor.get(item.color).add(item);
                }

                if (!data.allPathsByColor.containsKey(item.color)) {
                    List<PathItem> paths = new ArrayList<>();
                    paths.add(item);
                    data.allPathsByColor.put(item.color, paths);
                } else {
                    data.allPathsByColor.get(item.color).add(item);
                }

                // The layer key comes from area via AppUtils.toLayerKey, and drawColor
                // removes painted paths using the same key.
                String layerKey = AppUtils.toLayerKey(item.area);
                HashMap<String, List<PathItem>> map = data.pathsByLayer;
                if (!map.containsKey(layerKey)) {
                    map.put(layerKey, new ArrayList<>());
                }
                map.get(layerKey)
                        .add(item);
            }
        }

        // Each render builds a new drawable; the earlier drawable's paintedIds are not copied into
        // it, and the new one is given mFilledIds and mPickColor.
        this.mColoringDrawable =
                new ColoringDrawable(getContext(), this.mSvgData, new RenderOptions(), this.mIsPreviewMode,
                        this.mFilledIds, this.mPickColor);

        // Keeps a listener the drawable already has; otherwise attaches the one from
        // setColorFinishedListener, which may have been set before any drawable existed.
        if (this.mColoringDrawable.colorListener == null && this.mColorCompleteListener != null) {
            this.mColoringDrawable.colorListener = this.mColorCompleteListener;
        }
        this.setImageDrawable(this.mColoringDrawable);

        if (this.mInitPaintDrawableListener != null) {
            this.mInitPaintDrawableListener.onInitFinished(0, "init ok");
        }
    }

    /**
     * Attribute index 0 holds CSS text and index 1 the image source. The source is tried in order:
     * a resource id, then the string as a URI, then as an asset name, and finally as raw SVG text.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        // In the layout editor nothing is loaded.
        if (this.isInEditMode()) {
            return;
        }

        int resourceId = -1;
        TypedArray attributes = this.getContext()
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.attrSetTwo, defStyleAttr, 0);
        try {
            String value = attributes.getString(0);
            if (value != null) {
                CssParser cssParser = new CssParser(2);
                CssParser.TextScanner scanner = new CssParser.TextScanner(value);
                scanner.skipWhitespace();
                this.renderOptions.css = cssParser.parse(scanner);
            }

            resourceId = attributes.getResourceId(1, resourceId);
            // -1 is the fallback passed to getResourceId, so it means the attribute held no
            // resource reference.
            if (resourceId != -1) {
                this.setImageResource(resourceId);
            } else {
                value = attributes.getString(1);
                if (value != null) {
                    if (!this.internalSetImageURI(Uri.parse(value))) {
                        if (!this.internalSetImageAsset(value)) {
                            this.setFromString(value);
                        }
                    }
                }
            }
        } finally {
            // recycle returns the TypedArray to the pool and must run even if CSS parsing throws.
            attributes.recycle();
        }
    }

    /**
     * Stores the options and listener before starting the loader, because doRender reads these
     * fields when it builds the drawable.
     */
    public void setInputStream(InputStream stream, boolean previewMode, String filledIds, String pickColor,
                               InitPaintDrawableListener listener) {
        this.mIsPreviewMode = previewMode;
        this.mFilledIds = filledIds;
        this.mPickColor = pickColor;
        this.mInitPaintDrawableListener = listener;
        this.privateSetInputStream(stream);
    }

    /**
     * Returns false only when opening the asset throws; the parse itself runs on the new thread,
     * after this returns.
     */
    private boolean internalSetImageAsset(String assetName) {
        try {
            InputStream stream = this.getContext().getAssets().open(assetName);
            LoadTarget target = this.new LoadTarget();
            // This returns true once the task is started, not once parsing has finished. Each
            // call starts its own thread, which ends with the parse.
            new Thread(new SvgStreamLoader(target, stream)).start();
            return true;
        } catch (IOException e) {
            return false;
        }

    }

    /**
     * Returns false only when the content resolver cannot open the URI, which lets init fall
     * through to the asset lookup.
     */
    private boolean internalSetImageURI(Uri uri) {
        try {
            InputStream stream = this.getContext().getContentResolver().openInputStream(uri);
            LoadTarget target = this.new LoadTarget();
            new Thread(new SvgStreamLoader(target, stream)).start();
            return true;
        } catch (FileNotFoundException e) {
            return false;
        }

    }

    private boolean privateSetInputStream(InputStream stream) {
        try {
            LoadTarget target = this.new LoadTarget();
            new Thread(new SvgStreamLoader(target, stream)).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            e.getLocalizedMessage();
            return false;
        }
    }

    /**
     * Parses on the calling thread, with getBytes using the platform default charset. On a parse
     * error only a log line is written, mSvgData keeps its old value and no listener is told.
     */
    private void setFromString(String svg) {
        try {
            this.mSvgData = (new SvgParser()).parse(new ByteArrayInputStream(svg.getBytes()));
            this.doRender();
        } catch (SvgParseException e) {
            Log.e("SVGImageView", "Could not find SVG at: " + svg);
        }

    }

    /**
     * colors uses the ';'-terminated format that drawColor appends to, for example
     * "#FF0000;#00FF00;".
     */
    public void setAllSortColors(String colors) {
        if (this.mColoringDrawable == null) {
            return;
        }
        this.mColoringDrawable.completedColors = colors;
    }

    public void autoPlay(boolean play) {
        if (this.mColoringDrawable == null) {
            return;
        }
        this.mColoringDrawable.playAnimation(play);
    }

    /**
     * Sets the cancel flag and marks the shared active parser as cancelled, then drops the data,
     * options and listeners. The drawable is left to recycleDrawableLayer; after clear, any render
     * only reports -2.
     */
    public void clear() {
        this.mIsCalledClearFun = true;
        if (ColoringData.activeParser != null) {
            ColoringData.activeParser.cancelled = true;
        }
        try {
            ctx = null;

            if (this.mSvgData != null) {
                this.mSvgData.release();
                this.mSvgData = null;
            }

            renderOptions = null;
            mInitPaintDrawableListener = null;
            mColorCompleteListener = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the frames: the finished picture, one frame per color in colorOrder, then the
     * finished picture again, and passes them to VideoEncodeTask. The handler gets 1001 if there
     * is no drawable or export is off, -1001 if no color made a frame or building the frames
     * failed, and -10011 if the encode task fails to start.
     */
    public void downloadVideo(Context context, Handler handler,
                              String pictureName, String outputPath, boolean withWatermark) {
        if (this.mColoringDrawable == null || !AppFlags.canExportVideo()) {
            handler.sendEmptyMessage(1001);
            return;
        }
        final ColoringDrawable drawable = this.mColoringDrawable;
        try {
            ArrayList<Bitmap> frames = new ArrayList<>();
            // The picture holds the page rendered at 1080x1080 and is drawn once into outline;
            // canvas keeps drawing into outline after that.
            Picture picture = drawable.data.renderPicture(1080, 1080, new RenderOptions());
            new PictureDrawable(picture).setBounds(0, 0, 1080, 1080);
            Bitmap outline = Bitmap.createBitmap(1080, 1080, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(outline);
            // Flags 3 turn on anti-aliasing and bitmap filtering for everything drawn through this
            // canvas.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.drawColor(drawable.canvasBackground);
            canvas.drawPicture(picture, new Rect(0, 0, 1080, 1080));
            // paths are drawn in a 2500 px space, scaled down to the frame size
            Matrix matrix = new Matrix();
            // 1080 / 2500 = 0.432, so a point at 2500, 2500 in path space lands on the frame's
            // corner.
            float scale = 1080 / 2500.0F;
            matrix.setScale(scale, scale);
            canvas.setMatrix(matrix);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The finished picture is read from the saved JPEG for pictureName, not drawn from
            // paths; a missing file throws and ends the export with -1001.
            FileInputStream jpgStream = new FileInputStream(AppUtils.getJpgFilePath(context, pictureName));
            Bitmap finished = BitmapFactory.decodeStream(jpgStream);
            jpgStream.close();
            Bitmap watermark;
            int watermarkWidth;
            int watermarkHeight;
            if (withWatermark) {
                watermark = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_watermark);
                // The watermark is merged into the finished frame here and drawn separately into
                // each color frame below.
                finished = BitmapUtils.addWatermark(finished, watermark);
                watermarkWidth = watermark.getWidth();
                watermarkHeight = watermark.getHeight();
            } else {
                watermark = null;
                watermarkWidth = 0;
                watermarkHeight = 0;
            }
            frames.add(finished);

            // This is the drawable's own list, so filling it from the palette when empty also
            // changes the drawable's colorOrder.
            ArrayList<String> colorOrder = drawable.colorOrder;
            if (colorOrder.isEmpty()) {
                for (ColoringData.ColorItem colorItem : ColorRegistry.getInstance().colors) {
                    colorOrder.add(colorItem.color);
                }
            }
            // one frame per color, each adding that color's paths on top of the previous ones
            for (int i = 0; i < colorOrder.size(); i++) {
                String color = colorOrder.get(i);
                // allPathsByColor keeps every path, painted or not.
                List<PathItem> paths = drawable.data.allPathsByColor.get(color);
                if (paths != null && paths.size() > 0) {
                    // outline already holds every earlier color, because canvas draws each color
                    // into it too; copying it first gives this frame the earlier colors, and the
                    // current color is then drawn into both.
                    Bitmap frame = outline.copy(Bitmap.Config.RGB_565, true);
                    Canvas frameCanvas = new Canvas(frame);
                    frameCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                    frameCanvas.setMatrix(matrix);
                    // A malformed color string throws here and ends the whole export in the outer
                    // catch, which sends the handler -1001.
                    paint.setColor(Color.parseColor(color));
                    for (int j = 0; j < paths.size(); j++) {
                        frameCanvas.drawPath(paths.get(j).path, paint);
                        canvas.drawPath(paths.get(j).path, paint);
                    }
                    if (withWatermark) {
                        // Placed in path space, 5 px from the bottom-right corner: a 200x100
                        // watermark goes at 2295, 2395, which the 0.432 scale maps to about 991,
                        // 1035 in the frame.
                        frameCanvas.drawBitmap(watermark, 2500 - watermarkWidth - 5,
                                2500 - watermarkHeight - 5, null);
                    }
                    frames.add(frame);
                }
            }
            // A single frame means only the finished picture is present and no color had paths.
            if (frames.size() <= 1) {
                Message message = Message.obtain();
                message.what = -1001;
                message.obj = "video frame empty";
                handler.sendMessage(message);
                return;
            }
            // The same Bitmap object serves as both the first and the last frame.
            frames.add(finished);
            VideoExportCallback callback = new VideoExportCallback(context, handler, pictureName, outputPath);
            FrameList frameList = new FrameList(frames);
            try {
                // The task runs asynchronously; only a failure to start it is caught here, and
                // later outcomes are left to the callback.
                new VideoEncodeTask(frameList, callback, outputPath).execute(new Void[0]);
            } catch (Exception e) {
                e.printStackTrace();
                String error = e.getMessage();
                Message message = Message.obtain();
                message.what = -10011;
                message.obj = error;
                callback.handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendMessage(Message.obtain(handler, -1001, e.getMessage()));
        }
    }

    /**
     * Fills every remaining path of the current color onto canvas, records the ids, updates
     * layer labels and empties that color's list.
     */
    public void drawColor() {
        if (this.mColoringDrawable == null) {
            return;
        }
        final ColoringDrawable drawable = this.mColoringDrawable;
        String color = drawable.currentColor;
        if (color == null || color.equalsIgnoreCase("")) {
            return;
        }
        try {
            // The list is looked up by currentColor; a color with nothing left returns at once, so
            // a second call for the same color changes nothing.
            List<PathItem> paths = drawable.data.pathsByColor.get(drawable.currentColor);
            if (paths == null || paths.size() == 0) {
                return;
            }
            if (drawable.paintedIds == null) {
                drawable.paintedIds = "";
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            for (int i = 0; i < paths.size(); i++) {
                PathItem item = paths.get(i);
                // Each id is added once and ends with a comma, so ids 3 and 7 give "3,7,".
                if (!drawable.isPainted(item.id)) {
                    drawable.paintedIds = drawable.paintedIds + item.id + ",";
                }
                // Both passes use the same color: a fill, then a 2.5 px stroke over the path
                // outline.
                paint.setColor(Color.parseColor(drawable.currentColor));
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                // Paints into the drawable's canvas field, not this view's canvas; invalidateSelf
                // at the end makes the result show.
                drawable.canvas.drawPath(item.path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2.5F);
                drawable.canvas.drawPath(item.path, paint);
                // This must use the same derivation as doRender, or the item is not found in its
                // layer. Integer.valueOf needs the key to parse as an int.
                String layerKey = AppUtils.toLayerKey(item.area);
                drawable.data.pathsByLayer.get(layerKey).remove(item);
                // Removal from the layer list runs before buildLayer for the same layer number.
                drawable.buildLayer(Integer.valueOf(AppUtils.toLayerKey(item.area)));
            }
            PaintProgressListener progressListener = drawable.progressListener;
            if (progressListener != null) {
                // Reports how many paths this call filled, not a running total.
                progressListener.onPaintProgress(paths.size());
            }
            // Clearing the list makes the check below true whenever a color listener is set, so
            // each drawColor that paints anything also records its color as completed, for example
            // by appending "#FF0000;".
            drawable.data.pathsByColor.get(drawable.currentColor).clear();
            List<PathItem> remaining = drawable.data.pathsByColor.get(drawable.currentColor);
            if (remaining.size() <= 0 && drawable.colorListener != null) {
                drawable.completedColors = drawable.completedColors + drawable.currentColor + ";";
                drawable.colorListener.onColorFinished(drawable.currentColor);
            }
            // firstTouch is cleared after the first drawColor that gets this far, so the
            // preference check and the analytics event happen once per drawable.
            if (drawable.firstTouch) {
                Object painting = PreferenceUtils.get(drawable.context, "sp:user:painting", Boolean.FALSE);
                // Any stored value that is not Boolean true is replaced with true.
                if (!(painting instanceof Boolean) || !((Boolean) painting)) {
                    PreferenceUtils.put(drawable.context, "sp:user:painting", Boolean.TRUE);
                }
                AnalyticsLogger.logEvent(drawable.context, "pic_painting_first",
                        AppFlags.itemGroup + "," + AppFlags.itemId);
                drawable.firstTouch = false;
            }
        } catch (Exception e) {
            // An exception skips the remaining steps, but invalidateSelf still runs, so paths
            // drawn before the failure show up.
            e.printStackTrace();
        }
        drawable.invalidateSelf();
    }

    /**
     * Starts from the drawable's pendingCount and adds, for each palette color in ColorRegistry,
     * how many paths of that color the page has. With no palette colors or an empty pathsByColor,
     * pendingCount is returned alone.
     */
    public int getAllPathCount() {
        if (this.mColoringDrawable == null) {
            return 0;
        }

        final ColoringDrawable drawable = this.mColoringDrawable;
        int count = drawable.pendingCount;
        List<ColoringData.ColorItem> colors = ColorRegistry.getInstance().colors;
        if (colors.size() <= 0) {
            return count;
        } else if (drawable.data.pathsByColor != null) {
            if (drawable.data.pathsByColor.size() <= 0) {
                return count;
            } else {
                try {
                    for (int i = 0; i < colors.size(); i++) {
                        List<PathItem> paths = drawable.data.allPathsByColor.get(colors.get(i).color);
                        // allPathsByColor keeps painted paths too. A palette color missing from it
                        // throws, and the method then returns 0.
                        count += paths.size();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
                return count;
            }
        } else {
            return count;
        }
    }

    public String getAllSortColor() {
        if (this.mColoringDrawable == null) {
            return "";
        }
        return this.mColoringDrawable.completedColors;
    }

    public int getColorPrecent() {
        if (this.mColoringDrawable == null) {
            return 0;
        }

        int percent = 0;
        final ColoringDrawable drawable = this.mColoringDrawable;
        if (drawable.paintedIds != null && !drawable.paintedIds.isEmpty()) {
            String[] ids = drawable.paintedIds.split(",");
            int count = ids.length;
            if (count > 0) {
                // Example: paintedIds "3,7," splits to 2 entries; with totalCount 40 that gives 5.
                // An empty paintedIds gives 0. A totalCount of 0 gives infinity, which casts to
                // Integer.MAX_VALUE.
                float ratio = (float) count / (float) drawable.data.totalCount;
                count = (int) (100.0F * ratio);
                // Any progress counts as at least 1, so one painted id out of 200 gives 1 instead
                // of 0.
                percent = count <= 0 ? 1 : count;
            }
        }

        return percent;
    }

    /**
     * Counts palette entries in ColorRegistry not flagged filled, so 12 colors with 5 filled gives
     * 7; the drawable is only checked for null.
     */
    public int getColorsNotPaint() {
        if (this.mColoringDrawable == null) {
            return 0;
        }
        List<ColoringData.ColorItem> colors;
        int painted;
        int i;
        for (painted = 0, colors = ColorRegistry.getInstance().colors, i = 0; i < colors.size(); ++i) {
            if (colors.get(i).filled) {
                ++painted;
            }
        }
        return colors.size() - painted;
    }

    public String getFilledIds() {
        if (this.mColoringDrawable == null) {
            return "";
        }
        return this.mColoringDrawable.paintedIds;
    }

    /**
     * Walks, for each color keyed in pathsByColor, that color's full list in allPathsByColor and
     * counts the paths whose ids are painted. Returns 0 while no color is picked or nothing is
     * painted.
     */
    public int getPaintedPathCount() {
        if (this.mColoringDrawable == null) {
            return 0;
        }

        final ColoringDrawable drawable = this.mColoringDrawable;
        int count = 0;
        if (drawable.paintedIds != null
                && drawable.currentColor != null
                && !drawable.paintedIds.equalsIgnoreCase("")
                && !drawable.currentColor.equalsIgnoreCase("")) {
            for (Object entry : drawable.data.pathsByColor.entrySet()) {
                // An entry's toString is "key=value", so the part before the first '=' is the
                // color key.
                String color = entry.toString().split("=")[0];
                Iterator<PathItem> pathIterator = drawable.data.allPathsByColor.get(color).iterator();

                while (pathIterator.hasNext()) {
                    PathItem item = pathIterator.next();
                    if (item != null && drawable.isPainted(item.id)) {
                        ++count;
                    }
                }
            }
        }
        return count;
    }

    public String getPickColor() {
        if (this.mColoringDrawable == null) {
            return "";
        }
        return this.mColoringDrawable.currentColor;
    }

    /**
     * True only when a color is picked and it still has paths in pathsByColor; drawColor empties
     * that list, so this turns false once the color is painted.
     */
    public boolean hasPickColor() {
        final ColoringDrawable drawable = this.mColoringDrawable;
        if (drawable.currentColor != null && !drawable.currentColor.equalsIgnoreCase("")) {
            List<PathItem> paths = drawable.data.pathsByColor.get(drawable.currentColor);
            return paths == null ? false : (paths.size() == 0 ? false : true);
        }
        return false;
    }

    /**
     * Releases the drawable and clears the field, after which most getters return their defaults
     * and drawColor does nothing.
     */
    public void recycleDrawableLayer() {
        if (this.mColoringDrawable != null) {
            try {
                this.mColoringDrawable.release();
                this.mColoringDrawable = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the CSS into renderOptions and re-renders the current data on the calling thread;
     * with no data loaded the init listener gets -1.
     */
    public void setCSS(String css) {
        CssParser cssParser = new CssParser(2);
        CssParser.TextScanner scanner = new CssParser.TextScanner(css);
        scanner.skipWhitespace();
        this.renderOptions.css = cssParser.parse(scanner);
        this.doRender();
    }

    /**
     * Stored on the view so that doRender can attach it to a drawable built later.
     */
    public void setColorFinishedListener(ColorCompleteListener listener) {
        this.mColorCompleteListener = listener;
        if (this.mColoringDrawable == null) {
            return;
        }

        this.mColoringDrawable.colorListener = this.mColorCompleteListener;
    }

    /**
     * ids use the format drawColor writes, each id followed by a comma.
     */
    public void setFilledIds(String ids) {
        if (this.mColoringDrawable == null) {
            return;
        }
        this.mColoringDrawable.paintedIds = ids;
    }

    public void setImageAsset(String assetName) {
        if (!this.internalSetImageAsset(assetName)) {
            Log.e("SVGImageView", "File not found: " + assetName);
        }

    }

    /**
     * Replaces the platform's resource loading: the raw resource is parsed as SVG in an AsyncTask,
     * and nothing shows until it is rendered.
     */
    @Override
    public void setImageResource(int resourceId) {
        (new ResourceSvgLoader(this.getContext(), resourceId)).execute(new Integer[0]);
    }

    @Override
    public void setImageURI(Uri uri) {
        if (!this.internalSetImageURI(uri)) {
            Log.e("SVGImageView", "File not found: " + uri);
        }

    }

    public void setPaintProgressListener(PaintProgressListener listener) {
        if (this.mColoringDrawable == null) {
            return;
        }

        this.mColoringDrawable.progressListener = listener;
    }

    /**
     * Renders on the calling thread; the CSS in renderOptions is left as it was.
     */
    public void setSVG(ColoringData coloringData) {
        if (coloringData == null) {
            throw new IllegalArgumentException("Null value passed to setSVG()");
        } else {
            this.mSvgData = coloringData;
            this.doRender();
        }
    }

    /**
     * Ignored for a null or empty color or before a drawable exists; a listener is attached only
     * if the drawable has none.
     */
    public void switchPickColor(String color) {
        if (color == null || color.equalsIgnoreCase("")) {
            return;
        }
        if (this.mColoringDrawable == null) {
            return;
        }

        this.mColoringDrawable.redraw(false, color, true);
        if (this.mColoringDrawable.colorListener == null) {
            this.mColoringDrawable.colorListener = this.mColorCompleteListener;
        }

    }

    /**
     * Same as the one-argument setSVG, with the CSS parsed into renderOptions before the render.
     */
    public void setSVG(ColoringData coloringData, String css) {
        if (coloringData == null) {
            throw new IllegalArgumentException("Null value passed to setSVG()");
        } else {
            this.mSvgData = coloringData;
            CssParser cssParser = new CssParser(2);
            CssParser.TextScanner scanner = new CssParser.TextScanner(css);
            scanner.skipWhitespace();
            this.renderOptions.css = cssParser.parse(scanner);
            this.doRender();
        }
    }

    /**
     * Parses a raw resource on a background thread and renders the result on the main thread in
     * onPostExecute.
     */
    public final class ResourceSvgLoader extends AsyncTask<Integer, Object, ColoringData> {
        public final Context context;
        public final int resourceId;

        public ResourceSvgLoader(Context context, int resourceId) {
            this.context = context;
            this.resourceId = resourceId;
        }

        @Override
        public final ColoringData doInBackground(Integer... params) {
            try {
                Resources resources = this.context.getResources();
                SvgParser parser = new SvgParser();
                InputStream stream = resources.openRawResource(this.resourceId);

                ColoringData result;
                try {
                    result = parser.parse(stream);
                } finally {
                    // A failure to close the stream is ignored, so a parsed result is still
                    // returned.
                    try {
                        stream.close();
                    } catch (IOException e) {
                        ;
                    }

                }

                return result;
            } catch (SvgParseException e) {
                Log.e("SVGImageView", String.format("Error loading resource 0x%x: %s", this.resourceId, e.getMessage()));
                // Returning null leads doRender to report -1 to the init listener.
                return null;
            }
        }

        @Override
        public final void onPostExecute(ColoringData coloringData) {
            // Runs on the main thread, so the view's data and drawable are replaced there.
            SVGImageView.this.mSvgData = coloringData;
            SVGImageView.this.doRender();
        }
    }

    // carries the reference to this view for the background loader
    public final class LoadTarget {
        final SVGImageView view = SVGImageView.this;
    }
}
