/*
 * Holds two admin-only actions that pull inventory records from the cloud account through
 * DownloadInventoryFromMyAccountPlug. Both first warn the user and then require the admin
 * password. The outer action downloads this licence's own inventory, reports how many items came
 * down and, when there were any, reloads the inventory table. The nested action lets the user pick
 * a connected branch store and downloads that store's inventory structure instead, without
 * refreshing the table. Each action keeps the table panel and model it was built with.
 */
package com.daldevex.salespoint.gui.desktop.inventory.delegate2.receiving.online;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleJListChoiceInputPanel;
import com.daldevex.salespoint.gui.desktop.inventory.InventoryTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.InventoryOpsMode;
import com.daldevex.salespoint.inventory.delegation.ListShopConnectionOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.WordUtils;

/**
 * Restricted to users with the admin or inventory key and the bulk stock creation permission key.
 */
@UIRole(roleName={KeyType.ADMIN_KEY,KeyType.INVENTORY_KEY},roleKeys="INVENTORY_can_create_stock_bulk")
public class RestoreInventoryFromCloudAction extends HAExtendedUIPluginAction {

	 
	public RestoreInventoryFromCloudAction(InventoryTablePanel ipanel,GenericInventoryTableModel model) {
		super(L.say("Restore All Inventory From Online Account...", new String[]{""}), model,"cloudon32.png");
		this.ipanel = ipanel;
		this.model = model;
	}
	
	final private InventoryTablePanel ipanel;
	final private GenericInventoryTableModel model;
	
	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// Declining the warning closes the dialog with a cancellation notice; only acceptance goes
		// on to the admin password check.
		boolean accept = ops.askBeforeContinue("Warning: Only Use This Feature When You Need To Restore Your Lost Inventory. Some Existing Data May be overwritten during this process","Accept","Cancel");
		
		if(accept){
			boolean verify = NiceDialogInteractionManager.verifyAdmin("Please Provide Admin Password To Execute Operation");
			
			if(verify){
				String storeId = UIContext.get().getLicenseId();
				// The store id is this installation's own licence id; the nested action passes a
				// chosen remote store id and true in the same third position.
				DownloadInventoryFromMyAccountPlug ddd = new DownloadInventoryFromMyAccountPlug(storeId,"",false,"");
				ops.runProcessAndClose(ddd, true);
				
				// A zero count means nothing new came down, so the table is left as it is.
				if(ddd.getTotalSyncedDown() ==0){
					ops.notifyAndContinue("All items recorded online are also recorded locally here");
				}else{
					ops.notifyAndContinue(ddd.getTotalSyncedDown()+" items, were added");
					// After new items arrive, the table is switched back to normal mode and its
					// complete list operation is restarted at the user's page size, which defaults
					// to 50.
					model.setInventoryMode(InventoryOpsMode.NORMAL);
					ipanel.setPanelHeading(L.say("Items Currently Available In Stock", new String[]{""}));
					model.setOperationDontUpdate(model.getCompleteListOperation());
					model.getCompleteListOperation().reset(HADataBinder.getIntByUser("inv.paging.size",50));
				 
					// The reloaded view shows only rows whose volumeInStore is above zero and
					// whose services value is zero, and the navigation bar is recounted from the
					// fresh result.
					model.setNewCondition("s.volumeInStore > 0  AND s.services=0"); 
					model.fireTableDataChanged(); 
					ipanel.reCountNavBar(model.getCompleteListOperation().getResultCounter());	 
				}
				 
				
			}else{
				// Reached when the admin password check fails.
				ops.notifyAndContinue(L.say("Error could not initiate process successfully", new String[]{""}));
			}
			
		}else{
			ops.notifyBeforeClosing(L.say("You cancelled the operation", new String[]{""}));
		}
		
	}
	
	
	
	 
	
	// Copies another branch's inventory structure into this store from a connection the user
	// picks; it shares the outer action's warning and admin check.
	public static class DownloadInventoryFromCloudAction extends HAExtendedUIPluginAction {

		 
		public DownloadInventoryFromCloudAction(InventoryTablePanel ipanel,GenericInventoryTableModel model) {
			super(L.say("Download Inventory Structure from another store...", new String[]{""}), model,"cloudon32.png");
			this.ipanel = ipanel;
			this.model = model;
		}
		
		final private InventoryTablePanel ipanel;
		final private GenericInventoryTableModel model;
		
		@Override
		public void performAction(NiceDialogInteractionManager ops) {
			boolean accept = ops.askBeforeContinue("Warning: Only Use This Feature When You Need To Restore Your Lost Inventory. Some Existing Data May be overwritten during this process","Accept","Cancel");
			
			if(accept){
				boolean verify = NiceDialogInteractionManager.verifyAdmin("Please Provide Admin Password To Execute Operation");
				
				if(verify){
					ShopConnection connection=null;
					List<ShopConnection> connList = new ArrayList<>();
					ListShopConnectionOperation.ListShopConnectionForBranchOperation listCons = new ListShopConnectionOperation.ListShopConnectionForBranchOperation();
					// The operation's untyped result is added as shop connections; an empty result
					// gives an empty choice list.
					connList.addAll((Collection) listCons.operate());
					
					
					SimpleJListChoiceInputPanel<ShopConnection> lsitj = new SimpleJListChoiceInputPanel<ShopConnection>();
					lsitj.setModels(connList);
					lsitj.setQuestion("Select remote store to get their inventory structure...");
					lsitj.setListRenderer(new SimpleJListChoiceInputPanel.ChoiceItemRenderer<ShopConnection>(){

						@Override
						public String renderItem(ShopConnection o) {
							// Each choice is shown as HTML with the shop name and short name in
							// bold, then the virtual store id and the address wrapped at 50
							// characters.
							return "<b>"+o.getShopName()+"("+o.getShopShortName()+")</b><br/>Store ID:"+o.getVirtualStoreId()+" | "+WordUtils.wrap(o.getShopAddress(), 50, "<br/>",true);
						}
					});
					lsitj.setButtonText("Download inventory structure...");
					connection = (ShopConnection) ops.takeInputBeforeContinue(lsitj,500,480);
					// A null choice means nothing was selected, so the action ends without
					// downloading.
					if(connection==null){
						return;
					}
					// Downloads by the chosen connection's virtual store id; unlike the outer
					// action, it neither reports a count nor refreshes the table afterwards.
					DownloadInventoryFromMyAccountPlug ddd = new DownloadInventoryFromMyAccountPlug(connection.getVirtualStoreId(),"",true,"");
					ops.runProcessAndClose(ddd, true);
					
				}
				
			}
			
		}
		
	}
	
	
	
}
