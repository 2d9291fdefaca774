/*
 * Handler for a settings row that sets the global AppFlags.appShare flag, then opens a ShareDialog
 * backed by a FacebookShareHandler whose done listener is an EmptyDialogCallback, so completing a
 * share triggers nothing further.
 */
package com.lanlevel.coloringbook;

import android.view.View;

import config.AppFlags;
import app.share.FacebookShareHandler;
import app.share.ShareDialog;

public final class ShowDialogClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public ShowDialogClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final EmptyDialogCallback empty = new EmptyDialogCallback();
        AppFlags.appShare = true;
        final FacebookShareHandler sharer = new FacebookShareHandler(activity, empty);
        final ShareDialog dialog = new ShareDialog(activity, true, sharer);
        dialog.show();
    }
}
