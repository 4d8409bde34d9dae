/*
 * Prints barcode-only asset tag labels for every item currently listed in the inventory table
 * model, not just the basket items. The labels go to the printer named as the default label
 * printer in the hardware settings.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.AssetTagBarcodePrintable;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

public final class AssetTagPrintBarCodeForAllItems extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;

    public AssetTagPrintBarCodeForAllItems(GenericInventoryTableModel model) {
        super("Print All As AssetTags");
        setIconRes("barcode1_24.png");
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");

        ShopInfo info = (ShopInfo) UIContext.get().openKey("SHOP_INFO");

        HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
        String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();

        AssetTagBarcodePrintable labelPrint = new AssetTagBarcodePrintable();
        labelPrint.setPrinterName(ptName);
        List<ShopItemView> assetitem = model.getCurrentItemList();
        // Both scales are set to 1 and barcode-only mode is switched on before printSimpleCodes,
        // so they are in place for the whole print run.
        labelPrint.setScaleX(1d);
        labelPrint.setScaleY(1d);
        labelPrint.setBarcodeOnly(true);
        labelPrint.printSimpleCodes(assetitem, 1);

        // The table is told that all data changed after printing, and the dialog is completed
        // last.
        model.fireTableDataChanged();

        ops.complete();
    }
}
