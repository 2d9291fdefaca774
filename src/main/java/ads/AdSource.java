package ads;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * A source of preloaded ads for a screen: load one for the given unit, and show it in the
 * container if one is given and still empty (else keep it for a later request).
 */
public interface AdSource {
    void load(Activity activity, LinearLayout container, String unitId);
}
