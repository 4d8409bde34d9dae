/*
 * Lets an admin or inventory user assign the selected inventory item to a virtual store by setting
 * its store code, without writing a transfer record. performAction takes the item from the table
 * context manager, loads the shop connections into a choice list and, once the user picks one,
 * runs an UpdateShopItemOperation whose only change is the store code. The action refuses items
 * that already carry an UPDATE_VIRTUAL_STORE audit type. After a successful update, the table
 * model redraws that item's row.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.sending;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.UpdateShopItemOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.WordUtils;

@UIRole(roleName={KeyType.ADMIN_KEY,KeyType.INVENTORY_KEY},roleKeys={"INVENTORY_can_delegate_items"})
public class MarkItemForStoreDirectAction extends HAExtendedUIPluginAction {

	// Supplies the item to mark; getPresentObject is read once, at the start of performAction.
	private final DefaultHATableContextManager<ShopItemView> control;
	// Used only after a successful update, to redraw the changed item's row.
	private final GenericInventoryTableModel imodel;
    
	public MarkItemForStoreDirectAction(DefaultHATableContextManager<ShopItemView> control,GenericInventoryTableModel modelProvider) {
		super(L.say("Mark For Virtual Store (Without Trace)...",new String[]{""}),
			  "info32.png");
        
    	this.control = control;
    	this.imodel = modelProvider;

	}


	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		
		UIContext.get().generateDelegateRef();
		ShopItemView allItem = control.getPresentObject();
		
		List<ShopConnection> connList = new ArrayList<>();
		ListShopConnectionOperation listCons = new ListShopConnectionOperation();
		// The raw Collection cast skips generic checks, so the renderer and the later cast of the
		// chosen entry expect the operation to return ShopConnection objects.
		connList.addAll((Collection) listCons.operate());
		
		SimpleJListChoiceInputPanel<ShopConnection> storeChoice = new SimpleJListChoiceInputPanel<ShopConnection>();
		storeChoice.setModels(connList);
		storeChoice.setQuestion("Select virtual store account to copy the selected products to");
		storeChoice.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>(){

			@Override
			public String renderItem(ShopConnection o) {
				// Each entry shows the shop name in bold, the virtual store id and the address
				// wrapped at 50 characters with HTML breaks; wrapLongWords is true, so a single
				// 120-character token is split into pieces of 50, 50 and 20.
				return "<b>"+o.getShopName()+"</b><br/>Store ID:"+o.getVirtualStoreId()+" | "+WordUtils.wrap(o.getShopAddress(), 50,"<br/>", true)+"";
			}});
		storeChoice.setButtonText("Copy To Selected Store...");
		// A null answer skips everything below and shows no message.
		ShopConnection store = (ShopConnection)ops.takeInputBeforeContinue(storeChoice, 400, 500);

		if (store != null){
			
			if (allItem!=null){
				List<AuditTypes> audlist = allItem.getAvailableAuditTypes();
				System.out.println("Found AuditTypes: "+audlist);
				AuditTypes aType  = AuditTypes.UPDATE_VIRTUAL_STORE;
				System.out.println("Contains Flag: "+audlist.contains(aType));
				// An item that already has an UPDATE_VIRTUAL_STORE audit type has been moved with
				// a record before, so it may not be moved this way again.
				if (!audlist.contains(aType)){
					
					UserKeys updater = UIContext.get().loadCurrentUser();;

					// This override changes only the store code and leaves the price argument
					// untouched.
					UpdateShopItemOperation updateOp = new UpdateShopItemOperation(allItem, updater) {
						
						@Override
						public void updateManagedShopItem(ShopItem item, UnitPrice price) {
							item.setStoreCode(store.getVirtualStoreId());
						}
					};
					
					boolean success = updateOp.operate();
					
					// Only a successful update refreshes the row, so after a failure the table
					// keeps showing the old values.
					if (success){
						ops.notifyBeforeClosing(L.say("Item has marked for the virtual store without traces",new String[]{""}));
						imodel.refreshRowView(allItem);
					}else{
						ops.notifyBeforeClosing(L.say("ERROR: Item could not be marked for store",new String[]{""}));
					}
					
				}else{
					ops.notifyBeforeClosing(L.say("This item can no longer be moved without trace. It has already generated trace records from previous transfers",new String[]{""}));
				}
			}

			
		}

	

	}

	
}
