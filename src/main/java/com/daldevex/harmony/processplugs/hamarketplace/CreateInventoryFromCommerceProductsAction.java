/*
 * Menu action that asks the user to confirm, then asks how many stock items exist online and
 * passes that count to a CreateInventoryFromWooCommerce process. The count decides how many pages
 * of products the process requests from the store.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleNumberInputField;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

public class CreateInventoryFromCommerceProductsAction extends HAExtendedUIPluginAction {

    private GenericInventoryTableModel model;

    public CreateInventoryFromCommerceProductsAction(GenericInventoryTableModel model) {
        super("Import stock items from woocommerce site by SKU...(beta)", "web24.png");
        this.model = model;
        // Runs on the AWT event thread because performAction opens a confirmation dialog and an
        // input dialog before the process starts.
        setRunInAwtThread(true);

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        boolean ask = ops.askBeforeContinue("This feature is not yet functional but only to help assess the records to be received from your online woocommerce store."
                + "This process will require a steady connection and could take a while. While it can also run in the background, it is important to pay attention to the import details and errors?", "Yes Continue", "No, Cancel");
        if (ask) {
            // The number field returns a Double, and only its integer part becomes the item count:
            // 250.7 becomes 250.
            Double totalStock = (Double) ops.takeInputBeforeContinue(new SimpleNumberInputField("How many stock items do you have online to import in total"));
            System.out.println("Total items: " + totalStock);
            CreateInventoryFromWooCommerce ddd = new CreateInventoryFromWooCommerce(totalStock.intValue(), model);
            // Hands the import to the dialog manager to run as a process and closes the dialog.
            ops.runProcessAndClose(ddd, false);
        }
    }

}
