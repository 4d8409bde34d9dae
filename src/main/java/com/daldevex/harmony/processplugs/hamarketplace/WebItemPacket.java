/*
 * Groups a shop item with its variant items and its web info so they travel as one value. The
 * fields are final and set only by the constructor, which keeps the list reference it is given.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public class WebItemPacket {

    private final ShopItemView item;
    private final List<ShopItemView> variants;
    private final ShopItemWebInfo webInfo;
    
    public WebItemPacket(ShopItemView item, List<ShopItemView> variants, ShopItemWebInfo webInfo) {
        this.item = item;
        this.variants = variants;
        this.webInfo = webInfo;
    }

    public ShopItemView getItem() {
        return item;
    }

    public List<ShopItemView> getVariants() {
        return variants;
    }

    public ShopItemWebInfo getWebInfo() {
        return webInfo;
    }
    
    
}
