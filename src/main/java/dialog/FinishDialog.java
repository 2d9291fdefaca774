/*
 * Shows the finished picture from the JPEG saved for itemId. Its one button passes itemId, flagId
 * and category on to the completed screen.
 */
package dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.AppUtils;

import com.lanlevel.coloringbook.CompletedActivity;
import com.lanlevel.coloringbook.GameActivity;
import com.lanlevel.coloringbook.R;

/**
 * Shown when a picture is finished: the finished image and one button, which opens the completed
 * screen with request code 1 (GameActivity.onActivityResult handles it). Back does not close it.
 */
public final class FinishDialog extends Dialog {

    public final GameActivity activity;
    public final String itemId;
    public final String category;
    public final String flagId;

    public FinishDialog(GameActivity activity, String itemId, String category, String flagId) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
        this.itemId = itemId;
        this.category = category;
        this.flagId = flagId;
        // Back is ignored, so leaving always goes through the button and the completed screen.
        setCancelable(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_finish);
        // The image GameActivity saved just before opening this dialog.
        Bitmap bitmap = null;
        // Try-with-resources closes the stream. A missing or unreadable file is only logged, and a
        // null bitmap leaves the image view as the layout sets it.
        try (InputStream in = new FileInputStream(AppUtils.getJpgFilePath(activity, itemId))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            ImageView image = findViewById(R.id.finish_image);
            image.setImageBitmap(bitmap);
        }
        findViewById(R.id.finish_continue).setOnClickListener(v -> {
            // Dismissed before the completed screen starts, so this dialog is not still showing
            // over the game when the result comes back.
            dismiss();
            Intent intent = new Intent(activity, CompletedActivity.class);
            intent.putExtra("itemId", itemId);
            intent.putExtra("g_flag", flagId);
            intent.putExtra("K_CATEGORY", category);
            activity.startActivityForResult(intent, 1);
        });
    }
}
