/*
 * Shows the account chart postings for one ShopAccountType in a data table, alongside an info
 * panel and a date-range query menu. Each constructor picks the query operation and builds the
 * info panel. The table model is then built lazily from that operation the first time it is asked
 * for. Table gestures rewrite the heading label. The "Query By Date..." action swaps a fresh
 * operation into the model, reloads it, and moves the info panel's dates to match.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.data.DateBasedQueryOperation;
import com.daldevex.data.operations.search.SearchIntelligence;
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
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;

import ha.lang.L;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@UIRole(roleName = {KeyType.ACCOUNTS_KEY, KeyType.ADMIN_KEY, KeyType.MANAGER_KEY}, roleKeys = {"ACCOUNTS_can_do_accounts"})
public class ShopAccountTablePlugin extends AbstractHarmonyApplicationPlugin<ShopAccountChart>{
	
	// Every title, search intelligence, binder name and query built by this plugin is derived from
	// this account type.
	private ShopAccountType accType;
	private DateBasedQueryOperation<ShopAccountChart> operation;
	private boolean limitedOptions;
	// Created on the first call to lazyLoadDataTableModel and reused on every later call.
	private ShopAccountTableModel tableModel;
	private ShopAccountChartInfoPanel panelInfo;
	
	public ShopAccountTablePlugin(ShopAccountType accType) {
		this.accType = accType;
		// init this with operation on account chart without trace
		Date startDate = CommonDateUtils.getFirstDateForPresentMonth();
		Date endDate = CommonDateUtils.endOfTheDayFromMidnight(new Date());
		operation = (DateBasedQueryOperation) new AccountsManager.ListShopAccountWithoutTraceOperation(accType);
		panelInfo = new ShopAccountChartInfoPanel(accType, startDate, endDate);
	}

	public ShopAccountTablePlugin(ShopAccountType accType, DateBasedQueryOperation<ShopAccountChart> operation) {
		this.accType = accType;
		this.operation = operation;
		// The panel takes its dates from the supplied operation, so it shows the same window that
		// the operation queries.
		panelInfo = new ShopAccountChartInfoPanel(accType, operation.getStartDate(), operation.getEndDate());
	}
	
	public ShopAccountTablePlugin(ShopAccountType accType, DateBasedQueryOperation<ShopAccountChart> operation, UserKeys ukey) {
		this.accType = accType;
		this.operation = operation;
		// Here the panel receives the user key and the whole operation instead of separate start
		// and end dates.
		panelInfo = new ShopAccountChartInfoPanel(accType, ukey, operation);
	}
	
	
	public boolean isLimitedOptions() {
		return limitedOptions;
	}

	public DateBasedQueryOperation<ShopAccountChart> getOperation() {
		return operation;
	}

	public void setLimitedOptions(boolean limitedOptions) {
		this.limitedOptions = limitedOptions;
	}

	@Override
	public String getApplicationModuleTitle() {
		// L.say puts the type's description in place of #1.
		return L.say("#1 Account Journal", accType.getDescribeInfo());
	}

	@Override
	public String getApplicationPluginTableTitle() {
		// This title uses getDescribeInfo, while the gesture headings below use the enum's name().
		return "List of " + accType.getDescribeInfo() + " Accounts Postings Today";
	}

	public ShopAccountType getAccType() {
		return accType;
	}

	@Override
	public AbstractDataManagementTableModel<ShopAccountChart> lazyLoadDataTableModel() {
		if(tableModel == null)
			tableModel = new ShopAccountTableModel(operation, accType);
		return tableModel;
	}
	
	public ShopAccountChartInfoPanel getPanelInfo() {
		return panelInfo;
	}

	@Override
	public HAContextDataViewingComponent<ShopAccountChart> getHAContextDataViewingComponent() {
		// The same panel instance serves as both info panel and context viewing component, so date
		// changes made by the query action appear in both roles.
		return panelInfo;
	}

	@Override
	public List<SearchIntelligence<ShopAccountChart>> fillSearchIntels(List<SearchIntelligence<ShopAccountChart>> intels) {
		// Appends one account-chart search intelligence to the caller's list and returns that same
		// list, not a copy.
		intels.add(new ShopAccountChartsSearchIntelligence(accType));
		return intels;
	}

	@Override
	public String getApplicationBinder() {
		// The binder string ends with accType's string form, so each account type gets a distinct
		// binder name.
		return "binder-accountscharttable-" + accType;
	}

	@Override
	public void onUserInteractionGesture(HAGesture gesture, HADataTablePanel<ShopAccountChart> dataTable, TableContextManager<ShopAccountChart> contextManager,
			ContextTableModel<ShopAccountChart> model) {
		// Search gestures append getGestureDesc as text. Item selection casts it to
		// ShopAccountChart, so that gesture must carry the selected chart. Blocking selection
		// leaves the heading unchanged, and any other gesture resets it to the "Today" heading.
		switch (gesture) {
		case SEARCH_GESTURE: 
			dataTable.getHeadingLabel().setText("List of " + accType.name() + " Accounts Postings " + gesture.getGestureDesc()); break;
		case DATE_SEARCH_GESTURE:
			dataTable.getHeadingLabel().setText("List of " + accType.name() + " Accounts Postings  Btw " + gesture.getGestureDesc()); break;
		case ITEM_BLOCKING_SELECTION_GESTURE: 
			break;
		case ITEM_SELECTION_GESTURE:
			ShopAccountChart chart = (ShopAccountChart) gesture.getGestureDesc();
			dataTable.getHeadingLabel().setText(chart.getAccountType() + ", " + chart.getEntryRemarks()); break;
		default:
			dataTable.getHeadingLabel().setText("List of " + accType.name() + " Postings Today");
		}
	}

	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
			Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer, HAGenericViewControl viewControl,
			TableContextManager<ShopAccountChart> contextManager, AbstractDataManagementTableModel<ShopAccountChart> model,
			HADataTablePanel<ShopAccountChart> dataTable) {
		
		// A new single-action list is built on each call and stored under a "Query" group key;
		// Map.put replaces whatever list an equal key already held.
		List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();
		HAExtendedUIPluginAction queryAction = new HAExtendedUIPluginAction(L.say("Query By Date...", "")) {
			@Override
			public void performAction(NiceDialogInteractionManager ops) {
				DateDimension dd = ops.askForDateRange();
				// A null range leaves the model and the panel untouched.
				if(dd != null){
					// A fresh operation is built each time rather than changing the plugin's
					// operation field, so getOperation keeps returning the operation given at
					// construction.
					AccountsManager.ListShopAccountWithoutTraceOperation queryOperation = new AccountsManager.ListShopAccountWithoutTraceOperation(accType);
					queryOperation.setStartDate(dd.getStartDate());
					queryOperation.setEndDate(dd.getEndDate());
					// The new operation must be set before reloadModel so the reload runs the new
					// query; the panel dates are updated only afterwards.
					model.setOperation((AbstractReadListOperation) queryOperation);
					model.reloadModel();
					panelInfo.setDateStart(dd.getStartDate());
					panelInfo.setDateEnd(dd.getEndDate());
				}
			}
		};
		globalOptions.add(queryAction);
		loadGlobal.put(new HAGroupActionMenuKey("Query", "time32.png"), globalOptions);
		
		return loadGlobal;
	}

}
