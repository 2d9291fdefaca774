package ads;

import nativead.NativeAdLoader;

/**
 * The main screens' native ad source, under the name MainActivity uses for it: MainActivity
 * preloads it at start, and AdManager.showBanner draws from the same queue (AdSdk holds the one
 * instance).
 */
public class MainAdSource extends NativeAdLoader {
}
