/*
 * Renders a numbered coloring page as an Android Drawable. The constructor draws the page picture
 * once into an RGB_565 bitmap and records one label Picture per layer. draw then shows that bitmap
 * under the transform matrix, followed by as many label layers as the zoom allows. fillRegion
 * paints the tapped path of the current color into the bitmap and removes it from the layer and
 * color maps; redraw moves the checker pattern from one color to another. The first draw restores
 * the paths listed in paintedIds, and playAnimation with RedrawHandler replays the fills color by
 * color. All of these share the bitmap canvas, fillPaint and the ColoringData maps, and the maps
 * shrink as paths get painted.
 */
package com.lanlevel.coloringbook.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import config.AppFlags;
import listener.AutoPlayListener;
import listener.ColorCompleteListener;
import listener.PaintProgressListener;
import app.ads.AnalyticsLogger;
import app.ads.PreferenceUtils;

import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.item.ShadingColors;
import com.lanlevel.coloringbook.item.ShadingPainter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ColoringDrawable extends Drawable
{
    /**
     * Scale applied to the bitmap canvas and to each label layer: 1.6 maps 2500 units onto the
     * 4000 px bitmap, 1 suits the 2500 px bitmap and 0.4 the 1000 px preview.
     */
    public Matrix matrix = new Matrix();
    /**
     * View zoom set on the target canvas in draw; applyScale post-multiplies it, so successive
     * scales accumulate.
     */
    public final Matrix transformMatrix = new Matrix();
    public float[] matrixValues = new float[9];
    public BitmapDrawable bitmapDrawable;
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Canvas canvas;
    public Picture picture;
    public final int defaultFill = Color.parseColor("#000000");
    public final int canvasBackground;
    public final float scale;
    /**
     * Packed ARGB of the color that last got the pattern from redraw; redraw repaints its paths in
     * their base colors once another color becomes active.
     */
    public int selectedColor = -1;
    /**
     * True until the first draw restores previously painted paths; that pass clears it.
     */
    public boolean needsInit = true;
    public final boolean previewMode;
    public ColoringData data;
    public ColorCompleteListener colorListener = null;
    public AutoPlayListener finishListener = null;
    public PaintProgressListener progressListener = null;
    /**
     * Bitmap size in pixels; the constructor always replaces these defaults.
     */
    public int canvasWidth = 2500, canvasHeight = 2500;
    public Context context;
    /**
     * Count that draw uses to decide how many label layers to show; applyScale recomputes it from
     * the zoom.
     */
    public int visibleLayers = 2;
    public final Matrix baseMatrix = new Matrix();

    /**
     * When previewMode is true the page is drawn on a 1000x1000 bitmap with no labels and no pattern
     * shader; otherwise it is 4000x4000, or 2500x2500 when AppFlags.sdkInt is below 23.
     */
    public ColoringDrawable(Context context, ColoringData data, RenderOptions options, boolean previewMode, String paintedIds, String currentColor)
    {
        this.context = context;
        this.previewMode = previewMode;
        this.paintedIds = paintedIds;
        this.currentColor = currentColor;
        this.scale = 1.6F;
        canvasWidth = 4000;
        canvasHeight = 4000;
        if (previewMode) {
            canvasWidth = 1000;
            canvasHeight = 1000;
        } else if (AppFlags.sdkInt < Build.VERSION_CODES.M) {
            canvasWidth = 2500;
            canvasHeight = 2500;
        }
        this.data = data;
        canvasBackground = ContextCompat.getColor(context, R.color.painting_canvasbk);
        
        // Picture of the whole page at bitmap size; it is drawn once into the bitmap, and
        // buildLayer records each layer at its width and height.
        picture = data.renderPicture(canvasWidth, canvasHeight, options);
        PictureDrawable pictureDrawable = new PictureDrawable(picture);
        pictureDrawable.setBounds(0, 0, canvasWidth, canvasWidth);
        // RGB_565 stores no alpha and uses 2 bytes per pixel, so the 4000x4000 case takes
        // 32,000,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.RGB_565);
        bitmap.getByteCount();
        canvas = new Canvas(bitmap);
        // Forces anti-aliasing and bitmap filtering on for every paint drawn into the bitmap.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                                                      Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(canvasBackground);
        canvas.drawPicture(picture, new Rect(0, 0, canvasWidth, canvasWidth));
        bitmapDrawable = new BitmapDrawable(this.context.getResources(), bitmap);
        bitmapDrawable.setBounds(0, 0, picture.getWidth(), picture.getHeight());
        matrix.getValues(matrixValues);
        strokePaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);
        if (!previewMode)
        {
        	// On SDK 23 or later the bitmap is 4000 px wide, so a scale of 1.6 makes 2500 units
        	// fill it (2500 x 1.6 = 4000).
        	if (AppFlags.sdkInt < Build.VERSION_CODES.M) {
	            matrix.setScale(1, 1);
	            canvas.setMatrix(matrix);
        	} else {
	            matrix.setScale(1.6F, 1.6F);
	            canvas.setMatrix(matrix);
        	}
            // Drop items that were already painted
            for (int layer = 0; layer < 40;
                 layer++) {
                // Layers are keyed by the decimal string of the layer number, "0" to "39" here.
                List<ColoringData.PathItem> layerItems = data.pathsByLayer == null ? null : data.pathsByLayer.get(String.valueOf(layer));
                if (null != layerItems && layerItems.size() > 0)
                {
                    List<ColoringData.PathItem> remaining = data.pathsByLayer.get(String.valueOf(layer));
                    Iterator<ColoringData.PathItem> iterator = remaining.iterator();
                    while (iterator.hasNext()) {
                        ColoringData.PathItem item = iterator.next();
                        // Dropping painted ids keeps their labels out of the layers built next;
                        // the same items stay in pathsByColor until the first draw repaints them.
                        if (null != item && null !=
                                this.paintedIds && isPainted(item.id)) iterator.remove();
                    }
                }

            }
            // Built only after the painted items are gone, so each layer records labels for
            // unpainted paths alone.
            for (int layer = 0; layer < 40; layer++) {
                buildLayer(layer);
            }
            // Two-color checker tile: 24 px squares of the first color on one diagonal and of the
            // second on the other, repeated by the shader across any path it fills.
            ShadingPainter painter = ShadingColors.Instance().getCurrentPainter(this.context);
            Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Bitmap tileBitmap = Bitmap.createBitmap(48, 48,
                                              Bitmap.Config.RGB_565);
            Canvas tileCanvas = new Canvas(tileBitmap);
            tileCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                                                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            tilePaint.setColor(Color.parseColor(painter.getFirst()));
            tileCanvas.drawRect(0, 0, 24, 24, tilePaint);
            tileCanvas.drawRect(24, 24, 48, 48, tilePaint);
            tilePaint.setColor(Color.parseColor(painter.getSecond()));
            tileCanvas.drawRect(24, 0, 48, 24, tilePaint);
            tileCanvas.drawRect(0, 24, 24, 48, tilePaint);
            patternShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT,
                                             Shader.TileMode.REPEAT);
        } else {
            // Preview scale is 1000 / 2500 = 0.4 on both axes; no labels or pattern are built in
            // this mode.
            matrix.setScale(canvasWidth / 2500.0F,
                          canvasHeight / 2500.0F);
            canvas.setMatrix(matrix);
        }
    }

    /**
     * Handler that drives the fill animation
     */
    public RedrawHandler handler = new RedrawHandler();

    /**
     * Message 4001 paints one color of colorOrder and schedules the next step after frameDelay ms.
     * Past the last color it calls finishListener and, when animating, posts 4002 after 500 ms,
     * which restarts playAnimation.
     */
    public final class RedrawHandler extends Handler
    {
        @Override
        public final void handleMessage(@NonNull Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 4001)
            {
                // release nulls the handler, so a step arriving after release does nothing.
                if (handler != null)
                {
                    if (animIndex >= 0 && animIndex < colorOrder.size())
                    {
                        String color = colorOrder.get(animIndex);
                        // Ends the sequence without scheduling another step.
                        if (data.pathsByColor == null) return;
                        canvas.setMatrix(matrix);
                        try
                        {
                            List<ColoringData.PathItem> items = data.pathsByColor.get(color);
                            // A color with no list is skipped without invalidating, and the next
                            // step is still scheduled.
                            if (items == null)
                            {
                                animIndex++;
                                handler.sendEmptyMessageDelayed(4001, frameDelay);
                                return;
                            }
                            for (int j = 0; j < items.size(); j++)
                            {
                                fillPaint.setColor(Color.parseColor(color));
                                canvas.drawPath(items.get(j).path, fillPaint);
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                            animIndex++;
                            handler.sendEmptyMessageDelayed(4001, frameDelay);
                            return;
                        }
                        // invalidateSelf makes the view draw the bitmap with the new color on its
                        // next frame.
                        animIndex++;
                        invalidateSelf();
                        handler.sendEmptyMessageDelayed(4001, frameDelay);
                    } else
                    {
                        if (finishListener != null) finishListener.onFinish();
                        if (animating)
                        {
                            handler.sendEmptyMessageDelayed(4002, 500);
                        }
                    }
                }
            } else if (msg.what == 4002)
            {
                playAnimation(animating);
            }
        }
    }

    /**
     * Gates the one-time preference flag and analytics event in fillRegion.
     */
    public boolean firstTouch = true;
    /**
     * Comma-terminated ids of painted paths; fillRegion appends to it, and the constructor and the
     * first draw read it to restore state.
     */
    public String paintedIds = "";

    /** Whether id is a whole entry of paintedIds, whose ids each end with a comma ("3,11,"). */
    public final boolean isPainted(String id) {
        // Example: with "3,11," the searched text is ",3,11,", so "11" matches and "1" does not.
        return ("," + paintedIds).contains("," + id + ",");
    }
    public int pendingCount = 0;
    /**
     * Colors in the order they were finished, each followed by ';'; playAnimation replays them in
     * this order.
     */
    public String completedColors = "";
    public RectF tempRect = new RectF();
    public float[] scratchValues = new float[9];
    /**
     * One label Picture per layer, null where the layer has no items left.
     */
    public Picture[] layers = new Picture[40];
    public PictureDrawable[] layerDrawables = new PictureDrawable[40];
    /**
     * Built only outside preview mode, so it stays null in preview.
     */
    public BitmapShader patternShader;
    /**
     * Palette color being painted; when empty, fillRegion falls back to the first registry color.
     */
    public String currentColor = "";

    /**
     * Paints at most one path: the first item of the current color whose outline touches a small
     * square around point, which is taken in the same coordinates as the paths.
     */
    public final synchronized void fillRegion(PointF point, Matrix viewMatrix)
    {
        if (currentColor == null || currentColor.equalsIgnoreCase("")) currentColor = ColorRegistry.getInstance().colors.get(0).color;
        List<ColoringData.PathItem> items = data.pathsByColor.get(currentColor);
        if (null != items && items.size() > 0)
        {
            if (firstTouch)
            {
                // Stores the painting flag and logs the first-painting event on the first call
                // that finds unpainted items for the color, whether or not the touch hits
                // anything.
                Object painted = PreferenceUtils.get(context, "sp:user:painting", Boolean.valueOf(false));
                boolean notPainted = painted instanceof Boolean ? !((Boolean) painted).booleanValue() : true;
                if (notPainted) PreferenceUtils.put(context, "sp:user:painting", Boolean.valueOf(true));
                AnalyticsLogger.logEvent(context, "pic_painting_first", AppFlags.itemGroup + "," + AppFlags.itemId);
                firstTouch = false;
            }
            float touchX = point.x;
            float touchY = point.y;
            Region region = new Region();
            RectF bounds = new RectF();
            if (paintedIds == null) paintedIds = "";
            for (int j = 0; j < items.size(); j++)
            {
                if (items.get(j) != null)
                {
                    items.get(j).path.computeBounds(bounds, true);
                    Path itemPath = items.get(j).path;
                    viewMatrix.getValues(scratchValues);
                    // The square shrinks as the view zooms in: with a view scale of 2, 8 / 2 = 4,
                    // so the square is 8 units wide.
                    float tolerance = 8.0F / scratchValues[0];
                    RectF touchRect = new RectF(touchX - tolerance, touchY - tolerance, touchX + tolerance, touchY + tolerance);
                    // Clipping the path to the integer-truncated square gives an empty region when
                    // the path does not reach the square.
                    region.setPath(itemPath,
                                 new Region((int) touchRect.left, (int) touchRect.top, (int) touchRect.right,
                                            (int) touchRect.bottom));
                    boolean missed = region.isEmpty();
                    if (!missed)
                    {
                        // The same id is not appended twice.
                        if (!isPainted(items.get(j).id))
                            paintedIds += items.get(j).id + ",";
                        // The fill is followed by a 2.5 wide stroke in the same color, so the edge
                        // of the path is colored too.
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setColor(Color.parseColor(currentColor));
                        paint.setAntiAlias(true);
                        paint.setStyle(Style.FILL);
                        canvas.drawPath(items.get(j).path, paint);
                        paint.setStyle(Style.STROKE);
                        paint.setStrokeWidth(2.5F);
                        canvas.drawPath(items.get(j).path, paint);
                        // Removing the item from its layer and rebuilding that layer drops its
                        // number label; the layer key derived from area has to parse as an int.
                        this.data.pathsByLayer.get(AppUtils.toLayerKey(items.get(j).area)).remove(items.get(j));
                        buildLayer(Integer.parseInt(AppUtils.toLayerKey(items.get(j).area)));
                        // Removes by index j, which is the item just painted.
                        this.data.pathsByColor.get(currentColor).remove(j);
                        if (null != progressListener) progressListener.onPaintProgress(1);
                        // Only the first hit is painted.
                        break;
                    }
                }
            }
            // Once this color's list is empty, the color is added to completedColors and reported,
            // but only when colorListener is set.
            if (this.data.pathsByColor.get(currentColor).size() <= 0)
            {
                if (colorListener != null)
                {
                    completedColors += currentColor + ";";
                    colorListener.onColorFinished(currentColor);
                }
            }
            invalidateSelf();
        }
    }

    /**
     * Moves the checker pattern to curColor, or to the first palette color when curColor is empty.
     * The active color's unpainted paths get the pattern, and the paths of the previously active
     * color, held in selectedColor, are repainted in their baseColor. Returns early when the
     * palette or pathsByColor is empty.
     */
    public final void redraw(boolean selected, final String curColor, boolean invalidate)
    {
        if (curColor != null && !curColor.equalsIgnoreCase("")) currentColor = curColor;
        ArrayList<ColoringData.ColorItem> colors = ColorRegistry.getInstance().colors;
        if (colors.size() <= 0) return;
        Map<String, List<ColoringData.PathItem>> pathsByColor = data.pathsByColor;
        if (pathsByColor == null || pathsByColor.size() <= 0) return;
        String activeColor = "";
        if (curColor == null || curColor.equalsIgnoreCase(""))
        {
            activeColor = colors.get(0).color;
        }
        else
        {
            activeColor = curColor;
        }
        for (int j = 0; j < colors.size(); j++)
        {
            List<ColoringData.PathItem> items = pathsByColor.get(colors.get(j).color);
            if (items != null && items.size() > 0)
            {
                if (activeColor.equalsIgnoreCase(colors.get(j).color))
                {
                    int strokeW = 2;
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // The shader replaces the paint's color with the checker tiles.
                    paint.setShader(patternShader);
                    paint.setStrokeWidth(strokeW);
                    paint.setStyle(Style.FILL);
                    for (int k = 0; k < items.size(); k++)
                    {
                        canvas.drawPath(items.get(k).path, paint);
                    }
                    paint.setShader(null);
                }
                else if (selectedColor == Color.parseColor(colors.get(j).color))
                {
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStyle(Style.FILL);
                    paint.setAntiAlias(true);
                    for (int k = 0; k < items.size(); k++)
                    {
                        ColoringData.PathItem item = items.get(k);
                        paint.setColor(Color.parseColor(item.baseColor));
                        paint.setStyle(Style.FILL);
                        canvas.drawPath(item.path, paint);
                        paint.setStyle(Style.STROKE);
                        paint.setStrokeWidth(2.0F);
                        canvas.drawPath(item.path, paint);
                    }
                }
                else if (selected)
                {
                    for (int h = 0; h < items.size(); h++)
                    {
                        ColoringData.PathItem item = items.get(h);
                    }
                }
            }
        }
        // Updated only after the loop, so the previous color is still known while its paths are
        // repainted.
        if (null != activeColor && !activeColor.equalsIgnoreCase("")) selectedColor = Color.parseColor(activeColor);
        if (invalidate) invalidateSelf();
    }

    /**
     * Accumulates a zoom about the pivot. Outside preview it derives visibleLayers from matrix
     * entry 0: a scale of 0.25 gives ceil(2.5) = 3, which shows layers 0 and 1.
     */
    public final void applyScale(float scaleX, float scaleY, float pivotX, float pivotY)
    {
        transformMatrix.postScale(scaleX, scaleY, pivotX, pivotY);
        if (!previewMode)
        {
            transformMatrix.getValues(scratchValues);
            visibleLayers =
                    (int) Math.ceil(scratchValues[0] * 10.0F);
        }
        invalidateSelf();
    }

    /**
     * Replaces the target canvas matrix with transformMatrix, draws the bitmap, restores painted
     * state once, then overlays the label layers.
     */
    @Override
    public final void draw(@NonNull Canvas target)
    {
        target.setMatrix(transformMatrix);
        if (bitmapDrawable != null)
        {
        	// Bounds under 10 px on either side are logged, but drawing still goes ahead.
        	if (this.getBounds().height() < 10 || this.getBounds().width() < 10) {
        		AnalyticsLogger.logEvent(context, "svg_draw_err", "canvas err:" + this.getBounds().height() + "," +  this.getBounds().width() + ", itemId:" + AppFlags.itemId);
        	}
            bitmapDrawable.draw(target);
        } else {
        	AnalyticsLogger.logEvent(context, "svg_draw_err", "mBitmapDrawable is null, itemId:" + AppFlags.itemId);
        }

        // Restore previously painted state
        if (needsInit && !previewMode)
        {
            // Puts the pattern on the current color before the painted paths are drawn over it.
            redraw(true, currentColor, false);

            // Restoring needs both a painted list and a current color; needsInit is cleared below
            // in either case.
            if (paintedIds != null && currentColor != null && !paintedIds.equalsIgnoreCase("")
                    && !currentColor.equalsIgnoreCase(""))
            {
                Paint paint = new Paint(
                        Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Style.FILL);
                paint.setAntiAlias(true);
                fillPaint.setColor(defaultFill);

                for (Map.Entry<String, List<ColoringData.PathItem>> entry : data.pathsByColor.entrySet())
                {
                    // Takes the text before the first '=' of the entry's string form, which for
                    // standard map entries is the key.
                    String colorKey = entry.toString().split("=")[0];
                    List<ColoringData.PathItem> allItems = data.pathsByColor.get(colorKey);
                    for (Iterator<ColoringData.PathItem> iterator = allItems.iterator(); iterator.hasNext(); )
                    {
                        ColoringData.PathItem item = iterator.next();

                        if (item != null && isPainted(item.id))
                        {
                            // Painted items of the current color get the pattern first, and the
                            // solid fill below then covers it.
                            if (item.color.equalsIgnoreCase(currentColor))
                            {
                                fillPaint.setShader(patternShader);
                                fillPaint.setColor(defaultFill);
                                canvas.drawPath(item.path, fillPaint);
                                fillPaint.setShader(null);
                            }
                            paint.setColor(Color.parseColor(item.color));
                            paint.setStyle(Style.FILL);
                            canvas.drawPath(item.path, paint);
                            paint.setStyle(Style.STROKE);
                            paint.setStrokeWidth(2);
                            canvas.drawPath(item.path, paint);
                            // Once removed, the item no longer counts as unpainted for its color.
                            iterator.remove();
                        }
                    }
                }
   
                // Marks each palette color whose list is now empty as filled; this only happens
                // when colorListener is set.
                for (int i = 0; i < ColorRegistry.getInstance().colors.size(); i++)
                {
                    ColoringData.ColorItem colorItem = ColorRegistry.getInstance().colors.get(i);
                    if (colorItem != null && data.pathsByColor.get(colorItem.color) != null && data.pathsByColor.get(colorItem.color).size() <= 0 && colorListener != null)
                    {
                        // Flags the first registry entry with the same color text, compared
                        // ignoring case.
                        for (int k = 0; k < ColorRegistry.getInstance().colors.size(); k++)
                        {
                            if (ColorRegistry.getInstance().colors.get(k).color.equalsIgnoreCase(colorItem.color))
                            {
                                ColorRegistry.getInstance().colors.get(k).filled = true;
                                break;
                            }
                        }
                    }
                }
                // Moves completed colors to the end and refreshes the color picker
                if (colorListener != null) colorListener.onColorsRestored();
            }
            // Cleared even when nothing was restored, so this pass runs once per drawable.
            needsInit = false;
        }
        if (layerDrawables != null)
        {
            // Draws the layers below visibleLayers - 1: with 2 only layer 0 shows, and with 5
            // layers 0 to 3 show.
            for (int i = 0; i < visibleLayers - 1 && i < layerDrawables.length; i++)
            {
                {
                    if (layerDrawables[i] != null)
                    {
                        // Labels are drawn under the same transform as the bitmap, and each layer
                        // was recorded with the bitmap's matrix.
                        target.drawPicture(layerDrawables[i].getPicture());
                    }
                }
            }
        }
    }

    /**
     * Re-records the label Picture for one layer from its remaining items, or clears both slots
     * when none remain; layer has to be 0 to 39 to fit the arrays.
     */
    public final void buildLayer(int layer)
    {
        List<ColoringData.PathItem> items = data.pathsByLayer == null ? null : data.pathsByLayer.get(String.valueOf(layer));
        if (null == items || items.size() <= 0)
        {
            layers[layer] = null;
            layerDrawables[layer] = null;
            return;
        }
        if (layers[layer] == null) layers[layer] = new Picture();
        // Recording at the page picture's size with the bitmap matrix puts each label over the
        // same spot as its path in the bitmap.
        Canvas layerCanvas = layers[layer].beginRecording(picture.getWidth(), picture.getHeight());
        layerCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                                                     Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        layerCanvas.setMatrix(matrix);
        // Uses the shared fillPaint, so its color, alignment and text size stay changed after this
        // call.
        fillPaint.setColor(defaultFill);
        fillPaint.setTextAlign(Align.CENTER);
        for (int i = 0; i < items.size(); i++)
        {
            ColoringData.PathItem item = items.get(i);
            if (null == item) continue;
            float area = item.area;
            float textSize = 1.0F;
            // Larger areas get larger text. Example: area 45 gives 18, doubled to 36 with
            // largeLabels, then at a scaledDensity of 2 becomes (int)(72 + 0.5) = 72.
            if (area >= 194) textSize = 34.0F;
            else if (area < 194 && area > 150) textSize = 30.0F;
            else if (area <= 150 && area > 90) textSize = 30.0F;
            else if (area <= 90 && area > 80) textSize = 26.0F;
            else if (area <= 80 && area > 70) textSize = 26.0F;
            else if (area <= 70 && area > 60) textSize = 22.0F;
            else if (area <= 60 && area > 50) textSize = 22.0F;
            else if (area <= 50 && area > 40) textSize = 18.0F;
            else if (area <= 40 && area > 30) textSize = 14.0F;
            else if (area <= 30 && area > 20) textSize = 10.0F;
            else if (area <= 20 && area > 10) textSize = 6.0F;
            else if (area <= 10 && area > 5) textSize = 4.0F;
            else if (area <= 5) textSize = 2.0F;
            if (AppFlags.largeLabels) textSize = textSize * 2;
            // Adding 0.5 before the int cast rounds to the nearest whole size.
            float scaledSize = textSize * this.context.getResources().getDisplayMetrics().scaledDensity
                    + 0.5F;
            fillPaint.setTextSize((int) scaledSize);
            // Label is the 1-based position of the item's color in the palette
            int number = 0;
            String itemColor = item.color;
            if (null != itemColor)
            {
                // The count stops at the matching color. With no match it ends at the size of
                // allColors, and a null color leaves 0.
                ArrayList<ColoringData.ColorItem> allColors = ColorRegistry.getInstance().allColors;
                Iterator<ColoringData.ColorItem> iterator = allColors.iterator();
                while (iterator.hasNext())
                {
                    ColoringData.ColorItem colorItem = iterator.next();
                    number++;
                    if (itemColor.equalsIgnoreCase(colorItem.color)) break;
                }
            }
            // Subtracting the mean of descent and ascent centers the text vertically on
            // labelPoint.
            layerCanvas.drawText(String.valueOf(number),
                           item.labelPoint.x,
                           item.labelPoint.y -
                                   ((fillPaint.descent() + fillPaint.ascent()) / 2.0F),
                           fillPaint);
        }

        layers[layer].endRecording();
        // The drawable is created once and reused, while its Picture is re-recorded in place.
        if (layerDrawables[layer] == null)
            layerDrawables[layer] = new PictureDrawable(layers[layer]);
        layerDrawables[layer].setBounds(0, 0, picture.getWidth(), picture.getHeight());
    }

    /**
     * When true, the replay loops: the handler restarts it 500 ms after the last color.
     */
    public boolean animating = false;
    public int lastIndex = -1;
    /**
     * Milliseconds between replay steps, set by playAnimation.
     */
    public int frameDelay = 2;

    public final int animationDuration = 5000;

    /**
     * Index in colorOrder of the next color the handler paints.
     */
    public int animIndex = 0;
    public final ArrayList<String> colorOrder = new ArrayList<>();

    /**
     * Builds the replay order and resets every still-unpainted path to its baseColor. It then
     * starts the handler loop, whose first step comes after frameDelay ms.
     */
    public final void playAnimation(boolean repeat)
    {
        animating = repeat;
        animIndex = 0;
        colorOrder.clear();
        // With no finished colors, the whole palette is replayed in registry order.
        if (null == completedColors || completedColors.equalsIgnoreCase(""))
        {
            for (int i = 0; i < ColorRegistry.getInstance().colors.size(); i++)
                colorOrder.add(ColorRegistry.getInstance().colors.get(i).color);
        }
        else
        {
            String[] parts = completedColors.split(";");
            for (int i = 0; i < parts.length; i++)
                if (!parts[i].equalsIgnoreCase("")) colorOrder.add(parts[i]);
        }
        if (data.pathsByColor != null)
        {
            canvas.setMatrix(matrix);

            for (final Map.Entry<String, List<ColoringData.PathItem>> entry : data.pathsByColor.entrySet()
                    )
            {
                String key = entry.toString().split("=")[0];
                List<ColoringData.PathItem> unpainted = data.pathsByColor.get(key);
                if (unpainted == null || unpainted.size() <= 0) continue;
                for (int h = 0; h < unpainted.size(); h++)
                {
                    fillPaint.setColor(Color.parseColor(unpainted.get(h).baseColor));
                    canvas.drawPath(unpainted.get(h).path, fillPaint);
                }
            }
        }
        // Spreads the 5000 ms over all colours, limited to 2..150 ms. For 40 colours this gives
        // 125 ms; for 10 it gives 500, which is limited to 150. This throws when pathsByColor is
        // null or empty.
        frameDelay = animationDuration / data.pathsByColor.size();
        if (frameDelay < 2) frameDelay = 2;
        if (frameDelay > 150) frameDelay = 150;
        handler.sendEmptyMessageDelayed(4001, frameDelay);
    }

    /**
     * Ignored; no alpha is stored or applied.
     */
    @Override
    public final void setAlpha(int alpha)
    {
    }

    /**
     * Ignored in the same way.
     */
    @Override
    public final void setColorFilter(@Nullable final ColorFilter colorFilter)
    {
    }

    @Override
    public final int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final int getIntrinsicWidth()
    {
        // Falls back to 2500 when the picture is gone, as after release.
        return picture == null ? 2500 : picture.getWidth();
    }

    @Override
    public final int getIntrinsicHeight()
    {
        return picture == null ? 2500 : picture.getHeight();
    }

    /**
     * Cancels pending handler steps and frees the bitmap and the data. Afterwards draw,
     * fillRegion, redraw and playAnimation can't run, because the fields they use are null.
     */
    public final void release()
    {
        this.context = null;
        if (handler != null)
        {
            handler.removeMessages(4001);
            handler.removeMessages(4002);
            handler = null;
        }
        if (matrix != null) matrix = null;
        matrixValues = null;
        picture = null;
        if (canvas != null)
        {
            // Clears the bitmap before it is recycled below.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas = null;
        }
        if (bitmapDrawable != null)
        {
            if (bitmapDrawable.getBitmap() != null && !bitmapDrawable.getBitmap().isRecycled())
                bitmapDrawable.getBitmap().recycle();
        }
        bitmapDrawable = null;
        fillPaint = null;
        strokePaint = null;
        patternShader = null;
        tempRect = null;
        scratchValues = null;
        // Lets ColoringData run its own cleanup before the reference is dropped.
        if (data != null) data.release();
        data = null;
        layers = null;
        layerDrawables = null;
        progressListener = null;
        colorListener = null;
    }
}
