package helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.ads.AssetReader;

/**
 * Told by VideoEncodeTask how the replay video of pictureName (written to outputPath) turned out:
 * a finished video is copied to the gallery and the handler gets 10011; a failure gives the
 * handler -10011 with the reason (CompletedActivity's WHAT_SAVE_VIDEO_FINISH / _ERROR).
 */
public final class VideoExportCallback {
    public final Context context;
    public final Handler handler;
    public final String pictureName;
    public final String outputPath;

    public VideoExportCallback(Context context, Handler handler, String pictureName, String outputPath) {
        this.context = context;
        this.handler = handler;
        this.pictureName = pictureName;
        this.outputPath = outputPath;
    }

    /**
     * VideoEncodeTask calls this from doInBackground, so the export runs off the main thread and
     * the handler brings the result back to its own thread.
     */
    public void onEncoded() {
        AssetReader.exportVideo(context, outputPath, pictureName);
        handler.sendEmptyMessage(10011);
    }

    public void onFailed(String reason) {
        // Message.obtain reuses a pooled message. The reason travels in obj.
        Message message = Message.obtain();
        message.what = -10011;
        message.obj = reason;
        handler.sendMessage(message);
    }
}
