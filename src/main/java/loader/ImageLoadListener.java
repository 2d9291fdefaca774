package loader;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Listener for a bundled cover (PaintCategoryListAdapter). Both callbacks return false, so Glide
 * still shows the error drawable on failure and the image on success; a failure is logged with the
 * cover's uri. The activity is not needed.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final Uri uri;

    public ImageLoadListener(Activity activity, Uri uri) {
        this.uri = uri;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // e may be null, and Log.w takes a null throwable.
        Log.w("ImageLoadListener", "cover failed: " + uri, e);
        // Returning false lets Glide go on to its error drawable. Returning true would mean the
        // listener handled the failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false leaves it to Glide to set the image into the target.
        return false;
    }
}
