/*
 * Posted by ScarAdapter to start a rewarded load; when the loader calls onAdLoaded, the listener
 * puts that loader into the adapter's b keyed by the request's placement id. The three fields are
 * set once in the constructor, so one task covers exactly one load.
 */
package app.adload;

import adapi.AdLoadListener;
import adapi.AdRequest;
import adloaders.RewardedAdLoader;

public final class RewardedLoadTask implements Runnable {

    public final ScarAdapter adapter;
    public final RewardedAdLoader loader;

    public final AdRequest request;

    public RewardedLoadTask(ScarAdapter adapter, RewardedAdLoader loader, AdRequest request) {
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
                RewardedLoadTask.this.adapter.b.put(RewardedLoadTask.this.request.placementId, RewardedLoadTask.this.loader);
            }
        };

        this.loader.load(listener);
    }
}
