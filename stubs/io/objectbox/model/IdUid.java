// Stands in for ObjectBox (objectbox-java), whose native library is not served for Arm: own code,
// not recalled from ObjectBox's sources. Only the members that the app's orm package calls.
package io.objectbox.model;

import io.objectbox.flatbuffers.FlatBufferBuilder;

/** The model's id/uid pair, written inline as a struct: int id, 4 bytes padding, long uid. */
public final class IdUid {
    private IdUid() {
    }

    public static int createIdUid(FlatBufferBuilder builder, int id, long uid) {
        builder.prep(8, 8);
        builder.bb.putLong(builder.space -= 8, uid);
        builder.space -= 4;
        builder.bb.putInt(builder.space, 0);
        builder.bb.putInt(builder.space -= 4, id);
        return builder.offset();
    }
}
