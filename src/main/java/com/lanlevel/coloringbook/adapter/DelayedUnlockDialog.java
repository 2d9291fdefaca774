package com.lanlevel.coloringbook.adapter;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.dialog.GameUnlockDialog;

/**
 * Second unlock offer after the video unlock dialog was declined: delayMs later it shows the
 * picture's GameUnlockDialog (diamond or video unlock), unless the activity is closing. The caller
 * passes false as the last argument; nothing here depends on it.
 */
public final class DelayedUnlockDialog {

    public final String id;
    public final String category;
    public final FragmentActivity activity;

    public DelayedUnlockDialog(String id, String category, FragmentActivity activity, boolean fromDaily) {
        this.id = id;
        this.category = category;
        this.activity = activity;
    }

    public final void show(int delayMs) {
        // Posted to the main looper, so show may be called from any thread and the dialog is built
        // on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Checked when the delay ends, since the activity can be closing by then.
            if (!activity.isFinishing()) {
                new GameUnlockDialog(activity, category, id).show();
            }
        }, delayMs);
    }
}
