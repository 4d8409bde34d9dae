/*
 * Plugs a paged table of NewStockPack records waiting in the store queue into the Harmony desktop
 * framework, for the inventory, admin and manager roles listed in @UIRole. lazyLoadDataTableModel
 * creates the StoreShelfQueueNewStockReportTableModel once, and later calls reuse it.
 * onPageSelected then writes a start index and count into the shared paged operation and swaps
 * that operation into the model, so the table must be loaded before any page is chosen. Search
 * covers only packs of type NEW_STOCK_PENDING. The context menu adds property viewing plus full
 * and partial release actions, and all of them receive the same model.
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
import com.daldevex.salespoint.gui.desktop.inventory.actions.SimpleReleaseProductFromPurchaseAction;
import com.daldevex.salespoint.gui.desktop.inventory.actions.SimpleReleaseSomeProductFromPurchaseAction;
import com.daldevex.salespoint.inventory.suppliers.QueueManagement;

import ha.lang.L;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;

@UIRole(roleName = {KeyType.INVENTORY_KEY,KeyType.ADMIN_KEY,KeyType.MANAGER_KEY})
public class StoreShelfQueueManagementPlugin extends AbstractHarmonyApplicationPlugin<NewStockPack> {

	// Null until the first lazyLoadDataTableModel call, then shared with the release actions built
	// in loadContextMenuInfo.
	private  StoreShelfQueueNewStockReportTableModel imodel;
	// One paged operation is reused for every page change: onPageSelected overwrites its start
	// index and count, and getResultCounter reads from it.
	private  QueueManagement.ListAllPagedQueueItemsOperation operations = new QueueManagement.ListAllPagedQueueItemsOperation();

	@Override
	public AbstractDataManagementTableModel<NewStockPack> lazyLoadDataTableModel() {		
		if(imodel == null){
			// The first model reads from an unpaged queue listing, and the first onPageSelected
			// call replaces that with the paged operation.
			imodel = new StoreShelfQueueNewStockReportTableModel((AbstractReadListOperation) new QueueManagement.ListAllQueueItemsOperation());
		}
	return imodel;	
	}
	 
	
	// Turns a chosen page into the operation's range, so a page with start 40 and count 20 gives
	// start index 40 and total count 20. The model gets the page params before the operation so
	// its serial-number column numbers rows for the new page. imodel is dereferenced here, so
	// lazyLoadDataTableModel must already have run.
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

	@Override
	public CountingDataOperation getResultCounter() {
		// The count used for paging comes from the same paged operation that onPageSelected
		// configures, not from the model's first operation.
		return  operations.getResultCounter();
	}
	
	
	@Override
	public HAContextDataViewingComponent<NewStockPack> getHAContextDataViewingComponent() {		
		// Each call builds a new drill-down panel; none is cached.
		return new StoreQueueItemDetailsDrillDownPanel();
	}

	@Override
	public String getApplicationModuleTitle() {
		return L.say("Store Queue",new String[]{""});
	}

	// Adds no behaviour of its own; it only gives DefaultSearchIntelligence a concrete private
	// type that wraps the queue search below.
	private static class  DefaultSearchIntelligenceImpl extends DefaultSearchIntelligence<NewStockPack>{

		public DefaultSearchIntelligenceImpl(
				SearchDataOperation<NewStockPack> searchOps) {
			super(searchOps);
		}		
	}
	
	
	static class SearchNewStockQueueDataOperationImpl extends SearchDataOperation<NewStockPack>{

		public SearchNewStockQueueDataOperationImpl(Class<NewStockPack> clazz,
				com.daldevex.data.operations.search.basic.SearchKeys.SearchLogicOperator op) {
			super(clazz, op);
		}

		@Override
		public String getStartingQuery() {
			// The query leaves a parenthesis open for the search criteria, and appendFinal closes
			// it, so the type filter covers every criterion: "... type='NEW_STOCK_PENDING' AND ( a
			// OR b )".
			return "SELECT p FROM NewStockPack p WHERE p.type='NEW_STOCK_PENDING' AND ( ";
		}

		@Override
		public StringBuffer appendFinal(StringBuffer search) {			
			return search.append(" )");
		}		
	}

	@Override
	public List<SearchIntelligence<NewStockPack>> fillSearchIntels(List<SearchIntelligence<NewStockPack>> intels) {
		// OR joins the user's criteria, so a pack that matches any one criterion is returned,
		// still limited to pending packs.
		intels.add(new DefaultSearchIntelligenceImpl(new SearchNewStockQueueDataOperationImpl(NewStockPack.class,SearchKeys.SearchLogicOperator.OR)));
		return intels;
	}

	@Override
	public String getApplicationPluginTableTitle() {
		return "Queue Inventory Record";
	}

	@Override
	public void onTableModelUpdated(TableModelEvent e) {
		System.out.println("Model updated..");
		super.onTableModelUpdated(e);
	}

	@Override
	public String getApplicationBinder() {			
		return "binder-stockqueue";
	}

	@Override
	public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<NewStockPack> dtp, TableContextManager<NewStockPack> contextManager,
			ContextTableModel<NewStockPack> ctm) {
		// Only the heading label changes. The gesture's description follows a prefix chosen by
		// gesture kind, and any other gesture shows the description alone.
		switch(gesture){
		case SEARCH_GESTURE :
			 dtp.getHeadingLabel().setText("List of Inventory queue based on the criteria "+gesture.getGestureDesc()+"");
			 break;
		case DATE_SEARCH_GESTURE :
			 dtp.getHeadingLabel().setText("List of Inventory queue Recorded Btw "+gesture.getGestureDesc()+"");
			 break;
		 default :
			 dtp.getHeadingLabel().setText(""+gesture.getGestureDesc()+"");
			 break;
		
		}
	}
	
	@Override
	public List<HAContextMenuInfo<NewStockPack>> loadContextMenuInfo(NewStockPack selected,
			HAContextDataViewingComponent<NewStockPack> dataViewer,
			TableContextManager<NewStockPack> contextManager,
			AbstractDataManagementTableModel<NewStockPack> amodel,
			HAGenericViewControl viewControl,
			HABackgroundProcessPanel backProcessViewer) {
		// Framework-supplied entries come first and the three queue actions are appended after
		// them. Both release actions hold imodel, so the model should already be loaded when the
		// menu opens.
		List<HAContextMenuInfo<NewStockPack>> actions = super.loadContextMenuInfo(selected, dataViewer, contextManager, amodel, viewControl, backProcessViewer);
		HAExtendedUIPluginAction<NewStockPack> action = new DisplaySimplePropertiesAction1.DisplayItemForNewStockPropertiesAction2(selected);
		actions.add(action.asContextMenuInfo());
		actions.add(new SimpleReleaseProductFromPurchaseAction(selected, imodel).asContextMenuInfo());		
		actions.add(new SimpleReleaseSomeProductFromPurchaseAction(selected, imodel).asContextMenuInfo());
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
	public Map<HAGroupActionMenuKey,List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
			Map<HAGroupActionMenuKey,List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer,
			HAGenericViewControl viewControl,
			TableContextManager<NewStockPack> contextManager,
			AbstractDataManagementTableModel<NewStockPack> amodel,
			HADataTablePanel<NewStockPack> dataTableView) {
		List<HAExtendedUIPluginAction> actions = new LinkedList<HAExtendedUIPluginAction>();
		
	// The incoming map is returned unchanged, so this plugin adds no global menu options.
	return loadGlobal;
	}


}
