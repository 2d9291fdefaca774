package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.lanlevel.coloringbook.R;

/**
 * Tells the user that the finished picture's file is missing, so there is nothing to share.
 */
public final class NoticeDialog extends Dialog {

    public NoticeDialog(Activity activity) {
        super(activity, R.style.DialogStyle);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice);
        // OK only closes the dialog. Unlike FinishDialog this one stays cancelable, so Back closes
        // it too.
        findViewById(R.id.notice_ok).setOnClickListener(v -> dismiss());
    }
}
