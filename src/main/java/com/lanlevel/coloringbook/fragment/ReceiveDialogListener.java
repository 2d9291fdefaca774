/*
 * Dismiss listener for the reward dialog; it ignores the result code.
 */
package com.lanlevel.coloringbook.fragment;

import listeners.DialogDismissListener;

public final class ReceiveDialogListener implements DialogDismissListener {

    @Override
    public final void onDismiss(int result) {

    }
}
