/*
 * Abstract base dialog whose constructor gives every subclass one fixed theme resource and keeps
 * the passed context in a public final field.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class BaseDialog extends Dialog {


    public final Context context;

    public BaseDialog(@NonNull Context context) {
        super(context, 2131952789);
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
