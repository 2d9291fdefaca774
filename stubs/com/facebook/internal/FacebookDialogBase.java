// Stand-in for the Facebook SDK's FacebookDialogBase: the host activity, the request code, the
// mode handlers (canShow(content), and createAppCall(content) = the call that shows it) and the
// base call.
package com.facebook.internal;

import android.app.Activity;

import java.util.List;

public abstract class FacebookDialogBase {

    public final Activity activity;
    public final int requestCode;
    public List<ModeHandler> modeHandlers;

    protected FacebookDialogBase(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public AppCall createBaseAppCall() {
        return new AppCall(requestCode);
    }

    public abstract class ModeHandler {
        public abstract boolean canShow(Object content);

        public abstract AppCall createAppCall(Object content);
    }
}
