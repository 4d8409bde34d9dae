/*
 * Rewrites shop item barcodes and the long digit runs in their descriptions, either for all items,
 * for a chosen list of search results, or for one item by id. Each write operation reads ShopItem
 * entities through the entity manager. When a manufacturer barcode is set, it becomes the barcode,
 * and the description's digit runs are replaced by it. The two UI actions run the all-items and
 * selected-items operations and show a success message only when operate returns true.
 */
package com.daldevex.salespoint.gui.desktop.actions;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import javax.persistence.EntityManager;

import net.sourceforge.barbecue.BarcodeFactory;

public class RebuildBarcodeOperation extends  HAExtendedUIPluginAction {

    public RebuildBarcodeOperation() {
        super("Rebuild Barcodes...");
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");

        // complete is called whether or not the rebuild succeeded.
        boolean suc = new RehashBarcodeOperation().operate();

        if (suc) {
            ops.notifyBeforeClosing("Successfully Rebuilt");
        }

        ops.complete();
    }

    public static class RebuildSelectedBarcodeOperation extends  HAExtendedUIPluginAction {

        /**
         * Views whose item ids are reloaded by RehashBarcodeForResultsOperation; the list is
         * stored as given.
         */
        private List<ShopItemView> views;

        public RebuildSelectedBarcodeOperation(List<ShopItemView> views) {
            super("Rebuild Results...");
            this.views = views;
        }

        @Override
        public void performAction(NiceDialogInteractionManager ops) {
            ops.putMessage("a moment...");

            boolean suc = new RehashBarcodeForResultsOperation(views).operate();

            if (suc) {
                ops.notifyBeforeClosing("Successfully Rebuilt");
            }

            ops.complete();
        }
    }

    public static class RehashBarcodeOperation extends AbstractWriteDataOperation {

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            // Only ids are selected; each item is then fetched by em.find and edited on that
            // managed instance.
            List<Long> items = em.createQuery("SELECT i.id FROM ShopItem i").getResultList();
            for (Long shopItem : items) {
                ShopItem mi = em.find(ShopItem.class, shopItem);
                String manubarCode = mi.getManuBarCode();
                if (manubarCode == null) {
                    manubarCode = "";
                }
                if (!manubarCode.trim().equalsIgnoreCase("")) {
                    mi.setBarCode(manubarCode);
                    // The pattern removes every run of five or more digits and then appends the
                    // new code. For example, "SHIRT 1234 Barcode 0198765" with manufacturer code
                    // "5012345678900" becomes "SHIRT 1234 Barcode 5012345678900"; shorter runs
                    // such as "1234" stay.
                    mi.setItemDescription(mi.getItemDescription().replaceAll("[0-9]{5,}+", "") + manubarCode);
                } else {
                    // Without a manufacturer code the barcode itself is kept, and the description
                    // gets "01" plus it, matching the prefix generateBarCodeOps adds.
                    mi.setItemDescription(mi.getItemDescription().replaceAll("[0-9]{5,}+", "") + "01" + mi.getBarCode());
                }
            }
        }
    }

    public static class RehashBarcodeForResultsOperation extends AbstractWriteDataOperation {

        private List<ShopItemView> views;

        public RehashBarcodeForResultsOperation(List<ShopItemView> views) {
            this.views = views;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            for (ShopItemView shopItem : views) {
                // Each view's item id must resolve to an existing ShopItem, since the result of
                // find is used directly.
                ShopItem mi = em.find(ShopItem.class, shopItem.getItemId());
                String manubarCode = mi.getManuBarCode();
                if (manubarCode == null) {
                    manubarCode = "";
                }
                if (!manubarCode.trim().equalsIgnoreCase("")) {
                    mi.setBarCode(manubarCode);
                    mi.setItemDescription(mi.getItemDescription().replaceAll("[0-9]{5,}+", "") + manubarCode);
                } else {
                    mi.setItemDescription(mi.getItemDescription().replaceAll("[0-9]{5,}+", "") + "01" + mi.getBarCode());
                }
            }
        }
    }

    public static class RehashBarcodeForItemOperation extends AbstractWriteDataOperation {

        private Long itemId;

        public RehashBarcodeForItemOperation(Long id) {
            itemId = id;
        }

        @Override
        public void performBusiness(EntityManager em) throws Exception {
            ShopItem mi = em.find(ShopItem.class, itemId);

            String manubarCode = mi.getManuBarCode();
            if (manubarCode == null) {
                manubarCode = "";
            }
            // The code is trimmed here, so a code made only of spaces counts as absent and does
            // not become the barcode.
            if (!manubarCode.trim().equalsIgnoreCase("")) {
                mi.setBarCode(manubarCode);
                mi.setItemDescription(mi.getItemDescription().replaceAll("[0-9]{5,}+", "") + manubarCode);
            } else {
                // Only the upper-case letters H, T, C, L and S are removed, so tag code
                // "H01T02C03L04S05" becomes the barcode "0102030405"; any other letter stays.
                String tagcode = mi.getItemTagCode();
                tagcode = tagcode.replaceAll("H", "");
                tagcode = tagcode.replaceAll("T", "");
                tagcode = tagcode.replaceAll("C", "");
                tagcode = tagcode.replaceAll("L", "");
                tagcode = tagcode.replaceAll("S", "");
                mi.setBarCode(tagcode);
                String barcodeValue = "";
                try {
                    // The stored barcode is the stripped tag code. The description gets "01" plus
                    // the library data without its first character, or "01" plus the stripped tag
                    // code if the library throws.
                    barcodeValue = BarcodeFactory.createGlobalTradeItemNumber(tagcode).getData().substring(1);
                } catch (Exception e) {
                    barcodeValue = tagcode;
                }
                mi.setItemDescription(mi.getItemDescription().replaceAll("[0-9]{5,}+", "") + "01" + barcodeValue);
            }
        }
    }
}
