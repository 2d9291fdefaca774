/*
 * Share-done listener whose callback does nothing, so finished shares trigger no follow-up.
 */
package com.lanlevel.coloringbook;

import app.share.Sharer.OnShareDoneListener;

public final class EmptyDialogCallback implements OnShareDoneListener {
    @Override
    public final void onShareDone() {
        // no-op
    }
}
