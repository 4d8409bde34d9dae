/*
 * Lists stock items whose level has fallen below a configured alert point, grouped by supplier, in
 * the main section. Each item goes to its own default supplier or, failing that, to the shop-wide
 * default supplier. Items are collected in a map from supplier id to item list. Each supplier is
 * then loaded by id for its business name and rendered as its own table. The posting and alert
 * hooks are empty.
 */
package com.daldevex.harmony.processplugs.automanager.autobots;

import com.daldevex.data.operations.data.DefaultLoadByIdentityOperation;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.HarmonyWebService;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.reports.AbstractClosingHourAutoBotActivity;
import com.daldevex.harmony.processplugs.automanager.reports.CSSID;
import com.daldevex.harmony.processplugs.automanager.reports.HeadingTag;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierForItemOperation;
import com.daldevex.salespoint.inventory.suppliers.LoadDefaultSupplierOperation;
import com.daldevex.salespoint.operations.shopitems.ListAllFinishingStockBelowAlertLevelOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinishingItemsAutoBot  extends AbstractClosingHourAutoBotActivity {

	public FinishingItemsAutoBot(int hasCode) {
		super(hasCode);
		
	}

	@Override
	public void buildMasterReports(HarmonyWebService webService,StringBuilder mainSectionBuf,StringBuilder rightSectionBuf,Date reportStartTime,Date reportEndTime,UIContext context, List<UserKeys> users, UserKeys adminPerson) {
		// The alert level comes from finishing.alert.minimum.level, with 10.00 used when it is
		// unset, and is passed to the operation that selects the items.
		double finishalertPoint = HADataBinder.getDouble("finishing.alert.minimum.level", 10.00);
		ListAllFinishingStockBelowAlertLevelOperation oper = new ListAllFinishingStockBelowAlertLevelOperation(finishalertPoint);
		@SuppressWarnings("unchecked")
		List<ShopItemView> finishing = oper.operate();
		//generate list of shop item view grouped by supplier
		Map<Long,List<ShopItemView>> mapOfSupplierAgainstItems = new HashMap<Long, List<ShopItemView>>();
		// When no item is below the level, nothing is appended, not even the "Finishing Stock"
		// heading.
		if(!finishing.isEmpty()){
			mainSectionBuf.append(this.addHeaderInfo("Finishing Stock", new CSSID(""),  HeadingTag.H2, ""));
			for (ShopItemView itemView : finishing) {
				//get default suppliers
				itemView.loadItemObject();
				LoadDefaultSupplierForItemOperation supplierOper = new LoadDefaultSupplierForItemOperation(itemView.getItemId());
				Supplier isup  = supplierOper.operate();
				if(isup!=null){
					// The first item seen for a supplier id creates that supplier's list, and
					// later items with the same id are appended to it. Each supplier therefore
					// ends up with exactly one table.
					if(mapOfSupplierAgainstItems.containsKey(isup.getId())){
						List<ShopItemView> views = mapOfSupplierAgainstItems.get(isup.getId());
						views.add(itemView);
					}else{
						List<ShopItemView> views = new ArrayList<ShopItemView>();
						views.add(itemView);
						mapOfSupplierAgainstItems.put(isup.getId(), views);
					}
				}else{
					//use default supplier
					LoadDefaultSupplierOperation bulDefSupplier = new LoadDefaultSupplierOperation();
					Supplier defSup  = bulDefSupplier.operate();
					if(defSup!=null){
						if(mapOfSupplierAgainstItems.containsKey(defSup.getId())){
							List<ShopItemView> views = mapOfSupplierAgainstItems.get(defSup.getId());
							views.add(itemView);
						}else{
							List<ShopItemView> views = new ArrayList<ShopItemView>();
							views.add(itemView);
							mapOfSupplierAgainstItems.put(defSup.getId(), views);
						}
					}
					
				}
				
			}
			
			// HashMap key order is not defined, so the supplier tables may come out in a different
			// order from run to run.
			Set<Long> supKeys  = mapOfSupplierAgainstItems.keySet();
			for (Long long1 : supKeys) {
				List<ShopItemView> itemsViewsUnderSup = mapOfSupplierAgainstItems.get(long1);
				GenericInventoryTableModel supIModel = new GenericInventoryTableModel(itemsViewsUnderSup);
				
				DefaultLoadByIdentityOperation gOpSup = 
						new DefaultLoadByIdentityOperation(long1, Supplier.class);
				// The supplier is reloaded by id only to put its business name in the table
				// heading.
				Supplier grpSup = (Supplier) gOpSup.operate();
				
				mainSectionBuf.append(this.addToWebFullTemplate("Finishing Stock By Supplier: " + grpSup.getBusinessName(),new CSSID(""), HeadingTag.H3, "" +
						"The Items Received From The Above Supplier Have Been Listed Below", 
						supIModel));
			}
			
		}

		
		

	}

	@Override
	public void doAutomatedDataPostings(StringBuilder parentBuffer,
			Date reportStartTime, Date reportEndTime) {

	}

	@Override
	public void doAutomatedAlertsAndPostings(HarmonyWebService webService,StringBuilder rightSectionBuf, Date reportStartTime, Date reportEndTime, UIContext context,UserKeys adminPerson) {

	}

}
