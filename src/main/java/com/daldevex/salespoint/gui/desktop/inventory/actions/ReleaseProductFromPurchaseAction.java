/*
 * For the product currently selected in the table context, lists its queued stock batches, lets
 * the user pick one in a list dialog, and releases that batch into inventory on behalf of the user
 * who ran the action. The UIRole annotation ties the action to admin or inventory keys and to the
 * purchase-approval role key. Each list entry shows the description, queued quantity and entry
 * time, and also the supplier's business name when one is found. The supplier is looked up first
 * from the batch and then from the batch's store supply order. After a successful release, the
 * product's row and object are refreshed in the table model.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.suppliers.LoadStoreSupplyOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadSupplierForPurchaseOrderOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.ListPendingStockOperation;
import com.daldevex.salespoint.operations.store.ReleaseBufferStockOperation;

import ha.lang.L;

import java.awt.Dimension;
import java.util.List;

/**
 * Releases a queued purchase batch of the selected product into inventory.
 */
@UIRole(roleName={KeyType.ADMIN_KEY,KeyType.INVENTORY_KEY},roleKeys="INVENTORY_can_approve_purchases")
public class ReleaseProductFromPurchaseAction extends HAExtendedUIPluginAction{

	// Its present object is the product the action works on.
	private final DefaultHATableContextManager<ShopItemView> control;
	private GenericInventoryTableModel ipanel;
	
	public ReleaseProductFromPurchaseAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel ipanel){
		super(L.say("Release next item batch from queue", ""),"add_stock24.png");
		this.control=control;
		this.ipanel=ipanel;
	}
	public void performAction(NiceDialogInteractionManager ops){
		// The product is read when the action runs, so the row selected at that moment is used.
		ShopItemView view=control.getPresentObject();
		List<NewStockPack> pending=new ListPendingStockOperation(view).operate();
		// With no queued batch, no list is shown and the dialog closes with a note.
		if(pending.isEmpty()){
			ops.notifyBeforeClosing("No queued purchase exists for this product");
			return;
		}
		SimpleJListChoiceInputPanel<NewStockPack> batchChoicePanel= new SimpleJListChoiceInputPanel<NewStockPack>();
		batchChoicePanel.setModels(pending);
		batchChoicePanel.setQuestion(L.say("Choose a queued entry batch to release to inventory...", ""));
		batchChoicePanel.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<NewStockPack>() {

			@Override
			public String renderItem(NewStockPack value) {
				AuditTypes entryType = value.getEntryType();
				if(entryType==AuditTypes.NEW_STOCK_PENDING){
					
				}
				if(entryType==AuditTypes.DELEGATES_PENDING){
					
				}
				
				// Both lookups run for every rendered entry, before either result is checked.
				StoreSupply supOrder= new LoadStoreSupplyOperation.LoadStoreSupplyOperationByItemBatch(value).operate();
				Supplier supplier=new LoadStoreSupplyOperation.LoadStoreSupplierOperationByItemBatch(value).operate();
				// A supplier found directly from the batch is used first. Otherwise the supplier
				// of the store supply order is tried, and if neither is found the supplier part is
				// left off.
				if(supplier!=null){
					// For example: "<b>Shirt</b><br/>Qty in Queue: 12, Date/Time: …, Supplied By:
					// …".
					return "<b>"+value.getItemDescription()+ "</b><br/>Qty in Queue: "+value.getQuantity()+ ", Date/Time: "+CommonDateUtils.formatDateNTime(value.getNewStockTime()) + ", Supplied By: "+supplier.getBusinessName() ;
				}
				if(supOrder!=null){
					supplier=new LoadSupplierForPurchaseOrderOperation(supOrder).operate();
					if(supplier!=null)
						return "<b>"+value.getItemDescription()+ "</b><br/>Qty in Queue: "+value.getQuantity()+ ", Date/Time: "+CommonDateUtils.formatDateNTime(value.getNewStockTime()) + ", Supplied By: "+supplier.getBusinessName() ;
				}
				return "<b>"+value.getItemDescription()+ "</b><br/>Qty in Queue: "+value.getQuantity()+ ", Date/Time: "+CommonDateUtils.formatDateNTime(value.getNewStockTime()) ;
			}
		});
		batchChoicePanel.setDefDimension(new Dimension(200,70));
		// A null result means the dialog closed without a choice, and nothing is released.
		NewStockPack buffer=(NewStockPack) ops.takeInputBeforeContinue(batchChoicePanel,400,500,true);
		if(buffer!=null){
			UserKeys user=this.getActionExecutedBy();
			boolean released;
			released = new ReleaseBufferStockOperation(buffer, view.loadItemObject(), user).operate();
			
			// A failed release shows no message and leaves the table as it was.
			if(released){
				ops.notifyBeforeClosing("Product queued batch released!");
				//refresh the affected row and item
				this.ipanel.refreshRowView(view);
				this.ipanel.refreshObject(view);
			}
			
			
		}
	}
	
	
}
