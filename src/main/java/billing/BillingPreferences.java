/*
 * Records what billing granted: each key is Base64-encoded and stored as true in the
 * "gpb_preference" SharedPreferences, which the first putKey opens and later calls reuse.
 */
package billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/** Keeps the keys of what billing granted (such as "vip") in "gpb_preference", stored Base64-encoded. */
public final class BillingPreferences {

    private static final BillingPreferences INSTANCE = new BillingPreferences();

    public SharedPreferences sharedPreferences;

    public static BillingPreferences getInstance() {
        return INSTANCE;
    }

    public void putKey(Context context, String key) {
        if (sharedPreferences == null) {
            // The first caller's context opens the preferences; later contexts are ignored.
            sharedPreferences = context.getSharedPreferences("gpb_preference", 0);
        }
        // apply writes in the background, and putting a key again only rewrites true.
        sharedPreferences.edit().putBoolean(Base64.encodeToString(key.getBytes(), 11), true).apply();
    }
}
