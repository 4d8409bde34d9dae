/*
 * Shows the customer address book as a table in an input dialog and keeps the row picked there as
 * the action's result. The table's configurer is fed by a customer list operation and has detail
 * opening turned off, so clicking a row selects it. After takeInputBeforeContinue returns, the
 * configurer's selected customer is copied into selected and read through getSelected.
 */
package com.daldevex.harmony.plugin.customer.actions;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.various.CustomerAddressBookTableRenderingConfigurer;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHarmonyRenderingConfigurableTable;
import com.daldevex.salespoint.operations.customer.ListCustomerOperation;

import ha.lang.L;

public class ChooseCustomerAction extends HAExtendedUIPluginAction<Customer> {

    /**
     * null until performAction has run. Afterwards it holds whatever the configurer reports as
     * selected.
     */
    private Customer selected;

    public ChooseCustomerAction() {
        super(L.say("Choose Customer...", new String[]{""}), "customer32.png");
    }

    public Customer getSelected() {
        return selected;
    }

    @Override
    public void performAction(NiceDialogInteractionManager<Customer> ops) {
        DefaultHarmonyRenderingConfigurableTable<Customer> addressbook
                = new DefaultHarmonyRenderingConfigurableTable<>();


        CustomerAddressBookTableRenderingConfigurer custConfigurer = new CustomerAddressBookTableRenderingConfigurer(
                (AbstractReadListOperation) new ListCustomerOperation());
        custConfigurer.setDontOpenDetails(true);
        custConfigurer.setEnclosingParent(addressbook);
        custConfigurer.setContactHeaderInfo(L.say("Select The Customer", new String[]{""}));
        addressbook.configureTable(custConfigurer);

        ((NiceDialogInteractionManager) ops).takeInputBeforeContinue(addressbook, 700, 700);
        // Read only after the dialog call returns, so it reflects the choice made there.
        this.selected = custConfigurer.getSelectedCustomer();
    }
}
