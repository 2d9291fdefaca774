/*
 * Click callback for the game screen whose onPicked calls the static
 * GameActivity.invokeResetPosition with the activity passed to the constructor.
 */
package com.lanlevel.coloringbook;

import app.util.ClickBinder;
import listener.ColorFinishListener;

public final class ResetClickCallback implements ClickBinder.ClickCallback {

    public final GameActivity activity;

    public ResetClickCallback(final GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPicked() {
        GameActivity.invokeResetPosition(this.activity);
    }
}
