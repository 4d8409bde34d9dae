/*
 * Splits stock of the inventory item selected in the table into smaller parts by reusing the save
 * flow of SaveItemsIntoStoreAction. It asks for raw-material permission, collects split details
 * from SplitStockInputPanel, and asks the user to confirm. It then builds a
 * CartonToSmallerCartonInventoryProvider, installs it with setProvider, and runs the parent's
 * performAction. When the form links an existing child item, the provider is subclassed so that
 * the child's barcode is used instead of creating a new one.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.HumanType;
import com.daldevex.salespoint.entities.ItemColor;
import com.daldevex.salespoint.entities.ItemLabel;
import com.daldevex.salespoint.entities.ItemSize;
import com.daldevex.salespoint.entities.ItemType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.INVENTORY_KEY, KeyType.MANAGER_KEY}, roleKeys = {"INVENTORY_can_manage_stock"},getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class SplitStockAction extends SaveItemsIntoStoreAction {

    private ContextTableModel<ShopItemView> inventoryNavigatorModel;
    private DefaultHATableContextManager<ShopItemView> control;

    public SplitStockAction(ContextTableModel<ShopItemView> ctm,DefaultHATableContextManager<ShopItemView> control ) {
        super(L.say("Split Raw Materials...",""), true);
        this.setRunInAwtThread(true);
        this.inventoryNavigatorModel = ctm ;
        this.control = control;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ShopItemView item = control.getPresentObject();
        // The permission prompt appears for every item, but a refusal blocks only raw items;
        // non-raw items continue either way.
        boolean ua = ops.authenticateBeforeContinue("Special permission needed to update raw materials",
                new String[]{"INVENTORY_can_manage_raw_material"});
        if (item.isRaw() && !ua ){
           ops.notifyBeforeClosing(L.say("Cannot update. Special permissions needed",""));
           return;
        }
        SplitStockInputPanel splitform = new SplitStockInputPanel();
        splitform.configure(item);
        // A null result ends the action. Otherwise the returned number itself is not used, and the
        // split values are read back from the form.
        Double value = (Double) ops.takeInputBeforeContinue(splitform,692,500);
        if (value != null){
            Long price = splitform.getUnitPricePerSplit();
            Double qtyToSplit = splitform.getQtyToSplit();
            Double parts = splitform.getPartsPerSplit();
            String newTitle = splitform.getSplitDescription();
            ShopItemView existview = splitform.getConnectedChild();
            // Parts per piece is set on the loaded item object before the confirmation question,
            // so it is applied even when the user then picks Cancel.
            item.loadItemObject().setPartPerOne(parts);
            boolean sure = ops.askBeforeContinue(L.say(
                    "Are you sure you want to split #1 of #2 into #3 parts per piece",
                            qtyToSplit,item.getItemDescription(),parts),"Yes, Split", "Cancel");
            if (sure){
                // Without a linked child, the provider keeps its own barcode logic and the split
                // goes to a newly described item titled newTitle.
                if (existview == null){
                    System.out.println("price: " + price);
                    CartonToSmallerCartonInventoryProvider splitProvider = new CartonToSmallerCartonInventoryProvider(
                        inventoryNavigatorModel,
                        item,
                        price,
                        newTitle,
                        parts,
                        qtyToSplit);
                    splitProvider.setMeasure(splitform.getSplitMeasure());
                    setProvider(splitProvider);
                }else {
                    System.out.println("price: " + price);
                    CartonToSmallerCartonInventoryProvider splitProvider = new CartonToSmallerCartonInventoryProvider(
                        inventoryNavigatorModel,
                        item,
                        price,
                        newTitle,
                        parts,
                        qtyToSplit){
                        // With a linked child, only the barcode is overridden, so the split stock
                        // carries that child's barcode.
                        @Override
                        public String createItemBarcodeLabel(HumanType human, ItemType type, ItemLabel label, ItemColor color, ItemSize size){
                            return existview.getBarcode();
                        }
                    };
                    splitProvider.setMeasure(splitform.getSplitMeasure());
                    setProvider(splitProvider);
                }
                // The parent's save runs only after confirmation, using the provider set just
                // above.
                super.performAction(ops);
            }
         }
    }


}
