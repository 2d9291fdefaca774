/*
 * Starts a banner load with no listener, so unlike the other load tasks it records nothing in the
 * adapter.
 */
package app.adload;

import adapi.AdLoadListener;
import adloaders.BannerAdLoader;

public final class BannerLoadTask implements Runnable {

    public final BannerAdLoader loader;

    public BannerLoadTask(BannerAdLoader loader) {
        this.loader = loader;
    }

    //--------------------------------------------------

    @Override
    public final void run() {
        this.loader.load((AdLoadListener) null);
    }
}
