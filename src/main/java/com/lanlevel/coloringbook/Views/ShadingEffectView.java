/*
 * Draws a rounded rectangle filled with a repeating two-color checkerboard, optionally outlined,
 * with a right and bottom margin and a selection icon in its bottom-right corner. The constructor
 * reads sizes and outline settings from XML attributes, takes the starting colors from the current
 * ShadingPainter and builds the tiled fill paint through updatePattern. onDraw then paints from
 * the shared fields: patternPaint, strokePaint, shadowWidth, radius and isShowSelected.
 * updatePattern can be called again later to swap the two colors.
 */
package com.lanlevel.coloringbook.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.lanlevel.coloringbook.item.ShadingColors;
import com.lanlevel.coloringbook.item.ShadingPainter;

import app.ads.ColorUtils;

import com.lanlevel.coloringbook.R;

/**
 * Draws a two-color checkered shading pattern with rounded corners.
 */
public class ShadingEffectView extends View {
    public final Context context;
    public int firstColor;
    public int radius;
    public int unitWidth;
    public int secondColor;
    public int shadowWidth;
    public boolean isShowSelected;
    public final Bitmap selectionBitmap;
    public final RectF selectionRect;
    public Paint patternPaint;
    public Paint strokePaint;

    public ShadingEffectView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        isShowSelected = false;

        TypedArray styled = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShadingEffectView, 0, 0);
        radius = styled.getDimensionPixelOffset(0, 0);
        // Attribute indexes are positions in the ShadingEffectView styleable array; the cell size
        // falls back to 24dp converted to pixels.
        unitWidth = styled.getDimensionPixelOffset(5, ColorUtils.dpToPx(context, 24.0F));
        shadowWidth = styled.getDimensionPixelOffset(1, 0);
        int outlineWidth = styled.getDimensionPixelOffset(4, 0);
        int outlineColor = styled.getColor(3, 0);
        boolean isRect = styled.getBoolean(2, false);
        styled.recycle();
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        Shader shader = new Shader();
        ShadingPainter shadingPainter = ShadingColors.Instance().getCurrentPainter(context);
        // Color.parseColor throws IllegalArgumentException if either painter string is not a color
        // it can parse.
        updatePattern(Color.parseColor(shadingPainter.getFirst()), Color.parseColor(shadingPainter.getSecond()));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // inScaled false keeps the icon at its stored pixel size, not scaled for screen density,
        // and onDraw draws it at that size.
        selectionBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.selected, options);
        selectionRect = new RectF();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(outlineColor);
        strokePaint.setStrokeWidth(outlineWidth);
    }

    public final void updatePattern(int firstColor, int secondColor) {
        this.firstColor = firstColor;
        this.secondColor = secondColor;

        patternPaint = new Paint();
        patternPaint.setAntiAlias(true);
        patternPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Puts the view on a software layer, so its drawing is rendered on the CPU rather than by
        // hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, patternPaint);

        // The tile is two cells square, and RGB_565 has no alpha channel, so any transparency in
        // the two colors is lost. With unitWidth 30, the bitmap is 60x60: firstColor fills
        // (0,0)-(30,30) and (30,30)-(60,60), and secondColor fills the other two quarters.
        Bitmap bitmap = Bitmap.createBitmap(unitWidth * 2, unitWidth * 2, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        patternPaint.setColor(firstColor);
        canvas.drawRect(0, 0, unitWidth, unitWidth, patternPaint);
        canvas.drawRect(unitWidth, unitWidth, unitWidth * 2, unitWidth * 2, patternPaint);

        patternPaint.setColor(secondColor);
        canvas.drawRect(unitWidth, 0, unitWidth * 2, unitWidth, patternPaint);
        canvas.drawRect(0, unitWidth, unitWidth, unitWidth * 2, patternPaint);

        // REPEAT in both directions tiles the 2x2 block across whatever shape the paint fills,
        // producing the checkerboard. The tile is sized from unitWidth at this call, so a later
        // setUnitWidth changes the pattern only when updatePattern runs again.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        patternPaint.setShader(bitmapShader);
    }

    /**
     * Called when the view is being drawn.
     *
     * @param canvas Used to draw the view's UI.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // The white fill shows in the right and bottom strips of width shadowWidth that the
        // pattern leaves uncovered.
        if (shadowWidth > 0)
            canvas.drawColor(Color.WHITE);
        //draw pattern
        canvas.drawRoundRect(0, 0, getWidth() - shadowWidth, getHeight() - shadowWidth, radius, radius, patternPaint);
        // The outline is drawn over the same rounded rectangle only when its width from the
        // attributes is positive.
        if (strokePaint.getStrokeWidth() > 0)
            canvas.drawRoundRect(0, 0, getWidth() - shadowWidth, getHeight() - shadowWidth, radius, radius, strokePaint);
        if (isShowSelected) {
            Bitmap bitmap = selectionBitmap;
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Anchors the icon's bottom-right corner at the pattern's bottom-right corner. With a
            // width of 200, shadowWidth 8 and a 40px-wide icon, left is 152.
            int left = getWidth() - bitmapWidth - shadowWidth;
            int top = getHeight() - bitmapHeight - shadowWidth;
            selectionRect.set(left, top, left + bitmapWidth, top + bitmapHeight);
            canvas.drawBitmap(bitmap, null, selectionRect, null);
        }
    }

    /**
     * Sets the visibility of the selected icon.
     *
     * @param isShowIcon True if the icon should be shown.
     */
    public void setIsShowSelected(boolean isShowIcon) {
        // Nothing here triggers a redraw, so the change appears the next time the view is drawn.
        isShowSelected = isShowIcon;
    }

    /**
     * Sets the radius.
     *
     * @param radius The radius of rounded corners.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
    /**
     * Sets the shadow width.
     *
     * @param shadowWidth The width of shadow.
     */
    public void setShadowWidth(int shadowWidth){this.shadowWidth = shadowWidth;}
    /**
     * Sets the unit width.
     *
     * @param unitWidth The unit width.
     */
    public void setUnitWidth(int unitWidth){this.unitWidth = unitWidth;}
}
