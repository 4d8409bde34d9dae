/*
 * Shows deposit-type sales packs (AuditTypes.ON_DEPOSIT) in a data table, either for all orders or
 * for one SalesDeposit passed to the constructor. Each constructor builds a single
 * SalesPackOperation with two summary sums and wraps it in an OrderedItemDetailsTableModel. That
 * same operation instance is handed to the context info panel and captured by the date-range menu
 * actions. Each action changes its date dimension and then sets it on the model again. Free-text
 * search goes through a separate SearchDataOperation that adds a type filter to its query, and
 * user gestures only rewrite the table's heading label.
 */
package com.daldevex.harmony.salespoint.deposit;

import com.daldevex.data.operations.search.DefaultSearchIntelligence;
import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.data.operations.search.basic.SearchDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.AbstractHarmonyApplicationPlugin;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAContextMenuInfo;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

/**
 * The roleName array names the four key types this plugin is tagged with through UIRole.
 */
@UIRole(roleName = {
			KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY,
			KeyType.MANAGER_KEY, KeyType.SALES_KEY
})
public class OrderedItemDetailsHAPlugin 
			extends AbstractHarmonyApplicationPlugin<SalesPack> {

	// Shared by the table model, the context panel and every menu action, so a date range set by
	// one action is seen by all of them.
	private ListSalesPackOperation.SalesPackOperation salesPackOperation;
	private OrderedItemDetailsTableModel tableModel;
	// Stays null when the no-argument constructor is used; getApplicationPluginTableTitle tests it
	// to choose the heading.
	private SalesDeposit order;

	public OrderedItemDetailsHAPlugin() {
		// Built without a date or deposit, so only the audit type limits the listing at
		// construction.
		this.salesPackOperation = new ListSalesPackOperation.SalesPackOperation(AuditTypes.ON_DEPOSIT);
		// Two sum operations are registered, labelled "Total Orders" over
		// unitItemBalanceSalePlusVat and "Total Discount Given" over unitItemDiscount, both for
		// the deposit audit type.
		salesPackOperation.addSummaryOperation(						
						new ListSalesPackOperation.SumSalesPackOperation("unitItemBalanceSalePlusVat", "Total Orders", AuditTypes.ON_DEPOSIT));

		salesPackOperation.addSummaryOperation(						
				new ListSalesPackOperation.SumSalesPackOperation("unitItemDiscount", "Total Discount Given", AuditTypes.ON_DEPOSIT));
		
		this.tableModel = new OrderedItemDetailsTableModel(salesPackOperation);
	}

	public OrderedItemDetailsHAPlugin(SalesDeposit order) {
		this.order = order;
		// The order must be non-null, since its order date and the order itself are read here to
		// scope the listing.
		this.salesPackOperation = new ListSalesPackOperation.SalesPackOperation(AuditTypes.ON_DEPOSIT, order.getOrderDate(), order);
		salesPackOperation.addSummaryOperation(						
						new ListSalesPackOperation.SumSalesPackOperation("unitItemBalanceSalePlusVat", "Total Orders", AuditTypes.ON_DEPOSIT));

		salesPackOperation.addSummaryOperation(						
				new ListSalesPackOperation.SumSalesPackOperation("unitItemDiscount", "Total Discount Given", AuditTypes.ON_DEPOSIT));
		
		this.tableModel = new OrderedItemDetailsTableModel(salesPackOperation);
	}

	
	@Override
	public AbstractDataManagementTableModel<SalesPack> lazyLoadDataTableModel() {
		// Setting the operation again before returning means the model uses the shared instance
		// with whatever date range it holds at load time.
		tableModel.setOperation(salesPackOperation);
		return this.tableModel;
	}

	@Override
	public HAContextDataViewingComponent<SalesPack> getHAContextDataViewingComponent() {
		// A new panel is made on each call, but every one shares the plugin's operation and so
		// sums the current range.
		return new OrderedItemsContextInfoPanel(salesPackOperation);
	}

	@Override
	public List<SearchIntelligence<SalesPack>> fillSearchIntels(List<SearchIntelligence<SalesPack>> intels) {
		// The incoming intels list is ignored, and a fresh list holding one search entry is
		// returned.
		List<SearchIntelligence<SalesPack>> ssList = new ArrayList<SearchIntelligence<SalesPack>>();

		SearchDataOperation searchOps = new SearchDataOperation<SalesPack>(SalesPack.class, false, "exitTime") {

			@Override
			public void updateQuery(Query q) {
				// Binds the ":type" named parameter that appendFinal adds, so the search matches
				// only packs whose type equals the deposit audit name. A JPA query cannot run with
				// a named parameter left unbound.
				q.setParameter("type", AuditTypes.ON_DEPOSIT.getAuditName());

			}

			@Override
			public StringBuffer appendFinal(StringBuffer search) {

				// The clause starts with AND and uses alias s, so it relies on the query built
				// before it already having a WHERE clause on alias s.
				search.append("AND (s.type=:type)");

				return search;
			}

		};

		DefaultSearchIntelligence<SalesPack> search = new DefaultSearchIntelligence<SalesPack>(searchOps);
		ssList.add(search);

		return ssList;
	}

	@Override
	public String getApplicationPluginTableTitle() {
		if (order != null) {
			// For example, a deposit id of 42 gives "Ordered Goods and Services For Order # 42".
			return "Ordered Goods and Services For Order # "+order.getDepositId();
		} else {

		return "Ordered Goods and Services";
		}
		
	}

	@Override
	public String getApplicationBinder() {
		return "orders-details";
	}

	@Override
	public List<HAContextMenuInfo<SalesPack>> loadContextMenuInfo(
			SalesPack selected,
			HAContextDataViewingComponent<SalesPack> dataViewer,
			TableContextManager<SalesPack> contextManager,
			AbstractDataManagementTableModel<SalesPack> model,
			HAGenericViewControl viewControl,
			HABackgroundProcessPanel backProcessViewer) {

		// Returned empty, so the plugin adds no context-menu entries for a selected row.
		List<HAContextMenuInfo<SalesPack>> contextList = new ArrayList<HAContextMenuInfo<SalesPack>>();
		
		return contextList;
	}



	@Override
	public String getApplicationModuleTitle() {
		return "List of Pending Ordered Goods and Services";
	}

	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
			Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> gOptions,
			HABackgroundProcessPanel backProcessViewer,
			HAGenericViewControl viewControl,
			TableContextManager<SalesPack> contextManager,
			AbstractDataManagementTableModel<SalesPack> model,
			HADataTablePanel<SalesPack> dataTable) {

		// Insertion order is kept, so the menu lists today, yesterday, this month, last week, last
		// month, then the custom range.
		List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();

		HAExtendedUIPluginAction todayAction = new HAExtendedUIPluginAction("Orders Placed Today", "time32.png"){

			@Override
			public void performAction(NiceDialogInteractionManager ops) {	

				// The range runs from midnight to the moment of the click: clicked at 14:30, it
				// covers 00:00 to 14:30 today.
				Date startMonth = CommonDateUtils.beginningOfTheDayFromMidnight();
				salesPackOperation.setDateDimension(startMonth, new Date());
				model.setOperation(salesPackOperation);

			}
		};	
		
		globalOptions.add(todayAction);
		HAExtendedUIPluginAction yestAction = new HAExtendedUIPluginAction("Orders Placed Yesterday", "time32.png"){

			@Override
			public void performAction(NiceDialogInteractionManager ops) {	

				// nextNDays(-1) gives a date one day back, and both bounds are taken from that
				// same day, its beginning and its end.
				Date startMonth = CommonDateUtils.beginningOfTheDayFromMidnight(CommonDateUtils.nextNDays(-1));
				Date endMonth = CommonDateUtils.endOfTheDayFromMidnight(CommonDateUtils.nextNDays(-1));
				salesPackOperation.setDateDimension(startMonth, endMonth);
				model.setOperation(salesPackOperation);

			}
		};	
		
		globalOptions.add(yestAction);

		HAExtendedUIPluginAction startMonthAction = new HAExtendedUIPluginAction("Orders Placed This Month", "time32.png"){

			@Override
			public void performAction(NiceDialogInteractionManager ops) {	
				// Unlike the "today" action, the end bound is the last date of the current month
				// rather than the present moment.
				Date startMonth = CommonDateUtils.getFirstDateForPresentMonth();
				Date endMonth = CommonDateUtils.getLastDateForMonth(new Date());
				salesPackOperation.setDateDimension(startMonth, endMonth);
				model.setOperation(salesPackOperation);
			}
		};			

		globalOptions.add(startMonthAction);

		HAExtendedUIPluginAction startWeekAction = new HAExtendedUIPluginAction("Orders Placed Last Week", "time32.png"){

			@Override
			public void performAction(NiceDialogInteractionManager ops) {	
				// Runs from the date returned by lastOneWeek up to now.
				Date startWeekDate = CommonDateUtils.lastOneWeek();
				Date endWeekDate = new Date();
				salesPackOperation.setDateDimension(startWeekDate, endWeekDate);
				model.setOperation(salesPackOperation);

			}
		};			

		globalOptions.add(startWeekAction);
		HAExtendedUIPluginAction lastMonthAction = new HAExtendedUIPluginAction("Orders Placed Last Month", "time32.png"){

			@Override
			public void performAction(NiceDialogInteractionManager ops) {	

				// Both bounds come from nextNMonths(-1), so the range is the first to the last
				// date of the month before the current one.
				Date startLastMonth = CommonDateUtils.getFirstDateForMonthOfDate(CommonDateUtils.nextNMonths(-1));
				Date endLastMonth = CommonDateUtils.getLastDateForMonth(CommonDateUtils.nextNMonths(-1));

				salesPackOperation.setDateDimension(startLastMonth, endLastMonth);
				model.setOperation(salesPackOperation);
			}
		};	
		
		globalOptions.add(lastMonthAction);
		
		HAExtendedUIPluginAction chooseDateAction = new HAExtendedUIPluginAction("Choose Date Range...", "time32.png"){

			@Override
			public void performAction(NiceDialogInteractionManager ops) {	

				DateDimension monthDim = null;
				//this can call a dialog
				DateRangeInputSelectionForm rangeIn = new DateRangeInputSelectionForm();
				// The form is shown at 350 by 350. A null result leaves both the operation and the
				// model untouched, so the previous range stays in force.
				monthDim = (DateDimension) ops.takeInputBeforeContinue(rangeIn, 350, 350);
				if (monthDim != null) {
					salesPackOperation.setDateDimension(monthDim.getStartDate(), monthDim.getEndDate());
					model.setOperation(salesPackOperation);
				}
			}
		};	
		globalOptions.add(chooseDateAction);
		// All six actions go under one "Query..." group. put replaces any list already stored
		// under an equal key, and the caller's map is changed in place and then returned.
		gOptions.put(new HAGroupActionMenuKey("Query...", "time32.png"), globalOptions);
		
		return gOptions;
	}

	@Override
	public void onUserInteractionGesture(HAGesture gesture,
			HADataTablePanel<SalesPack> dataTable,
			TableContextManager<SalesPack> contextManager,
			ContextTableModel<SalesPack> model) {
		switch (gesture) {
		case SEARCH_GESTURE:
			// For search gestures, getGestureDesc is used as text to append to the heading.
			dataTable.getHeadingLabel().setText("List of Orders Placed "+gesture.getGestureDesc()+"");
			break;
			
		case DATE_SEARCH_GESTURE:
			dataTable.getHeadingLabel().setText("List of Orders Placed  Btw "+gesture.getGestureDesc()+"");
			break;

		case ITEM_BLOCKING_SELECTION_GESTURE:
			// Shows how many rows the context manager currently holds as grouped.
			dataTable.getHeadingLabel().setText("Selection of Orders: Total Blocked Row: "+contextManager.getGroupedItemsRows().size());
			break;

		case ITEM_SELECTION_CLEARED:
			dataTable.getHeadingLabel().setText("List of Orders Placed: Total Rows: "+model.getRowCount());
			break;

		case ITEM_SELECTION_GESTURE:
			// For this gesture the description must be the selected SalesPack; any other object
			// fails the cast.
			SalesPack bean = (SalesPack) gesture.getGestureDesc();
			String info = "Selected Placed Order For Item: #1, #2 ";

			// The template has two markers, and the values given for them are the item description
			// and the ordered quantity, in that order.
			dataTable.getHeadingLabel().setText(L.say(info, bean.getItemDescription(), bean.getQuantity()));
			break;

		default:
			// Any other gesture falls back to the plain title, which includes the deposit id when
			// an order was given.
			dataTable.getHeadingLabel().setText(getApplicationPluginTableTitle());
			break;
		}

	}

}
