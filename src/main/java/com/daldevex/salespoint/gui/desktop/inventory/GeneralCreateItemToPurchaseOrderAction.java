/*
 * Opens the basic order form for an item that is bought from a supplier rather than taken from
 * stock. The supplier and invoice number come from the constructor. When the supplier is null,
 * getCaptureForm first tries to load a default one and keeps a non-null result in the field. The
 * form is then created, wired to this action as its data listener, given the supplier and invoice
 * number, and initialised with the "BASKET" items.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.key.LINType;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewItemForOrderBasicForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.profiles.ShopProfile;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;

import java.awt.Dimension;

/**
 * The action for creating a new item that is to be purchased (ie not in the
 * inventory but in the supplier stock)
 * 
 *
 */

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = "INVENTORY_can_manage_stock", getMinimumAccount=LINType.LINTAccount.CLASSIC)
public class GeneralCreateItemToPurchaseOrderAction extends
		GeneralAddItemToPurchaseOrderAction {

	private Supplier supplier;

	private String invoiceNo;

	public GeneralCreateItemToPurchaseOrderAction(
			GenericInventoryTableModel model, Supplier supplier,
			String invoiceNo) {
		super("Order an item...", model);
		this.supplier = supplier;

		this.invoiceNo = invoiceNo;

	}

	public Dimension getDimension() {

		return new Dimension(450, 600);

	}

	public DataCapturingComponent getCaptureForm() {

		// Example: when the action is constructed with a null supplier, the first call runs
		// LoadDefaultSupplierOperation. If that returns a supplier, the field holds it and later
		// calls skip the load. If it returns null, the load is tried again on the next call.
		if (this.supplier == null)
		{
			
			this.supplier = new LoadDefaultSupplierOperation().operate();
			
			if (this.supplier == null)
			{
			}

			
		}
		
		ShopProfile profiles = (UIContext.get())
				.getProfile();
		System.out.println("Profile: " +profiles);
		
		CreateNewItemForOrderBasicForm formPanel = new CreateNewItemForOrderBasicForm(
				"", false);
		formPanel.addDataEventListener(this);

		// The supplier here may be the loaded default rather than the one given to the
		// constructor.
		formPanel.setSupplier(this.supplier, this.invoiceNo);
		formPanel.init(this.getCurrentItemsInBasket("BASKET"), this);
		return formPanel;

	}

}
