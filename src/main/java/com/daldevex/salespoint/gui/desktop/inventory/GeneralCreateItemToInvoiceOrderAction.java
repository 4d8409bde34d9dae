/*
 * Opens the supplier-based item form for adding a new item to a given supplier's invoice. The
 * constructor passes a label and the inventory model to GeneralAddItemToPurchaseOrderAction and
 * keeps the supplier and invoice number itself. On each getCaptureForm call the profile is read
 * and printed, and a new form is created and wired to this action as its data listener. The form
 * is then given the supplier and invoice number, and only after that initialised with the "BASKET"
 * items.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateInventoryProductSkuBySupplierForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;

import java.awt.Dimension;

/**
 * This is an action class used to create a menu item item in the inventory via
 * supply form if necessary
 * 
 *
 */

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = "INVENTORY_can_manage_stock", getMinimumAccount=LINType.LINTAccount.CLASSIC)
public class GeneralCreateItemToInvoiceOrderAction extends
		GeneralAddItemToPurchaseOrderAction {


	// Stored as passed. A null value is not checked here and goes straight to the form's
	// setSupplier.
	private Supplier supplier;

	private String invoiceNo;

	public GeneralCreateItemToInvoiceOrderAction(
			GenericInventoryTableModel model, Supplier supplier,
			String invoiceNo) {
		super("Create a new invoice item...", model);
		this.supplier = supplier;

		this.invoiceNo = invoiceNo;

	}

	public Dimension getDimension() {

		return new Dimension(530, 720);

	}

	public DataCapturingComponent getCaptureForm() {

		ShopProfile profiles = (UIContext.get()).getProfile();
		System.out.println("Profile: " +profiles);
		CreateInventoryProductSkuBySupplierForm formPanel = new CreateInventoryProductSkuBySupplierForm("", false);
		formPanel.addDataEventListener(this);
		// Done before init, so the supplier and invoice number are already set when the form
		// receives the basket.
		formPanel.setSupplier(this.supplier, this.invoiceNo);
		formPanel.init(this.getCurrentItemsInBasket("BASKET"),this);
		return formPanel;


	
	}

}
