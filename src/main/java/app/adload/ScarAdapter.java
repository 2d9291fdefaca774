/*
 * Turns each interstitial, banner or rewarded load request into a loader object and posts a task
 * that runs it. Each of a, b and c looks up the QueryInfo held under the request's placement id in
 * queryInfoHolder, builds the matching loader with the inherited d, and hands a task to
 * Tasks.post. Interstitial and rewarded tasks later record their loader in the adapter's b field
 * by placement id; banner tasks do not.
 */
package app.adload;

import holders.DataHolder;

import android.content.Context;
import android.widget.RelativeLayout;

import adapi.AdRequest;
import adloaders.BannerAdLoader;
import adloaders.InterstitialAdLoader;
import adloaders.RewardedAdLoader;
import signals.QuerySignalCollector;
import util.Tasks;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.j_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import java.util.Map;

public final class ScarAdapter
        extends j_2 {

    /**
     * Shared with the QuerySignalCollector made in the constructor; the load methods read its
     * value as a Map from placement id to QueryInfo.
     */
    public final DataHolder queryInfoHolder = new DataHolder(0);

    public ScarAdapter(com.unity3d.scar.adapter.common.d_2<k_2> callback) {
        super(callback);

        this.a = new QuerySignalCollector(this.queryInfoHolder);
    }

    //------------------------------------------

    @Override
    public final void a(Context context, AdRequest request, ScarInterstitialAdHandler adHandler) {
        String placementId = request.placementId;
        // The holder's value must be a Map by now; a placement id with no entry yields a null
        // QueryInfo, which is passed to the loader as is.
        QueryInfo info = (QueryInfo) ((Map) this.queryInfoHolder.value).get(placementId);
        com.unity3d.scar.adapter.common.d_2<k_2> config = ScarAdapter.this.d;

        InterstitialAdLoader loader = new InterstitialAdLoader(context, info, request, config, adHandler);

        Runnable task = new InterstitialLoadTask(ScarAdapter.this, loader, request);
        Tasks.post(task);
    }

    @Override
    public final void b(Context context, RelativeLayout layout, AdRequest request, int x, int y, ScarBannerAdHandler adHandler) {
        String placementId = request.placementId;
        QueryInfo info = (QueryInfo) ((Map) this.queryInfoHolder.value).get(placementId);
        com.unity3d.scar.adapter.common.d_2<k_2> config = ScarAdapter.this.d;

        BannerAdLoader loader = new BannerAdLoader(context, info, layout, request, x, y, config, adHandler);

        // The banner task takes only the loader, so no entry is added to the adapter's b after a
        // banner load.
        Runnable task = new BannerLoadTask(loader);
        Tasks.post(task);
    }

    @Override
    public final void c(Context context, AdRequest request, ScarRewardedAdHandler adHandler) {
        String placementId = request.placementId;
        QueryInfo info = (QueryInfo) ((Map) this.queryInfoHolder.value).get(placementId);
        com.unity3d.scar.adapter.common.d_2<k_2> config = ScarAdapter.this.d;

        RewardedAdLoader loader = new RewardedAdLoader(context, info, request, config, adHandler);

        Runnable task = new RewardedLoadTask(ScarAdapter.this, loader, request);
        Tasks.post(task);
    }
}
