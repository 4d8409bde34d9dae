/*
 * Plugin for NewStockPack records already released from the queue; its search covers types
 * NEW_STOCK, DELEGATES and ADDED_SUPPLIES, and it allows the same three roles. Unlike the queue
 * plugin, its model is built directly over the paged operation that onPageSelected later
 * reconfigures. setImodel lets a caller supply a model in advance. Single-row context menus add
 * property viewing plus full and partial return actions, and multi-row selection adds one combined
 * return action. Every return action receives imodel.
 */
package com.daldevex.salespoint.gui.desktop.inventory;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.CountingDataOperation;
import com.daldevex.data.operations.search.DefaultSearchIntelligence;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.data.operations.search.basic.SearchKeys;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.gui.desktop.components.paging.PageParams;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.gui.desktop.inventory.actions.DisplaySimplePropertiesAction1;
import com.daldevex.salespoint.gui.desktop.inventory.actions.MulitpleReturnProductFromPurchaseAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.SimpleReturnProductFromPurchaseAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.SimpleReturnSomeProductFromPurchaseAction;
import com.daldevex.salespoint.inventory.suppliers.QueueManagement;

import ha.lang.L;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;

@UIRole(roleName={KeyType.INVENTORY_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY})
public class StoreShelfReleasedItemsManagementPlugin extends AbstractHarmonyApplicationPlugin<NewStockPack>{

	// Protected and settable through setImodel, so a model injected before lazyLoadDataTableModel
	// is used as is and never rebuilt.
	protected  StoreShelfReleasedStockReportTableModel imodel;
	// The model is created over this same instance, so onPageSelected changes the range of the
	// operation the model already reads, as well as re-setting it.
	private  QueueManagement.ListSupplierAllArrivalItemsItemsOperation operations = new QueueManagement.ListSupplierAllArrivalItemsItemsOperation();
	

	// Same paging flow as the queue plugin: a page with start 0 and count 25 sets those values on
	// the operation, then setPage runs before setOperation. imodel must be loaded or injected
	// first.
	public void onPageSelected(PageParams pageParams, Boolean headerChecked, int pageViewSize){
		int start = 0;
		int count = 0;
		start = pageParams.getStart();
		count = pageParams.getCount();
		operations.setStartIndex(start);
		operations.setTotalCount(count);
		
		imodel.setPage(pageParams,pageViewSize);
		
		imodel.setOperation((AbstractReadListOperation) operations);
	}
	
	
	public StoreShelfReleasedItemsManagementPlugin() {
	}

	@Override
	public CountingDataOperation getResultCounter() {
		// Paging totals come from the same operation the model reads, so they stay consistent with
		// the displayed rows' source.
		return  operations.getResultCounter();
	}


	public void setImodel(StoreShelfReleasedStockReportTableModel imodel) {
		this.imodel = imodel;
	}

	@Override
	public AbstractDataManagementTableModel<NewStockPack> lazyLoadDataTableModel() {
		if(imodel == null){
			// Uses whatever start index and count the operation holds at this moment, until
			// onPageSelected sets a page.
			imodel = new StoreShelfReleasedStockReportTableModel((AbstractReadListOperation) operations);
		}
	return imodel;	
	}


	@Override
	public HAContextDataViewingComponent<NewStockPack> getHAContextDataViewingComponent() {
		// A new drill-down panel is built on each call.
		return new StoreEntriesItemDetailsDrillDownPanel();
	}

	@Override
	public String getApplicationModuleTitle() {
		return L.say("Received Stock Records",new String[]{""});
	}	
	
	private static class  DefaultSearchIntelligenceImpl extends DefaultSearchIntelligence<NewStockPack>{

		public DefaultSearchIntelligenceImpl(
				SearchDataOperation<NewStockPack> searchOps) {
			super(searchOps);
		}		
	}
	static class SearchNewStockShelfDataOperationImpl extends SearchDataOperation<NewStockPack>{

		public SearchNewStockShelfDataOperationImpl(Class<NewStockPack> clazz,
				com.daldevex.data.operations.search.basic.SearchKeys.SearchLogicOperator op) {
			super(clazz, op);
		}

		@Override
		public String getStartingQuery() {
			// The three type alternatives are bracketed so the AND applies to all of them. The
			// trailing "( " holds the search criteria, and appendFinal closes it, giving "(type A
			// OR B OR C) AND ( x OR y )".
			return "SELECT p FROM NewStockPack p WHERE (p.type='NEW_STOCK' OR p.type='DELEGATES' OR p.type='ADDED_SUPPLIES') AND ( ";
		}

