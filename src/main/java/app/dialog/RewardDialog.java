/*
 * Full-screen dialog that grants a list of reward items and shows one "+N" cell for each item. All
 * the work happens in onCreate. Unless claimed is set, each item's quantity (doubled when doubled
 * is true) is added to the hint, bucket, diamond or gold store according to its type, 1–4. A cell
 * with a type-specific icon is then appended to the container. Because onCreate does the granting,
 * doubled, claimed and setCancelable must be set before the first show. dismiss reports 0 to the
 * optional DialogDismissListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.lanlevel.coloringbook.item.DataResponseEvent;
import com.lanlevel.coloringbook.orm.UserAssetsBox;
import com.lanlevel.coloringbook.sign.AssetsItem;

import app.event.EventBusHelper;
import java.util.ArrayList;
import java.util.List;
import listeners.DialogDismissListener;

public final class RewardDialog extends Dialog {

    public final Context context;
    public DialogDismissListener listener;
    public LinearLayout container;


    /**
     * Always true from the only constructor, so every unclaimed item is granted.
     */
    public final boolean grantRewards;
    public boolean doubled = false;
    public final List<AssetsItem> items;
    /**
     * Read only in onCreate, to decide whether a tap on the backdrop closes the dialog.
     */
    public boolean cancelable = true;
    /**
     * When true, onCreate neither grants nor draws any cell, which leaves the container empty.
     */
    public boolean claimed = false;

    /**
     * items is a raw ArrayList whose elements are used as AssetsItem; the reference is stored as
     * given.
     */
    public RewardDialog(@NonNull Context context, ArrayList items) {
        super(context, 2131952789);
        this.grantRewards = true;
        this.context = context;
        this.doubled = false;
        this.items = items;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558500);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        container = findViewById(2131362130);

        TextView btnClaim = findViewById(2131362738);
        // With the claim button hidden, the dialog closes through the close text, or through the
        // backdrop or back press when it is cancelable.
        btnClaim.setVisibility(View.GONE);

        View bg = findViewById(2131362131);
        bg.getBackground().setAlpha(80);
        if (cancelable) {
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        TextView btnClose = findViewById(2131362737);
        btnClose.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (items != null) {
            if (!claimed) {
                Context context = this.context;
                for (AssetsItem item : items) {
                    try {
                        int num = item.getQuantity();
                        // For example, quantity 5 with doubled true grants 10 and shows 10.
                        if (doubled) {
                            num = num * 2;
                        }
                        if (grantRewards) {
                            // Types outside 1–4 grant nothing but still get a cell with the
                            // default icon.
                            switch (item.getType()) {
                                case 1: {
                                    UserAssetsBox.updateHint(num);
                                    break;
                                }
                                case 2: {
                                    UserAssetsBox.updateBucket(num);
                                    break;
                                }
                                case 3: {
                                    UserAssetsBox.updateDiamond(num);
                                    // Diamond grants also post two refresh events, one for
                                    // category banner data and one for explore data, each with a
                                    // null payload.
                                    EventBusHelper.getDefault().post(new DataResponseEvent("com.receive.category.banner.data", null));
                                    EventBusHelper.getDefault().post(new DataResponseEvent("com.receive.explore.data", null));
                                    break;
                                }
                                case 4: {
                                    UserAssetsBox.updateGold(num);
                                    break;
                                }
                            }
                        }
                        LinearLayout cell = new LinearLayout(context);
                        cell.setBackgroundResource(2131231048);
                        TextView cellText = new TextView(context);
                        // For example, num 10 gives "+10 " with a trailing space.
                        cellText.setText(String.format("+%s ", num));
                        cellText.setTextColor(context.getResources().getColor(2131099831));
                        // The size is already in raw pixels from a dimension resource, so
                        // COMPLEX_UNIT_PX keeps it from being scaled again.
                        cellText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(2131166203));
                        Typeface boldItalic = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
                        cellText.setTypeface(boldItalic);
                        Drawable img = null;
                        int type = item.getType();
                        // Only types 1 and 2 have their own icon; 3, 4 and any other type share
                        // the default one.
                        switch (type) {
                            case 1: {
                                img = ResourcesCompat.getDrawable(context.getResources(), 2131231140, null);
                                break;
                            }
                            case 2: {
                                img = ResourcesCompat.getDrawable(context.getResources(), 2131231130, null);
                                break;
                            }
                            default: {
                                img = ResourcesCompat.getDrawable(context.getResources(), 2131231172, null);
                                break;
                            }
                        }
                        if (img != null) {
                            // Compound drawables need explicit bounds; here the icon is drawn at
                            // its minimum size, above the text.
                            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                            cellText.setCompoundDrawablePadding(5);
                            cellText.setCompoundDrawables(null, img, null, null);
                        }
                        cellText.setGravity(Gravity.CENTER);
                        LinearLayout.MarginLayoutParams cellLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // These margins are plain pixels, not dp, so the spacing varies with
                        // screen density.
                        cellLp.setMargins(70, 40, 70, 40);
                        cell.addView(cellText, cellLp);
                        // With no container view found, the grant above has already happened but
                        // no cell is shown.
                        if (container != null) {
                            LinearLayout.MarginLayoutParams outLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            outLp.setMargins(20, 0, 20, 0);
                            container.addView(cell, outLp);
                        }
                    } catch (Exception e) {
                        // A failure while building one item's cell is printed and the loop moves
                        // on. That item's grant, which ran first, stays applied.
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    @Override
    public final void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // Stored after super so that, if it is called before onCreate, the backdrop setup matches
        // the Dialog's cancel flag. Calls after onCreate only change back-press behaviour.
        cancelable = flag;
    }

    @Override
    public final void dismiss() {
        // Runs after every close, including from the backdrop, the close text and back press, and
        // always passes 0.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss(0);
        }
    }
}
