package imaging;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanlevel.coloringbook.R;

import config.AppFlags;

/**
 * Holds the advertising id ({@link #gaid}, "" while unknown; {@link GaidFetchTask} would fill it)
 * and loads a picture's cover from the server into a library cell (PaintCategoryListAdapter), with
 * the same rounded corners, placeholder and error image as the bundled covers.
 */
public final class AdIdHolder {

    public static String gaid = "";

    private AdIdHolder() {
    }

    public static void loadImage(Activity activity, View view, String itemId, String url, ImageView imageView) {
        // Glide.with(view) ties the request to the view's lifecycle. RoundedCorners shapes only
        // the loaded image, not the placeholder or error drawable.
        Glide.with(view)
                .load(url)
                .transform(new RoundedCorners(AppFlags.cornerRadius))
                .placeholder(R.drawable.cover_bg)
                .error(R.drawable.dog_cat)
                .into(imageView);
    }
}
