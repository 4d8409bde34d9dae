/*
 * Action that opens the customer picture publish panel for the given customer as an input step of
 * the dialog, passing the values 550 and 600.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.Customer;

public class AddPictureFileToCustomerProfileAction extends HAExtendedUIPluginAction {

    /**
     * The customer whose profile gets the files; fixed at construction.
     */
    private final Customer customer;

    public AddPictureFileToCustomerProfileAction(Customer customer) {
        super("Add Files/Pictures to Customer...", "file32.png");
        this.customer = customer;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        AddCustomerPicturePublishPanel action = new AddCustomerPicturePublishPanel(customer);
        ops.takeInputBeforeContinue(action, 550, 600);
    }
}
