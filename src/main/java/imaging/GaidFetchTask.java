package imaging;

import android.content.Context;

/**
 * Would read the advertising id into {@link AdIdHolder#gaid} for the {mt_gaid} link substitution
 * (MoreFragment, StoreLinkClickListener). The id comes from Google Play services, which this build
 * does not have, so it stays unknown: gaid stays "" and the links are opened with an empty id.
 */
public final class GaidFetchTask {

    public GaidFetchTask(Context context) {
    }

    /**
     * Does nothing, so AdIdHolder.gaid keeps whatever value it already has.
     */
    public void execute() {
    }
}
