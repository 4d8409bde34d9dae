/*
 * Moves one sales record from its current customer to another customer the admin picks, once the
 * admin confirms a warning. The Sales instance is fixed at construction. performAction asks for
 * confirmation, shows a CustomerAddressQuickTable to choose the new customer, and runs
 * TransferSalesToCustomerOperation with both. ops.complete() is reached on every path, including a
 * declined warning or no customer chosen.
 */
package com.daldevex.harmony.plugin.accounts.actions;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.customer.CustomerAddressQuickTable;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.operations.customer.TransferSalesToCustomerOperation;

import ha.lang.L;

@UIRole(roleName = KeyType.ADMIN_KEY)
public final class TransferSalesAction extends HAExtendedUIPluginAction<Sales> {

	/**
	 * The invoice to retag, set once by the constructor.
	 */
	private Sales sales;

	public TransferSalesAction(ContextTableModel<Sales> model, Sales sales) {
		super(L.say("Transfer sales invoice to another customer...", ""), model);
		this.sales = sales;
		

	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		boolean ok = ops.warnBeforeContinue("<html>This Process Will Remove The Existing Customer Information Tagged With This Sales and Then Tag To Another Customer, Continue?</html>");
		if (ok) {

			CustomerAddressQuickTable qt = new CustomerAddressQuickTable();
			Customer c = (Customer) ops.takeInputBeforeContinue(qt, 700, 700);
			System.out.println("Using Customer :" + c);
			if (c != null) {
				// The success message repeats the chosen customer's name, mobile phone and address
				// so the user can check the target.
				boolean success = new TransferSalesToCustomerOperation(sales, c).operate();
				if (success) {
					ops.notifyBeforeClosing("<html>Sales Records Tagged Successfully To "
							+ c.getCustomerName() + " With Mobile Phone: "
							+ c.getMobilePhone() + " at " + c.getContactAddress() + "</html>");
				}else{
					ops.notifyBeforeClosing("Could Not Complete this operation");
				}

			}

		}
		ops.complete();

	}
}
