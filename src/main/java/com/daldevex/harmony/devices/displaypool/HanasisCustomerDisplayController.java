/*
 * Builds a one-line customer display message from a shop item and broadcasts it to UI listeners in
 * the COM device display mode. The item text is cut to 25 characters, then joined with " - N" and
 * the formatted unit price. The String constructor only stores its message and broadcasts nothing.
 */
package com.daldevex.harmony.devices.displaypool;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.salespoint.gui.desktop.util.HarmonyBasicUtils;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

public class HanasisCustomerDisplayController {
    private String message;
    
    public HanasisCustomerDisplayController(ShopItemView selected) {
            String itemDisplay = HarmonyBasicUtils.helpRenderView(selected);
            // A 30-character rendering keeps only characters 0 to 24, so the price suffix always
            // follows at most 25 characters of item text.
            if (itemDisplay.length() > 25)
                itemDisplay = itemDisplay.substring(0, 25);
            message = itemDisplay +" - N"+ CommonMathsUtil.formatToOrdinaryViewable(selected.getUnitPrice());
        UIContext.get().propagateToUIListeners("com-device-plug", message,UIPropagationMode.COM_DEVICES_DISPLAY);
    }

   
    public HanasisCustomerDisplayController(String message) {
        this.message = message;
        
      }
   

}
