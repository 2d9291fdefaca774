/*
 * Holds shop state in a singleton made on the first getInstance call: the item pack loaded from
 * the assets config when it is built, and SKU details that the shop dialog stores later.
 */
package shop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;
import com.lanlevel.coloringbook.item.ShopItemPack;
import com.lanlevel.coloringbook.sign.AssetsConfig;

import java.util.List;

public final class ShopData {
    
    @Nullable
    public ShopItemPack shopItems;
    
    @Nullable
    public List<SkuDetails> skuDetails;

    public ShopData() {
        this.shopItems = AssetsConfig.getShopItems();
    }

    public static ShopData instance;

    @NonNull
    public static ShopData getInstance() {
        if (instance == null) {
            instance = new ShopData();
        }
        return instance;
    }

    /**
     * Returns the first detail whose sku equals the given one, or null for a null or empty list or
     * no match.
     */
    public static SkuDetails findSkuDetails(String sku, List<SkuDetails> details) {
        if (details != null && details.size() != 0) {
            for (SkuDetails detail : details) {
                if (sku.equals(detail.getSku())) {
                    return detail;
                }
            }
        }

        return null;
    }


}
