package com.lanlevel.coloringbook;

import app.util.ClickBinder;
import listener.ColorPickListener;

/**
 * onPicked delegates to GameActivity.invokeExitDialog with the activity given at construction.
 */
public final class GameColorPickListener implements ClickBinder.ClickCallback {

    public final GameActivity activity;

    public GameColorPickListener(final GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPicked() {
        GameActivity.invokeExitDialog(this.activity);
    }
}
