package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.salespoint.entities.StoreSupply;

/**
 * The purchase invoice form as the purchase actions open it: shown in a dialog or in the main
 * panel, pre-filled from the basket or from an existing invoice, and reloading the invoice list
 * after a save.
 */
public class PostNewPurchaseInvoiceForm extends CreateStorePurchaseInvoiceForm implements DataViewingComponent {

    public PostNewPurchaseInvoiceForm() {
        super();
    }

    /**
     * The purchase order action opens the form with "ORDER"; the form has a single layout, and
     * what it saves is a purchase invoice in either case.
     */
    public PostNewPurchaseInvoiceForm(String documentType) {
        super();
    }

    /**
     * Loads an existing invoice for editing, so the next save writes into it.
     */
    public void setStoreSupply(StoreSupply supply) {
        editStoreSupply(supply);
    }

    /**
     * Re-uses an existing invoice: its items are added as new rows and its supplier is taken,
     * while the save still creates a new invoice.
     */
    public void setFromExistingOrder(StoreSupply supply) {
        setFromExistingInvoice(supply);
    }
}
