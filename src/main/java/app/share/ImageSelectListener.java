package app.share;

import android.view.View;

public final class ImageSelectListener implements View.OnClickListener {


    public final ShareDialog dialog;

    public ImageSelectListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Image mode; the flag stays false until the video button is pressed, so skipping this
        // screen means image.
        dialog.videoSelected = false;
        dialog.mediaChoiceLayout.setVisibility(View.GONE);
        dialog.targetLayout.setVisibility(View.VISIBLE);
    }
}
