package listener;

/**
 * Loading of a picture's data (copy or download, then unzip): progress in percent, done, failed.
 */
public interface PaintCallback {
    /**
     * progress is in percent. The end is reported by onFinished or onFailed.
     */
    void onProgress(int progress);

    void onFinished();

    void onFailed(String message);
}
