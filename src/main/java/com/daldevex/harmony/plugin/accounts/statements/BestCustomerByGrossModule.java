/*
 * Ranks customers by the gross amount of their sales invoices within a date range. It reuses
 * everything from BestCustomerByTransactionsModule except the key, the title, the info text and
 * the model. Only start and end reach the query; the user, combined and param arguments are
 * ignored.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.customer.CustomerHighestSalesGrossRankingTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.customer.ListCustomersAccordingToSpendingOperation;

import java.util.Date;
import java.util.Map;

public class BestCustomerByGrossModule extends BestCustomerByTransactionsModule {

	@Override
	public String getReportKey() {
		return "bestcustomerbytotals";
	}

	@Override
	public String getReportTitle() {
		return "Top Customers By Sales";
	}
	@Override
	public String getReportInfo() {
		return "Ranks customers according to the gross amount of sales invoices";
	}

	
	@Override
	public ContextTableModel buildReportModel(final UserKeys activeUser,
			final UserKeys trackingUser, final Date start, final Date end, boolean combined,
			final Map<String, ?> param) {
		// A new operation is built for each model, so every call reflects the dates given; it
		// reaches the ranking model as a raw AbstractReadListOperation.
		final ListCustomersAccordingToSpendingOperation freqCustomers = new ListCustomersAccordingToSpendingOperation(start,end);
		final CustomerHighestSalesGrossRankingTableModel model = new CustomerHighestSalesGrossRankingTableModel((AbstractReadListOperation) freqCustomers); 
		return model;
	}




}
