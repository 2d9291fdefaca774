package app.share;

import android.view.View;

public final class VideoSelectListener implements View.OnClickListener {
    public final ShareDialog dialog;

    public VideoSelectListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Records the choice before the layout switch; ShareChoiceCallback reads this flag when a
        // target icon is tapped.
        dialog.videoSelected = true;
        dialog.mediaChoiceLayout.setVisibility(View.GONE);
        dialog.targetLayout.setVisibility(View.VISIBLE);
    }
}
