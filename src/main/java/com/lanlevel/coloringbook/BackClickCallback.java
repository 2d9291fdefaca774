/*
 * Click callback for the game screen whose onPicked calls the static GameActivity.invokeExitDialog
 * with the activity given to the constructor.
 */
package com.lanlevel.coloringbook;

import app.util.ClickBinder;
import listener.ColorPickListener;

public final class BackClickCallback implements ClickBinder.ClickCallback {

    public final GameActivity activity;

    public BackClickCallback(final GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPicked() {
        GameActivity.invokeExitDialog(this.activity);
    }
}
