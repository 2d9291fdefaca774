package registry;

import com.lemon.is.ad.plat.AdMobAdapter;
import com.lemon.is.ad.plat.CPSAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Platform key → adapter class, as used in the ad maps the app passes to the proxies ("5" is
 * AdMob there). The other keys of those maps ("1", "2", "6") name platforms this app has no
 * adapter for; the proxies skip them.
 */
public final class AdPlatformRegistry {
    public static final String ADMOB = "5";
    /**
     * The cross-promotion platform: CPSAdapter shows the entries of the app's config.
     */
    public static final String CPS = "cps";

    public static AdPlatformRegistry instance;

    /**
     * Holds class names as strings. A key missing here has no adapter.
     */
    public final Map<String, String> classNames = new HashMap<>();

    public AdPlatformRegistry() {
        // These keys must match the keys in the maps passed to the proxies, for example "5" for
        // AdMob.
        classNames.put(ADMOB, AdMobAdapter.class.getName());
        classNames.put(CPS, CPSAdapter.class.getName());
    }
}
