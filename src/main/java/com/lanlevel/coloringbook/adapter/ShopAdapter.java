/*
 * Fills a RecyclerView of shop offers from a ShopItemPack and picks one of three row layouts for
 * each item from its type: premium rows (types 1 and 9), starter-pack rows (type 2) and all other
 * rows. Each holder looks up the item's SKU in the shared ShopData SKU list and stops binding when
 * no details are found, so a row shows prices only after they are loaded. Titles pass through
 * titleMapping to localized strings, and asset labels and icons come from getLabel and
 * getAssetIcon. Every buy control ends in launchGooglePlayBilling, which hands the SKU to the
 * BillingManager singleton and reports the response code to the listener given at construction.
 */
package com.lanlevel.coloringbook.adapter;

import app.util.AppUtils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.lanlevel.coloringbook.R;
import com.lanlevel.coloringbook.item.ShopItem;
import com.lanlevel.coloringbook.item.ShopItemPack;
import com.lanlevel.coloringbook.sign.AssetsItem;

import java.util.HashMap;
import java.util.Map;

import billing.BillingCallback;
import billing.BillingManager;
import app.util.ClickBinder;
import shop.ShopData;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the two
     * methods must agree for the casts in onBindViewHolder to hold.
     */
    private static final int VIEW_TYPE_ITEM_VIP = 0;
    private static final int VIEW_TYPE_ITEM_STARTER = 1;
    private static final int VIEW_TYPE_ITEM_OTHERS = 2;

    private final Activity act;
    private ShopItemPack items = null;
    /**
     * Maps the English title stored on a ShopItem to its localized string from R.array.key_title;
     * a title not in the map looks up as null.
     */
    private final Map<String, String> titleMapping = new HashMap<>();
    private final BillingCallback billingListener;

    public ShopAdapter(Activity act, ShopItemPack items, BillingCallback billingListener) {
        this.act = act;
        this.items = items;
        this.billingListener = billingListener;
        // The array must hold at least four entries in this order; a shorter array throws
        // ArrayIndexOutOfBoundsException while the adapter is built.
        String[] titles = act.getResources().getStringArray(R.array.key_title);
        titleMapping.put("GO PREMIUM", titles[0]);
        titleMapping.put("Starter's Pack", titles[1]);
        titleMapping.put("Hints&Buckets", titles[2]);
        titleMapping.put("Video Token", titles[3]);
    }

    public class VIPHolder extends RecyclerView.ViewHolder {
        public VIPHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Binds a premium row with the mapped title and the localized price from SkuDetails; any
         * exception is printed and leaves the row partly bound.
         */
        public void bindViews(final ShopItem b) {
            try {
                SkuDetails details = ShopData.findSkuDetails(b.getSku(), ShopData.getInstance().skuDetails);
                // Without SKU details there is no price to show, so the row is left as inflated or
                // as last bound.
                if (details == null) return;

                String title = titleMapping.get(b.getTitle());
                TextView titleV = itemView.findViewById(R.id.dialog_shop_item_title);
                titleV.setText(title);

                Button buy = itemView.findViewById(R.id.dialog_shop_item_buy);
                buy.setText(details.getPrice());

                ClickBinder binder = new ClickBinder();
                binder.view = buy;
                binder.callback = () -> launchGooglePlayBilling(b.getSku());
                // ClickBinder gets the button and a callback that launches billing for this item's
                // SKU, and it is installed as the touch listener.
                buy.setOnTouchListener(binder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class StarterHolder extends RecyclerView.ViewHolder {
        public StarterHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Binds a starter-pack row: one labelled icon per asset, plus the title and the price.
         */
        public void bindViews(final ShopItem b) {
            try {
                SkuDetails details = ShopData.findSkuDetails(b.getSku(), ShopData.getInstance().skuDetails);
                if (details == null) return;

                for (int i = 0; i < b.getItemAssets().size(); i++) {
                    final AssetsItem item = b.getItemAssets().get(i);
                    // Starter view ids are one-based, so asset 0 fills shop_starer_right1, and the
                    // same index picks the icon image; an asset with no matching view resolves to
                    // id 0 and is skipped.
                    int index = i + 1;
                    int assetsIdRight = AppUtils.getResourceId(act, "id", "shop_starer_right" + index);
                    if (assetsIdRight != 0) {
                        TextView textView = itemView.findViewById(assetsIdRight);
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(getLabel(item.getType(), item.getQuantity()));
                        Drawable drawable = getAssetIcon(item, index);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            // The icon goes in the top slot above the label; setBounds is needed
                            // because setCompoundDrawables uses the bounds as given rather than
                            // the intrinsic size.
                            textView.setCompoundDrawables(null, drawable, null, null);
                        }
                    }
                }

                String title = titleMapping.get(b.getTitle());
                TextView titleV = itemView.findViewById(R.id.dialog_shop_item_title);
                titleV.setText(title);

                Button buy = itemView.findViewById(R.id.dialog_shop_item_buy);
                buy.setText(details.getPrice());

                ClickBinder binder = new ClickBinder();
                binder.view = buy;
                binder.callback = () -> launchGooglePlayBilling(b.getSku());
                buy.setOnTouchListener(binder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class OthersHolder extends RecyclerView.ViewHolder {
        public OthersHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Takes a position instead of an item because the heading and description depend on where
         * the row sits in the list, through isBucketOrHint and isVideoToken.
         */
        public void bindViews(int position) {
            final ShopItem b = items.getItems().get(position);

            TextView title = itemView.findViewById(R.id.dialog_shop_item_name);
            TextView desc = itemView.findViewById(R.id.dialog_shop_item_desc);
            // Pack rows show a heading and a description and other rows hide both; because holders
            // are reused, the GONE branch also clears a heading left from an earlier bind.
            if (isBucketOrHint(position) || isVideoToken(position)) {
                title.setVisibility(View.VISIBLE);
                title.setText(titleMapping.get(b.getTitle()));
                desc.setVisibility(View.VISIBLE);
                // Checked a second time to pick the description; when the list size is neither 5
                // nor 6, both checks return true, so every row gets shop_desc1.
                if (isBucketOrHint(position)) {
                    desc.setText(R.string.shop_desc1);
                } else {
                    desc.setText(R.string.shop_desc2);
                }
            } else {
                title.setVisibility(View.GONE);
                desc.setVisibility(View.GONE);
            }

            for (int i = 0; i < b.getItemAssets().size(); i++) {
                final AssetsItem item = b.getItemAssets().get(i);
                // View ids here are zero-based (dialog_shop_item_assets0), but the image slot
                // passed to getAssetIcon is i + 1.
                int assetsId = AppUtils.getResourceId(act, "id", "dialog_shop_item_assets" + i);
                // The price button and discount label for the same slot i are resolved by name; a
                // missing id comes back as 0 and that part is skipped.
                int costId = AppUtils.getResourceId(act, "id", "dialog_shop_item_assets_buy" + i);
                int discountId = AppUtils.getResourceId(act, "id", "dialog_shop_item_assets_discount" + i);

                // The lookup uses the row's SKU, not the asset, so each pass gets the same result;
                // when it is null, every slot is skipped and the row shows no assets or prices.
                SkuDetails details = ShopData.findSkuDetails(b.getSku(), ShopData.getInstance().skuDetails);
                if (details == null) continue;

                if (assetsId != 0) {
                    TextView textView = itemView.findViewById(assetsId);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(getLabel(item.getType(), item.getQuantity()));
                    Drawable drawable = getAssetIcon(item, i + 1);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        // Here the icon goes to the left of the label, while the starter row puts
                        // it on top.
                        textView.setCompoundDrawables(drawable, null, null, null);
                    }
                }
                if (costId != 0) {
                    Button bt = itemView.findViewById(costId);
                    bt.setText(details.getPrice());

                    // Every slot's button buys the row's single SKU, since getSku belongs to the
                    // ShopItem and not to the asset.
                    bt.setOnClickListener((v) -> launchGooglePlayBilling(b.getSku()));
                }
                // Discount text is set only when the asset has one; a slot without a discount
                // keeps its current text.
                if (discountId != 0 && item.getDiscount() != null) {
                    TextView down = itemView.findViewById(discountId);
                    down.setText(item.getDiscount());
                }
            }
        }
    }

    /**
     * Builds labels such as the bucket string plus " X3" for type 2 with quantity 3; type 3 uses
     * the video string, and any other type, including 1 and 4, uses the hint string.
     */
    private String getLabel(int type, int quantity) {
        String text = "";
        switch (type) {
            case 2:
                text = act.getString(R.string.shop_Bucket);
                break;
            case 3:
                text = act.getString(R.string.shop_Video);
                break;
            default:
                text = act.getString(R.string.shop_Hint);
                break;
        }

        return text + " X" + quantity;
    }

    // Suffix of the asset image drawn for the given slot.
    public String getResIndexByPosition(int position) {
        // Slot 1 maps to "2" and slot 2 maps to "3", so a row's second asset shows the _3 image;
        // every other slot, including 0 and 3, also gets "2".
        if (position == 1) return "2";
        else if (position == 2) return "3";
        else return "2";
    }

    /**
     * Resolves an asset's icon by type. Types 1, 2 and 3 build a drawable name from a prefix plus
     * getResIndexByPosition, such as img_bucket_3 for a bucket in slot 2. Type 4 uses the fixed
     * diamond icon, and any other type returns null, so the caller sets no icon.
     */
    private Drawable getAssetIcon(AssetsItem item, int position) {
        Drawable drawable = null;
        switch (item.getType()) {
            case 2:
                drawable = ResourcesCompat.getDrawable(act.getResources(), AppUtils.getResourceId(act, "drawable", "img_bucket_" + getResIndexByPosition(position)), null);
                break;
            case 3:
                drawable = ResourcesCompat.getDrawable(act.getResources(), AppUtils.getResourceId(act, "drawable", "img_video_token_" + getResIndexByPosition(position)), null);
                break;
            case 1:
                drawable = ResourcesCompat.getDrawable(act.getResources(), AppUtils.getResourceId(act, "drawable", "img_hints_" + getResIndexByPosition(position)), null);
                break;
            case 4:
                drawable = ResourcesCompat.getDrawable(act.getResources(), R.drawable.ic_diamond, null);
                break;
        }

        return drawable;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id; it is unique within the list but moves with the
        // row when items shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.getItems().size();
    }

    @Override
    public int getItemViewType(int position) {
        ShopItem b = items.getItems().get(position);
        // A null entry is given the generic row type.
        if (b == null) return VIEW_TYPE_ITEM_OTHERS;
        switch (b.getType()) {
            case 1:
            case 9:
                return VIEW_TYPE_ITEM_VIP;
            case 2:
                return VIEW_TYPE_ITEM_STARTER;
        }
        return VIEW_TYPE_ITEM_OTHERS;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from the item so that the cast matches the holder that
        // onCreateViewHolder built for that type.
        if (getItemViewType(position) == VIEW_TYPE_ITEM_VIP) {
            ((VIPHolder) holder).bindViews(items.getItems().get(position));
        } else if (getItemViewType(position) == VIEW_TYPE_ITEM_STARTER) {
            ((StarterHolder) holder).bindViews(items.getItems().get(position));
        } else {
            ((OthersHolder) holder).bindViews(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM_VIP) {
            // Each view type inflates its own layout, and the holders find their views by id in
            // it, so those ids must exist in the matching layout file.
            return new VIPHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shop_item_vip, parent, false));
        } else if (viewType == VIEW_TYPE_ITEM_STARTER) {
            return new StarterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shop_item_starer, parent, false));
        } else {
            return new OthersHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shop_item, parent, false));
        }
    }

    // The pack position depends on how many items the shop lists.
    public boolean isBucketOrHint(int position) {
        // With six items the bucket/hint pack sits at position 2, and with five items at position
        // 1; any other list size makes every row count as one.
        if (this.items.getItems().size() == 6) {
            return position == 2;
        } else if (this.items.getItems().size() == 5) {
            return position == 1;
        }
        return true;
    }

    public boolean isVideoToken(int position) {
        // The video-token pack uses the same scheme: position 4 of six items or position 3 of
        // five; any other size returns true for all rows.
        if (this.items.getItems().size() == 6) {
            return position == 4;
        } else if (this.items.getItems().size() == 5) {
            return position == 3;
        }
        return true;
    }

    /**
     * Resolves the SKU again at click time, so the flow uses whatever details ShopData holds at
     * that moment; with no details, no purchase flow starts.
     */
    private void launchGooglePlayBilling(String productId) {
        SkuDetails details = ShopData.findSkuDetails(productId, ShopData.getInstance().skuDetails);
        if (details == null) return;

        BillingManager manager = BillingManager.getInstance();
        try {
            // The listener is stored on the shared manager before launch, so from here on the
            // manager's callback points to this adapter's listener.
            manager.callback = billingListener;
            BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(details).build();
            // launchBillingFlow returns the result of starting the flow, not of the purchase, and
            // that code is passed straight to the callback.
            int responseCode = manager.billingClient.launchBillingFlow(act, params).getResponseCode();
            BillingCallback callback = manager.callback;
            if (callback != null) {
                callback.onBillingResult(responseCode);
            }
        } catch (Exception e) {
            // Failures here, such as a null billing client, are only printed.
            e.printStackTrace();
        }
    }
}
