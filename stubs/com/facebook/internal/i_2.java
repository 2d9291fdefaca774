// Stand-in for the Facebook SDK's FacebookDialogBase (shortened to com.facebook.internal.i_2 by
// the original build): the host activity, the request code, the mode handlers (a_2: a(content) =
// can show, b(content) = the call that shows it) and the default call.
package com.facebook.internal;

import android.app.Activity;

import java.util.List;

public abstract class i_2 {

    public final Activity host;
    public final int requestCode;
    public List<a_2> modeHandlers;

    protected i_2(Activity host, int requestCode) {
        this.host = host;
        this.requestCode = requestCode;
    }

    public com.facebook.internal.a_2 createDefaultAppCall() {
        return new com.facebook.internal.a_2(requestCode);
    }

    public abstract class a_2 {
        public abstract boolean a(Object content);

        public abstract com.facebook.internal.a_2 b(Object content);
    }
}
