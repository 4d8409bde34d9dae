/*
 * Opens a dialog that captures a new stock item and acts as that form's data-entry listener,
 * re-filtering the inventory table in response. performAction sizes the dialog from getDimension
 * and fills it with getCaptureForm, and subclasses can override both. Recorded item text can
 * trigger a search for similar items, and a saved item switches the table to the items the
 * executing staff member added in the current date window. Both callbacks drive the shared model
 * in one order: full-list operation, paging reset, condition, parameters, then redraw and
 * navigation recount.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.inventory.forms.CreateNewStoreItemForm;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;

import ha.lang.L;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.persistence.Query;

@UIRole(roleKeys = "INVENTORY_can_manage_stock",
 roleName = {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}
)
public class CreateNewInventoryItemAction extends HAExtendedUIPluginAction implements InventoryDataEntryActionListener {

	// Panel whose heading and navigation bar are updated after each search or save; the model
	// below supplies its rows.
	private final InventoryTablePanel ipanel;
	private final GenericInventoryTableModel model;
	
	public CreateNewInventoryItemAction(
			InventoryTablePanel ipanel, GenericInventoryTableModel model) {
		super(L.say("Create New Stock Items", new String[]{""}), "add_stock24.png");
		this.ipanel = ipanel;
		this.model = model;
	}
	
	public CreateNewInventoryItemAction(String title,InventoryTablePanel ipanel, GenericInventoryTableModel model) {
		super(L.say(title, new String[]{""}), "add_stock24.png");
		this.ipanel = ipanel;
		this.model = model;
	}
	
	@Override
	public int getKeyStrokesCode(){
		return KeyEvent.VK_F2;
	}
	public Dimension getDimension(){
		// Default dialog size, 550 wide by 640 high, read by performAction; override to resize.
		return new Dimension(550,640);
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		Dimension dd = getDimension();
		ops.takeInputBeforeContinue(getCaptureForm(), (int)dd.getWidth(), (int)dd.getHeight(), false);
	}
	
	public InventoryTablePanel getIpanel() {
		return ipanel;
	}

	public GenericInventoryTableModel getModel() {
		return model;
	}

	public DataCapturingComponent getCaptureForm() {
		CreateNewStoreItemForm formPanel =  new CreateNewStoreItemForm("", false);
		formPanel.init(this);
		return formPanel;
	}
	

	@Override
	public void onItemTypeRecorded(final String data) {
		// The lookup is off unless the setting is present and true, so by default recording item
		// text leaves the table unchanged.
		boolean autoLookupRelatedItems = HASettingsRegistry.get().getBoolSettingsUnitByKey("auto.lookupup.relatedinventory", false);	
		if (autoLookupRelatedItems){
			ipanel.setPanelHeading(L.say("Items Similar To #1", new String[]{data}));
			model.setOperationDontUpdate(model.getCompleteListOperation());
			model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", 50));
			// One search term is matched as a substring in description, barcode and manufacturer
			// barcode; s1 and s3 both target cacheDesc.
			model.setNewCondition("s.cacheDesc LIKE :s1 OR s.barCode LIKE :s2 OR s.cacheDesc LIKE :s3 OR s.manuBarCode LIKE :s4");
			model.addParameters(new AbstractReadDataOperation.Parameter() {
				
				@Override
				public void updateQuery(Query q) {
					// For data "rice" every parameter becomes "%rice%"; any % or _ inside data
					// keeps its LIKE wildcard meaning.
					q.setParameter("s1", "%"+data+"%");
					q.setParameter("s2", "%"+data+"%");
					q.setParameter("s3", "%"+data+"%");
					q.setParameter("s4", "%"+data+"%");
				}
			});
			// Redraw and recount only after the condition and parameters are in place, so the
			// table and the page count reflect the new filter.
			model.fireTableDataChanged();
			ipanel.reCountNavBar((CountingDataOperation) model.getCompleteListOperation().getResultCounter());
		}
	}

	@Override
	public void onNewItemAdded(Long itemCode, IStockDataProvider stockData) {
		Global.log(this, "Item Added: "+itemCode);
		// A DateDimension built with no arguments supplies the start and end dates that bound the
		// creationDate filter; it is captured here and read when the query binds.
		final DateDimension dd = new DateDimension();
		ipanel.setPanelHeading(L.say("Items Added To Stock Today By Staff #1", new Object[]{getActionExecutedBy()}));
		model.setOperationDontUpdate(model.getCompleteListOperation());
		model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size", 50));
		model.setNewCondition("s.creationDate >= :date1 AND s.creationDate <= :date2 AND s.createdBy.id=:sid");
		model.addParameters(new AbstractReadDataOperation.Parameter() {
			
			@Override
			public void updateQuery(Query q) {
				q.setParameter("date1", dd.getStartDate());
				q.setParameter("date2", dd.getEndDate());
				// getActionExecutedBy is called again at bind time, so the filter uses whoever the
				// action reports when the query runs.
				q.setParameter("sid", getActionExecutedBy().getId());
			}
		});
		model.fireTableDataChanged();
		ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());

	}

	@Override
	public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {
	}

}
