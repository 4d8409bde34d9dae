/*
 * Copies each shop item's manufacturer barcode, when one is set, into its barcode and its
 * description, as one write data operation run from a UI action. Items without a manufacturer code
 * are left unchanged.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItem;

import java.util.List;

import javax.persistence.EntityManager;

public class RebuildItemsToUseManufacturerBarcodeOperation extends  HAExtendedUIPluginAction {
    
    public RebuildItemsToUseManufacturerBarcodeOperation() {
         super("Rebuild Items With Manufacturer's Barcode");
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing action instance.
     */
    public class RebuildAction extends AbstractWriteDataOperation {

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // Only ids are selected; each item is fetched with em.find and changed on that managed
            // instance.
            List<Long> items = em.createQuery("SELECT i.id FROM ShopItem i").getResultList();
            for (Long itemId : items) {
                ShopItem mi = em.find(ShopItem.class, itemId);
                String manubarCode = mi.getManuBarCode();
                if (manubarCode == null) {
                    manubarCode = "";
                }
                // A null, empty or spaces-only code skips the item. Otherwise every run of five or
                // more digits in the description is removed and the code is appended.
                if (!manubarCode.trim().equalsIgnoreCase("")) {
                    mi.setBarCode(manubarCode);
                    mi.setItemDescription(mi.getItemDescription().replaceAll("[0-9]{5,}+", "") + manubarCode);
                }
            }
        }
    }
    
    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");

        // A success message appears only when operate returns true.
        boolean ok = new RebuildAction().operate();
        if (ok){
            ops.notifyBeforeClosing("Rebuild is complete successfully");
        }
        
    }
}
