/*
 * Prints barcode labels for each item in the table model's current list. It uses the default label
 * settings from the settings registry, the sales currency from the UIContext and the default label
 * printer name from the hardware settings. The license from the UIContext is passed to the print
 * call, and the table is notified of a data change once printing returns.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.entities.ShopInfo;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

public final class PrintBarCodeForAllItems extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;

    public PrintBarCodeForAllItems(GenericInventoryTableModel model) {
        super("Print Labels For Items");
        setIconRes("barcode1_24.png");
        this.model = model;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ops.putMessage("a moment...");

        ShopInfo info = (ShopInfo) UIContext.get().openKey("SHOP_INFO");
        LabelSettings settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
        String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
        BarcodePrintable labelPrint = new BarcodePrintable(settings, UIContext.get().getSalesCurrency(), ptName);
        labelPrint.setQtyEqualsCopies(true);
        // The whole current list is printed, not only selected rows, with 1 as the last argument.
        labelPrint.printLabels(model.getCurrentItemList(), UIContext.get().getLicense(), 1);
        // Fired after printing so any table views bound to the model redraw their rows.
        model.fireTableDataChanged();
        ops.complete();
    }

}
