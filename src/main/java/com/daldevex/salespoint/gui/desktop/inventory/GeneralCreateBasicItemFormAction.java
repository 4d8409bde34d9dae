/*
 * Provides the basic new-item capture form for the inventory. The three constructors differ only
 * in what they pass to GeneralAddStockFormAction, and each one also sets the action to run in the
 * AWT thread. getCaptureForm builds a new CreateNewProductSkuBasicForm on each call, registers
 * this action as its data listener and initialises it with the inherited basket looked up under
 * the key "BASKET".
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewProductSkuBasicForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;

import java.awt.Dimension;

/**
 * This is an action class used to create a menu item item in the inventory
 * 
 *
 */

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = "INVENTORY_can_create_stock" )
public class GeneralCreateBasicItemFormAction extends GeneralAddStockFormAction{
	
	public GeneralCreateBasicItemFormAction() {

		super("Create new item (basic)...", "add16.png");
		setRunInAwtThread(true);
			}

	public GeneralCreateBasicItemFormAction(String name, String iconRes) {

		super(name, iconRes);
		setRunInAwtThread(true);
	}
	
	public GeneralCreateBasicItemFormAction(InventoryTablePanel ipanel, GenericInventoryTableModel model) {

		super(ipanel, model);
		setRunInAwtThread(true);
	}
	

	public Dimension getDimension() {

		
		return	new Dimension(490, 690);

		
	}

	
	// A new Dimension and a new form are made on every call, so nothing is shared between two
	// dialogs opened from this action.
	public DataCapturingComponent getCaptureForm() {

		CreateNewProductSkuBasicForm formPanel = new CreateNewProductSkuBasicForm("", false);
		formPanel.addDataEventListener(this);
		
		formPanel.init(this.getCurrentItemsInBasket("BASKET"),this);
		return formPanel;


		
	}

}
