// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox.model;

import r9.b_2;

/** The model's id/uid pair, written inline as a struct: int id, 4 bytes padding, long uid. */
public final class IdUid {
    private IdUid() {
    }

    public static int createIdUid(b_2 builder, int id, long uid) {
        builder.h(8, 8);
        builder.a.putLong(builder.b -= 8, uid);
        builder.b -= 4;
        builder.a.putInt(builder.b, 0);
        builder.a.putInt(builder.b -= 4, id);
        return builder.g();
    }
}
