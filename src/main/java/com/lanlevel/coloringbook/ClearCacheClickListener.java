package com.lanlevel.coloringbook;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.Objects;

/**
 * Deletes cached picture data under the picture folders (one per item id) in the app files
 * dir.
 */
public final class ClearCacheClickListener implements View.OnClickListener {

    public final SettingActivity activity;

    public ClearCacheClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final Context context = activity;
        final File[] entries = context.getFilesDir().listFiles();
        for(final File dir: entries) {
            // Delete the cached data files inside the picture folders (filesDir/<itemId>)
            if(dir.isDirectory()) {
                final File[] files = dir.listFiles();
                // A directory that cannot be listed throws here, ending the click before the
                // toast.
                Objects.requireNonNull(files);
                for(final File f: files) {
                    // Only 1.data and 2.data are removed; other files and the directories
                    // themselves are kept.
                    if(!f.isDirectory() && (f.getName().equals("1.data") || f.getName().equals("2.data"))) {
                        f.delete();
                    }
                }
            }
        }
        // Shown after the scan however many files were deleted, including none.
        Toast.makeText(context, R.string.tip_cleared, Toast.LENGTH_LONG).show();
    }
}
