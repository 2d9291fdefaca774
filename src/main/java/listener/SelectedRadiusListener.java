package listener;

import android.animation.ValueAnimator;

import com.lanlevel.coloringbook.Views.ColorPickView;

/**
 * Drives the selection ring of a palette swatch: each animation frame sets its stroke width.
 */
public final class SelectedRadiusListener implements ValueAnimator.AnimatorUpdateListener {
    public final ColorPickView view;

    public SelectedRadiusListener(ColorPickView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce floats. An int animator makes this cast throw.
        view.animatedStrokeWidth = (float) animation.getAnimatedValue();
        // Without invalidate, the new width would only show at some later redraw.
        view.invalidate();
    }
}
