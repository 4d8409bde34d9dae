/*
 * Lists stock-increase audit records in a table plugin that extends
 * ShopStockReductionAuditTablePlugin. Each constructor picks one report operation: today's
 * arrivals when no item is given, otherwise the incoming records for the item alone or for its
 * parent family. The table model is built from that operation on first request, in AuditMode.IN.
 * The heading text follows user gestures, and the global menu adds a "Query" group of period
 * searches that keep the same item and family scope.
 */
package com.daldevex.harmony.plugin.audit;

import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.harmony.plugin.audit.actions.DisplayAuditDetailsAction;
import com.daldevex.harmony.plugin.audit.actions.ShowIncomingAuditOfSelectedItemForPeriodAction;
import com.daldevex.salespoint.audit.AbstractDateBasedAuditReportOperation;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.incoming.ListAllIncomingForItemByParentOperation;
import com.daldevex.salespoint.audit.incoming.ListAllIncomingForItemOperation;
import com.daldevex.salespoint.audit.incoming.ListAuditBeanForTodayArrivalOperation;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@UIRole(roleName= {KeyType.INVENTORY_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys={"INVENTORY_can_audit_stock"})
public class ShopStockIncreaseAuditTablePlugin extends ShopStockReductionAuditTablePlugin {

	// Set only in the constructors, so it is fixed before lazyLoadDataTableModel can first read
	// it.
	private AbstractDateBasedAuditReportOperation operation;
	// Null until the first lazyLoadDataTableModel call; that call creates it and every later call
	// returns the same instance.
	private ItemAuditBeanTableModel imodel;
	// With no item, the plugin always reports today's arrivals for the given audit type.
	public ShopStockIncreaseAuditTablePlugin( AuditTypes accType) {
		super(accType);
		operation=new ListAuditBeanForTodayArrivalOperation(getAccType());
	}
	
	// Defaults the family flag to false, so a given item lists only its own incoming records.
	public ShopStockIncreaseAuditTablePlugin( AuditTypes accType,ShopItemView stkItem) {
		this(accType, stkItem, false);	
	}
	
	// A null item selects today's arrivals whatever the flag says; a non-null item with true
	// searches by parent, and with false searches that exact item.
	public ShopStockIncreaseAuditTablePlugin( AuditTypes accType,ShopItemView stkItem,boolean searchFamilyOfItems) {
		super(accType, stkItem,searchFamilyOfItems);
		if(stkItem!=null){
			if(searchFamilyOfItems){
				operation=new ListAllIncomingForItemByParentOperation(stkItem,accType);
			}else{
				operation=new ListAllIncomingForItemOperation(stkItem,accType);
			} 
		}else{
			operation=new ListAuditBeanForTodayArrivalOperation(accType);
		} 
		
	}
	
	// Wraps the operation chosen at construction, with AuditMode.IN marking these records as stock
	// coming in.
	public AbstractDataManagementTableModel<AuditBean> lazyLoadDataTableModel(){
		if(imodel==null){
			imodel=new ItemAuditBeanTableModel(operation, AuditMode.IN, getAccType());
		}
		return imodel;		
	}
	
	// With an item, the title goes through L.say, filling #1 with the item description and #2 with
	// the capitalised type name; without one, it is built by plain concatenation and ends in
	// "Today".
	public String getApplicationPluginTableTitle(){
		if(getStockItem()!=null)
		return L.say("List of Track Record of #1 #2 Added To Stock", new String[]{getStockItem().getItemDescription(),CommonDataUtils.capitalize2(this.getAccType().getSimpleDisplayName())});
		else
		return "List of "+CommonDataUtils.capitalize2(this.getAccType().getSimpleDisplayName())+" Added To Stock Today";	
	}

	
	// Only the clicked bean and the audit type are used; the other arguments are accepted and
	// ignored.
	public HAExtendedUIPluginAction loadDoubleClickedOperation(AuditBean th,HAContextDataViewingComponent<AuditBean> dataViewer,TableContextManager<AuditBean> contextManager,AbstractDataManagementTableModel<AuditBean> model,HAGenericViewControl viewControl,HABackgroundProcessPanel backProcessViewer){
		return new DisplayAuditDetailsAction(th, getAccType());
	}
	
	// Returns a new panel on every call rather than a shared one.
	public HAContextDataViewingComponent<AuditBean> getHAContextDataViewingComponent(){
		return new StockAuditContextInfoPanel(getAccType());
	}
	
	// Appends to the caller's list and returns that same list, so earlier entries are kept.
	public List<SearchIntelligence<AuditBean>> fillSearchIntels(List<SearchIntelligence<AuditBean>> intels) {
		intels.add(new StockIncreaseAuditSearchSearchIntelligence(getAccType()));
		return intels;
	}

	// Rewrites the table heading for each gesture; any gesture not listed falls back to the plugin
	// title.
	public void onUserInteractionGesture(HAGesture gesture,HADataTablePanel<AuditBean> dataTable ,TableContextManager<AuditBean> contextManager,ContextTableModel<AuditBean> model) {
		switch (gesture ) {
		case SEARCH_GESTURE:
			// The gesture description is appended as text after the fixed wording.
			dataTable.getHeadingLabel()
			.setText("List of "+CommonDataUtils.capitalize2(this.getAccType().getSimpleDisplayName())+" Added To Stock "+gesture.getGestureDesc()+"");
			break;
		case DATE_SEARCH_GESTURE:
			dataTable.getHeadingLabel()
			.setText("List of "+CommonDataUtils.capitalize2(this.getAccType().getSimpleDisplayName())+" Added To Stock  Btw "+gesture.getGestureDesc()+"");
			break;
		case ITEM_BLOCKING_SELECTION_GESTURE:
			// The count comes from the context manager's grouped rows, so it reflects the rows
			// blocked at that moment.
			dataTable.getHeadingLabel()
			.setText("Blocking of "+CommonDataUtils.capitalize2(this.getAccType().getSimpleDisplayName())+" Added To Stock Today: "+"Total Blocked Row: "+contextManager.getGroupedItemsRows().size());
			break;
		case ITEM_SELECTION_CLEARED:
			dataTable.getHeadingLabel()
			.setText("List of "+CommonDataUtils.capitalize2(this.getAccType().getSimpleDisplayName())+" Postings Today: "+"Total Rows: "+model.getRowCount());
			break;
		case ITEM_SELECTION_GESTURE:
			// An ITEM_SELECTION_GESTURE must carry an AuditBean as its description, otherwise this
			// cast throws ClassCastException.
			AuditBean bean=(AuditBean) gesture.getGestureDesc();
			String info="Selected #1, #2 was Added To Stock on #3";
			dataTable.getHeadingLabel()
			.setText(L.say(info,new Object[]{bean.getItemDescription(),bean.getQuantity(),bean.getAuditTime()}));
			break;
		default:
			dataTable.getHeadingLabel()
			.setText(this.getApplicationPluginTableTitle());
			break;
		}
	}
	
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer,	HAGenericViewControl viewControl,TableContextManager<AuditBean> contextManager, AbstractDataManagementTableModel<AuditBean> model, HADataTablePanel<AuditBean> dataTable) {
		// All three date ranges are computed once, before the branch, so both branches offer the
		// same periods.
		List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();
		// This month runs from the first to the last day of the current month.
		Date startMonth = CommonDateUtils.getFirstDateForPresentMonth();
		Date endMonth = CommonDateUtils.getLastDateForMonth(new Date());
		DateDimension monthDim = new DateDimension(startMonth, endMonth);
		
		// The week range runs from CommonDateUtils.lastOneWeek() up to the current moment.
		Date startWeekDate = CommonDateUtils.lastOneWeek();
		Date endWeekDate = new Date();
		DateDimension weekDateDim = new DateDimension(startWeekDate,
				endWeekDate);

		// nextNMonths(-1) moves back one month, so this range covers the whole of the month before
		// the current one.
		Date startLastMonth = CommonDateUtils
				.getFirstDateForMonthOfDate(CommonDateUtils.nextNMonths(-1));
		Date endLastMonth = CommonDateUtils
				.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));
		DateDimension lastMonthDim = new DateDimension(startLastMonth, endLastMonth);
			// With an item, every action is tied to it and carries the family flag, so period
			// queries keep the table's scope.
			if(this.getStockItem()!=null){
				
				// This first action gets neither a date range nor a name, so it uses the action's
				// own defaults.
				ShowIncomingAuditOfSelectedItemForPeriodAction periodAction = new ShowIncomingAuditOfSelectedItemForPeriodAction(model,  this.getStockItem(),this.getAccType());
				periodAction.setSearchFamilyOfItems(isFamilyOfItems());
				globalOptions.add(periodAction);

				periodAction = new ShowIncomingAuditOfSelectedItemForPeriodAction(model, monthDim, this.getStockItem(),this.getAccType());
				periodAction.setActionName("This Month...");
				periodAction.setSearchFamilyOfItems(isFamilyOfItems());
				globalOptions.add(periodAction);

				periodAction = new ShowIncomingAuditOfSelectedItemForPeriodAction(model, weekDateDim, this.getStockItem(),this.getAccType());
				periodAction.setActionName("Last 1 Week...");
				periodAction.setSearchFamilyOfItems(isFamilyOfItems());
				globalOptions.add(periodAction);

				periodAction = new ShowIncomingAuditOfSelectedItemForPeriodAction(model, lastMonthDim,this.getStockItem(),this.getAccType());
				periodAction.setActionName("Last Month...");
				periodAction.setSearchFamilyOfItems(isFamilyOfItems());
				globalOptions.add(periodAction);
			}else{
				// Without an item, the actions are limited only by audit type.
				ShowIncomingAuditOfSelectedItemForPeriodAction periodAction = new ShowIncomingAuditOfSelectedItemForPeriodAction(model,this.getAccType());
				globalOptions.add(periodAction);

				periodAction = new ShowIncomingAuditOfSelectedItemForPeriodAction(model, monthDim,this.getAccType());
				periodAction.setActionName("This Month...");
				globalOptions.add(periodAction);

				periodAction = new ShowIncomingAuditOfSelectedItemForPeriodAction(model, weekDateDim, this.getAccType());
				periodAction.setActionName("Last 1 Week...");
				globalOptions.add(periodAction);

				periodAction = new ShowIncomingAuditOfSelectedItemForPeriodAction(model, lastMonthDim, this.getAccType());
				periodAction.setActionName("Last Month...");
				globalOptions.add(periodAction);
			}
			
		// Map.put replaces any list already stored under an equal key, so an earlier "Query" group
		// is overwritten rather than merged.
		HAGroupActionMenuKey auditGlobals = new HAGroupActionMenuKey("Query", "time32.png");
		loadGlobal.put(auditGlobals, globalOptions);
		return loadGlobal;
	}

}
