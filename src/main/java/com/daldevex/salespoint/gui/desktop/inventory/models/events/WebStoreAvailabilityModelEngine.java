/*
 * Supplies an icon name for column 2 that depends on the loaded item object's online-sync flag:
 * "web_merge16.png" when it is true and "web_delete16.png" otherwise. Every other column gets an
 * empty string.
 */
package com.daldevex.salespoint.gui.desktop.inventory.models.events;

import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class WebStoreAvailabilityModelEngine extends BasicInventoryModelEngine{
    
    
    @Override
    public String getColumnImageUrl(ShopItemView item, int row, int column, boolean lastRow){
        switch(column) {
            case 1: return "";
               
            case 2: if (item.loadItemObject().getSynchedOnline()) {
                        return "web_merge16.png";
                    }
                    else{
                       return "web_delete16.png";
                    }
              
             default: return "";
        }
    }
    
}
