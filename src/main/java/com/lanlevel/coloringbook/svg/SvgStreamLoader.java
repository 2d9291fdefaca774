package com.lanlevel.coloringbook.svg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses a picture's SVG off the main thread, then hands the result to the view and builds its
 * drawable on the main thread. A failed parse leaves no data, which doRender reports as -1.
 */
public final class SvgStreamLoader implements Runnable {
    public final SVGImageView.LoadTarget target;
    public final InputStream stream;

    public SvgStreamLoader(SVGImageView.LoadTarget target, InputStream stream) {
        this.target = target;
        this.stream = stream;
    }

    @Override
    public void run() {
        // Stays null when the parse fails.
        ColoringData data = null;
        try {
            data = new SvgParser().parse(stream);
        } catch (SvgParseException e) {
            Log.e("SVGImageView", "Could not parse SVG: " + e.getMessage());
        } finally {
            // The stream is closed whether or not the parse succeeded.
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
        final ColoringData result = data;
        // View fields are touched only on the main thread. A null result is posted too, so
        // doRender still runs and reports the failure.
        new Handler(Looper.getMainLooper()).post(() -> {
            target.view.mSvgData = result;
            target.view.doRender();
        });
    }
}
