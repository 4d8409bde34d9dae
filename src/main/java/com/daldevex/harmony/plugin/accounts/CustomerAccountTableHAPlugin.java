/*
 * Shows the ShopAccountChart postings of one customer in a table, under the CUSTOMER_CASH_ACCOUNT
 * type, loaded by ListAllAccountsForCustomerOperation. The superclass receives the account type
 * and the listing operation. The stored customer then shapes every override: the search
 * strategies, the title, the heading text set after each gesture, and the "Query" menu. That menu
 * holds three date-based actions that reload the same table model for today, the current month or
 * all time.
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

import ha.lang.L;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CustomerAccountTableHAPlugin extends ShopAccountTablePlugin{
	/**
	 * Set once in the constructor and read by all four overrides below, so it must not be null
	 * when any of them runs.
	 */
	private Customer c;
	public CustomerAccountTableHAPlugin(Customer c){
		// The listing operation is built from the constructor argument, before the field is
		// assigned, so the table's first load is already scoped to this customer.
		super(ShopAccountType.CUSTOMER_CASH_ACCOUNT,new AccountsManager.ListAllAccountsForCustomerOperation(c));
		this.c=c;
	}
	@Override
	public List<SearchIntelligence<ShopAccountChart>> fillSearchIntels(
			List<SearchIntelligence<ShopAccountChart>> intels) {
		// Appends to the caller's list instead of replacing it, so strategies added earlier are
		// kept, and the same list object is returned.
		intels.add(new ShopAccountChartsSearchIntelligence.ShopAccountChartsSearchCustomerIntelligence(c));
		return intels;
	}
	@Override
	public String getApplicationPluginTableTitle() {
		// Placeholder #1 takes the customer name and #2 takes the reference number, in array
		// order.
		return L.say("List of Accounting Postings For Customer #1, Reference ID: #2", new String[]{c.getCustomerName(),c.getReferenceNo()});
	}
	@Override
	public void onUserInteractionGesture(HAGesture gesture,
			HADataTablePanel<ShopAccountChart> dataTable,
			TableContextManager<ShopAccountChart> contextManager,
			ContextTableModel<ShopAccountChart> model) {

		// Every gesture rewrites the heading label except blocking selection. The default branch
		// catches any gesture not listed and shows the "today" heading.
		switch (gesture) {
		case SEARCH_GESTURE:
			// The gesture description goes into #2 as an Object, after the customer name.
			dataTable.getHeadingLabel().setText(L.say("List of Customer Accounts Postings For #1 For Search #2", new Object[]{c.getCustomerName(),gesture.getGestureDesc()}));
			break;
		case DATE_SEARCH_GESTURE:
			dataTable.getHeadingLabel().setText(L.say("List of Customer Accounts Postings For #1 Btw #2", new Object[]{c.getCustomerName(),gesture.getGestureDesc()}));
			break;
		// Blocking selection leaves the heading as it was.
		case ITEM_BLOCKING_SELECTION_GESTURE:
	
			break;
		case ITEM_SELECTION_GESTURE:
			// The description is cast to ShopAccountChart, so a selection gesture must carry the
			// selected posting; anything else throws ClassCastException here.
			ShopAccountChart chart = (ShopAccountChart) gesture.getGestureDesc();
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
		// A new list is built on each call, so repeated loading never stacks duplicate actions
		// into an old list.
		List<HAExtendedUIPluginAction> globalOptions = new LinkedList<HAExtendedUIPluginAction>();
		// All three actions share the table model passed in, so running one replaces the rows the
		// others showed.
		DateBasedQueryAction todayIncome = new DateBasedQueryAction(L.say("Today Reports...", new String[]{""}),model,new AccountsManager.ForCustomer(c,getAccType()),true);
		DateBasedQueryAction monthIncome = new DateBasedQueryAction(L.say("This Month's Reports...", new String[]{""}),model,new AccountsManager.ForCustomerForMonth(c,getAccType()),true);
		// ForCustomerAll takes the account type before the customer, the reverse of the two
		// operations above.
		DateBasedQueryAction allTImeReport = new DateBasedQueryAction(L.say("Since Beginning Of Time...", new String[]{""}),model,new AccountsManager.ForCustomerAll(getAccType(),c),true);
		globalOptions.add(todayIncome);
		globalOptions.add(monthIncome);
		globalOptions.add(allTImeReport);
		// The group key pairs the menu label with its icon name.
		loadGlobal.put(new HAGroupActionMenuKey("Query", "time32.png"),globalOptions);
		return loadGlobal;
	}


}
