/*
 * A two-button confirm dialog that also shows a banner ad. onCreate inflates the layout and wires
 * the confirm and cancel rows to listeners. Those listeners report 1 or 0 to resultListener and
 * then post a delayed dismiss. onCreate also places a banner in the question layout. The caller
 * must set resultListener before a button is clicked to receive the result; while it is null, a
 * click only dismisses the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.ads.AdManager;

import com.lanlevel.coloringbook.R;

import listeners.DialogDismissListener;

public final class ChoiceDialog extends Dialog {

    public DialogDismissListener resultListener;

    public LinearLayout confirmButton;

    public LinearLayout cancelButton;

    public final Activity activity;

    /**
     * A resultListener split into the two buttons: 1 calls onPositive, anything else onNegative.
     */
    public interface ChoiceListener extends DialogDismissListener {
        void onPositive();

        void onNegative();

        @Override
        default void onDismiss(int code) {
            if (code == 1) {
                onPositive();
            } else {
                onNegative();
            }
        }
    }

    public ChoiceDialog(Activity activity) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // 去除内部引用
        confirmButton = null;
        cancelButton = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice);

        setCancelable(true);

        // These lookups must run after setContentView. Both ids must exist in dialog_choice, or
        // the setOnClickListener calls below throw.
        confirmButton
                = this.findViewById(R.id.positiveId);
        cancelButton
                = this.findViewById(R.id.negativeId);

        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // 广告位置
        LinearLayout bannerLayout
                = findViewById(R.id.questionLayout);

        // The banner is requested on each onCreate, and the host Activity is passed as the
        // context.
        AdManager.showBanner(activity, bannerLayout);
    }

}
