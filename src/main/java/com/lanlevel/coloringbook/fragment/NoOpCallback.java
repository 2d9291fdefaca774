/*
 * Share-done listener that does nothing, for shares whose completion needs no follow-up.
 */
package com.lanlevel.coloringbook.fragment;

import app.share.Sharer;

public final class NoOpCallback implements Sharer.OnShareDoneListener {
    @Override // app.share.Sharer.OnShareDoneListener
    public final void onShareDone() {
    }
}
