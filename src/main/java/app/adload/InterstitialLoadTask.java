/*
 * Posted by ScarAdapter to start an interstitial load; the anonymous listener stores the loader in
 * the adapter's b under the request's placement id once onAdLoaded is called. Adapter, loader and
 * request are fixed at construction, so each task serves one load.
 */
package app.adload;

import adapi.AdLoadListener;
import adapi.AdRequest;
import adloaders.InterstitialAdLoader;

public final class InterstitialLoadTask implements Runnable {

    public final ScarAdapter adapter;
    public final InterstitialAdLoader loader;

    public final AdRequest request;

    public InterstitialLoadTask(ScarAdapter adapter, InterstitialAdLoader loader, AdRequest request) {
        this.adapter = adapter;
        this.loader = loader;
        this.request = request;
    }

    //--------------------------------------------------

    @Override
    public final void run() {
        AdLoadListener listener = new AdLoadListener() {

            @Override
            public final void onAdLoaded() {

                // Keep the loaded ad under its placement id.
                InterstitialLoadTask.this.adapter.b.put(InterstitialLoadTask.this.request.placementId, InterstitialLoadTask.this.loader);
            }
        };

        this.loader.load(listener);
    }
}
