/*
 * Keeps the supplier it was built with and, when performed, creates a create/update supplier form
 * and loads that supplier into it.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Supplier;

public class ManageSupplierRecordAction extends HAExtendedUIPluginAction {

    /**
     * Stored as given; no null check is made.
     */
    private Supplier supplier;

    public ManageSupplierRecordAction(Supplier supplier, String name, String iconRes) {
        super(name, iconRes);
        this.supplier = supplier;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        final CreateUpdateSupplierFormPanel updateForm = new CreateUpdateSupplierFormPanel();
        updateForm.setSupplier(supplier);
    }

}
