/*
 * Confirmation dialog that asks whether to leave or stay. onCreate inflates the layout, finds the
 * two buttons and binds them through ClickBinder to onLeave and onStay. Each path first calls the
 * optional ExitListener and then closes the dialog, either directly or through TaggedCallback.
 * Because dismiss clears the listener, the listener has to be set after construction and before a
 * press for it to receive calls.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.util.ClickBinder;
import listener.ExitListener;
import app.data.TaggedCallback;

public final class ExitDialog extends Dialog implements View.OnClickListener {
    public static final int NO_RESULT = 0;
    public final Activity activity;
    public Button leaveButton;
    public Button stayButton;
    public ExitListener listener;

    public ExitDialog(Activity activity) {
        super(activity, 2131952789);
        this.activity = activity;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // These references are cleared after super.dismiss, so a later press routed here finds
        // listener null and skips the callback.
        leaveButton = null;
        stayButton = null;
        listener = null;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558508);
        leaveButton = this.findViewById(2131362209);
        stayButton = this.findViewById(2131362208);
        new ClickBinder().bind(leaveButton, this::onLeave);
        new ClickBinder().bind(stayButton, this::onStay);
    }

    /**
     * Leave: the listener's leave saves and exits, then the dialog closes.
     */
    public final void onLeave() {
        if (listener != null) {
            listener.leave();
        }
        dismiss();
    }

    /**
     * Stay: the listener's stay runs, then TaggedCallback logs exit_cancel and closes the dialog
     * 100 ms later.
     */
    public final void onStay() {
        if (listener != null) {
            listener.stay();
        }
        new TaggedCallback(this, 9).onCancel();
    }

    @Override
    public final void show() {
        super.show();
    }
}
