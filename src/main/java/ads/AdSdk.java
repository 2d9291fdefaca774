package ads;

/**
 * The ad layer's process-wide state, made once (GameApplication creates it at start): the one
 * native ad source that MainActivity preloads and AdManager.showBanner shows from.
 */
public final class AdSdk {
    private static AdSdk instance;

    public final MainAdSource adSource = new MainAdSource();

    public static synchronized AdSdk getInstance() {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }
}