		@Override
		public StringBuffer appendFinal(StringBuffer search) {			
			return search.append(" )");
		}		
	}
	@Override
	public List<SearchIntelligence<NewStockPack>> fillSearchIntels(List<SearchIntelligence<NewStockPack>> intels) {
		// Criteria are OR-joined, so a released pack matching any one criterion is returned.
		intels.add(new DefaultSearchIntelligenceImpl(new SearchNewStockShelfDataOperationImpl(NewStockPack.class,SearchKeys.SearchLogicOperator.OR)));
		return intels;
	}


	@Override
	public String getApplicationPluginTableTitle() {		
		return "Released Stock From Supplier";
	}

	@Override
	public void onTableModelUpdated(TableModelEvent e) {
		System.out.println("Model updated..");
		super.onTableModelUpdated(e);
	}


	@Override
	public String getApplicationBinder() {	
		return "binder-stockshelfrecord";
	}

	@Override
	public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<NewStockPack> dtp, 
			TableContextManager<NewStockPack> contextManager,
			ContextTableModel<NewStockPack> ctm) {
		// Only the heading text changes. Search and date-search gestures get a shelf-specific
		// prefix before the gesture description, and other gestures show the description alone.
		switch(gesture){
		case SEARCH_GESTURE :
			 dtp.getHeadingLabel().setText("List of Inventory released to the shelf "+gesture.getGestureDesc()+"");
			 break;
		case DATE_SEARCH_GESTURE :
			 dtp.getHeadingLabel().setText("List of Inventory released to the shelf Recorded Btw "+gesture.getGestureDesc()+"");
			 break;
		 default :
			 dtp.getHeadingLabel().setText(""+gesture.getGestureDesc()+"");
			 break;
		
		}
	}
	
	@Override
	public List<HAContextMenuInfo<NewStockPack>> loadBlockedItemsContextMenuInfo(
			NewStockPack selected, List<NewStockPack> selectedItems,
			HAContextDataViewingComponent<NewStockPack> dataViewer,
			TableContextManager<NewStockPack> contextManager,
			AbstractDataManagementTableModel<NewStockPack> model,
			HAGenericViewControl viewControl,
			HABackgroundProcessPanel backProcessViewer) {		
		// Used when several rows are selected: base entries first, then one return action covering
		// all of selectedItems, which also holds viewControl and imodel.
		List<HAContextMenuInfo<NewStockPack>> actions =  super.loadBlockedItemsContextMenuInfo(selected, selectedItems, dataViewer, contextManager, model, viewControl, backProcessViewer);
		HAExtendedUIPluginAction<NewStockPack> action = new MulitpleReturnProductFromPurchaseAction(viewControl,selectedItems, imodel);
		actions.add(action.asContextMenuInfo());		
		return actions;
	}
	
	@Override
	public List<HAContextMenuInfo<NewStockPack>> loadContextMenuInfo(NewStockPack selected,
			HAContextDataViewingComponent<NewStockPack> dataViewer,
			TableContextManager<NewStockPack> contextManager,
			AbstractDataManagementTableModel<NewStockPack> amodel,
			HAGenericViewControl viewControl,
			HABackgroundProcessPanel backProcessViewer) {
		// Base entries first, then property display and full and partial return for the single
		// selected pack. Both return actions hold imodel so they can work with the table's model.
		List<HAContextMenuInfo<NewStockPack>> actions = super.loadContextMenuInfo(selected, dataViewer, contextManager, amodel, viewControl, backProcessViewer);
		HAExtendedUIPluginAction<NewStockPack> action = new DisplaySimplePropertiesAction1.DisplayItemForNewStockPropertiesAction2(selected);
		actions.add(action.asContextMenuInfo());
		actions.add(new SimpleReturnProductFromPurchaseAction(selected, imodel).asContextMenuInfo());		
		actions.add(new SimpleReturnSomeProductFromPurchaseAction(selected, imodel).asContextMenuInfo());
	return actions;
	}

	@Override
	public HAExtendedUIPluginAction<NewStockPack> loadDoubleClickedOperation(
			NewStockPack selected,
			HAContextDataViewingComponent<NewStockPack> dataViewer,
			TableContextManager<NewStockPack> contextManager,
			AbstractDataManagementTableModel<NewStockPack> amodel,
			HAGenericViewControl viewControl,
			HABackgroundProcessPanel backProcessViewer) {
		// No double-click operation is supplied for this table.
		return null;
	}
	

	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
			Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer,
			HAGenericViewControl viewControl,
			TableContextManager<NewStockPack> contextManager,
			AbstractDataManagementTableModel<NewStockPack> model,
			HADataTablePanel<NewStockPack> dataTable) {
		List<HAExtendedUIPluginAction> actions = new LinkedList<HAExtendedUIPluginAction>();		
	// The map passed in is returned as is, so no global menu options are added here.
	return loadGlobal;
	}


	
}
