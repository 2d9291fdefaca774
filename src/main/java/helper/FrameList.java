package helper;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The frames of a painting replay video, in play order (SVGImageView.downloadVideo).
 */
public final class FrameList {
    public final ArrayList<Bitmap> frames;

    public FrameList(ArrayList<Bitmap> frames) {
        // The list is kept as given, not copied, so later changes to it show here.
        this.frames = frames;
    }
}
