/*
 * Shows a customer's ShopAccountChart postings under the ACCOUNT_RECEIVABLE type, with rows loaded
 * by CustomerCreditOperation.ListCustomerDebtProfileOperation instead of the general customer
 * listing. Apart from that type and operation passed to the superclass, every override matches the
 * customer cash account table. The stored customer scopes the search strategy, the title and the
 * heading text after each gesture. The "Query" menu offers today, this-month and all-time reloads
 * of the shared table model.
 */
package com.daldevex.harmony.plugin.accounts;

import com.daldevex.data.operations.search.SearchIntelligence;
import com.daldevex.desktop.tables.AbstractDataManagementTableModel;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.desktop.tables.context.TableContextManager;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.HAGroupActionMenuKey;
import com.daldevex.harmony.actions.basic.DateBasedQueryAction;
import com.daldevex.harmony.plugin.HABackgroundProcessPanel;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.ShopAccountChart;
import com.daldevex.salespoint.entities.ShopAccountType;
import com.daldevex.salespoint.gui.desktop.components.tables.HADataTablePanel;
import com.daldevex.salespoint.operations.accounts.AccountsManager;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;

import ha.lang.L;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CustomerDebtAccountTableHAPlugin extends ShopAccountTablePlugin{
	/**
	 * Assigned once after the superclass constructor and used by every override, so it must be set
	 * before any of them is called.
	 */
	private Customer c;
	public CustomerDebtAccountTableHAPlugin(Customer c){
		// The debt-profile operation is built from the constructor argument, so the first load
		// lists only this customer's receivable postings.
		super(ShopAccountType.ACCOUNT_RECEIVABLE,new CustomerCreditOperation.ListCustomerDebtProfileOperation(c));
		this.c=c;
	}
	@Override
	public List<SearchIntelligence<ShopAccountChart>> fillSearchIntels(
			List<SearchIntelligence<ShopAccountChart>> intels) {
		// Adds one customer-scoped strategy to whatever the caller already put in the list and
		// hands back that same list.
		intels.add(new ShopAccountChartsSearchIntelligence.ShopAccountChartsSearchCustomerIntelligence(c));
		return intels;
	}
	@Override
	public String getApplicationPluginTableTitle() {
		// The customer name fills #1 and the reference number fills #2.
		return L.say("List of Accounting Postings For Customer #1, Reference ID: #2", new String[]{c.getCustomerName(),c.getReferenceNo()});
	}
	@Override
	public void onUserInteractionGesture(HAGesture gesture,
			HADataTablePanel<ShopAccountChart> dataTable,
			TableContextManager<ShopAccountChart> contextManager,
			ContextTableModel<ShopAccountChart> model) {

		// A switch chooses the heading text. Gestures not named fall to the default "today"
		// heading, and blocking selection writes nothing.
		switch (gesture) {
		case SEARCH_GESTURE:
			dataTable.getHeadingLabel().setText(L.say("List of Customer Accounts Postings For #1 For Search #2", new Object[]{c.getCustomerName(),gesture.getGestureDesc()}));
			break;
		case DATE_SEARCH_GESTURE:
			// After a date search the gesture description supplies the range text for #2.
			dataTable.getHeadingLabel().setText(L.say("List of Customer Accounts Postings For #1 Btw #2", new Object[]{c.getCustomerName(),gesture.getGestureDesc()}));
			break;
		// No heading change for blocking selection.
		case ITEM_BLOCKING_SELECTION_GESTURE:
	
			break;
		case ITEM_SELECTION_GESTURE:
			// Casting the description assumes a selection gesture carries the chosen
			// ShopAccountChart; any other object raises ClassCastException.
			ShopAccountChart chart = (ShopAccountChart) gesture.getGestureDesc();
			// The heading shows the selected posting's account id and remarks, with the customer
			// name last.
			dataTable.getHeadingLabel().setText(L.say("Selected #1. Remarks #2 Under #3's Accounting Postings", new String[]{chart.getAccountId(),chart.getEntryRemarks(),c.getCustomerName()}));
			break;
		default:
			dataTable.getHeadingLabel().setText(L.say("List of Customer Accounts Postings Today For #1", new String[]{c.getCustomerName()}));
			break;
		}		
		
	}
	@Override
	public Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobalMenuOptionsInfo(
			Map<HAGroupActionMenuKey, List<HAExtendedUIPluginAction>> loadGlobal,
			HABackgroundProcessPanel backProcessViewer,
			HAGenericViewControl viewControl,
			TableContextManager<ShopAccountChart> contextManager,
			AbstractDataManagementTableModel<ShopAccountChart> model,
			HADataTablePanel<ShopAccountChart> dataTable) {
		// Built fresh per call, so calling this twice does not add the actions twice to one list.
		List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();
		// Each action gets the same model, and its operation is scoped to this customer and to the
		// type from getAccType.
		DateBasedQueryAction todayIncome = new DateBasedQueryAction(L.say("Today Reports...", new String[]{""}),model,new AccountsManager.ForCustomer(c,getAccType()),true);
		DateBasedQueryAction monthIncome = new DateBasedQueryAction(L.say("This Month's Reports...", new String[]{""}),model,new AccountsManager.ForCustomerForMonth(c,getAccType()),true);
		// Argument order differs here: the type comes first and the customer second.
		DateBasedQueryAction allTImeReport = new DateBasedQueryAction(L.say("Since Beginning Of Time...", new String[]{""}),model,new AccountsManager.ForCustomerAll(getAccType(),c),true);
		globalOptions.add(todayIncome);
		globalOptions.add(monthIncome);
		globalOptions.add(allTImeReport);
		// Stored under a "Query" group key that carries the label and the icon file name.
		loadGlobal.put(new HAGroupActionMenuKey("Query", "time32.png"),globalOptions);
		return loadGlobal;
	}


}
