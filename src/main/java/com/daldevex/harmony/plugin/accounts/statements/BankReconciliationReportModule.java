/*
 * Reports the payments recorded against one bank account between two dates. buildReportModel runs
 * ListPaymentReportByBankOperation for the range and account and wraps it in a
 * PaymentTracksTableModel. getReportTable and updateReportModel each rebuild that model and set
 * the same title, so a refresh replaces the data rather than reusing the old model. The user,
 * combined and param arguments do not affect the result.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.models.PaymentTracksTableModel;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportByBankOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class BankReconciliationReportModule extends GeneralInfoReportModule{

	/**
	 * Fixed at construction and used for the report key, both titles and the payment query; a null
	 * account throws NullPointerException in getReportKey.
	 */
	private final BankAccount account;

	public BankReconciliationReportModule(final BankAccount account) {
		super();
		this.account = account;
	}

	@Override
	public String getReportKey() {
		// Keyed by account number, so modules for different accounts get distinct keys and two
		// modules for the same number share one.
		return "bankdetails-"+account.getAccountNo();
	}

	@Override
	public String getReportTitle() {
		return "Bank Reconciliation Report ("+account+")";
	}

	@Override
	public Icon getReportIcon() {
		return ImageResources.get().findIcon("cartn_out32.png");
	}

	@Override
	public ContextTableModel buildReportModel(final UserKeys activeUser, final UserKeys user,
			final Date start, final Date end,final boolean combined,final Map<String, ?> param) {

		// A new operation is built on each call, so every returned model reflects the dates passed
		// in.
		final ListPaymentReportByBankOperation bankReportops =
				new ListPaymentReportByBankOperation(start, end, account);
		
		final PaymentTracksTableModel pmodel = new PaymentTracksTableModel((AbstractReadListOperation) bankReportops); 
		return pmodel;
	}

	@Override
	public TableReportPlainPanel getReportTable(final UserKeys activeUser, final UserKeys user,
			final Date start, final Date end,final boolean combined,final Map<String, ?> param) {

		final ContextTableModel paymodel = buildReportModel(activeUser, user, start,end,combined,param);
		final TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(paymodel, true,false);
		
		generalDisplayTable.setTableTitle("Bank Reconciliation: "+account);
		return generalDisplayTable;
	}

	@Override
	public void updateReportModel(final TableReportPlainPanel generalDisplayTable,final UserKeys activeUser, final UserKeys user,
			final Date start, final Date end,final boolean combined,final Map<String, ?> param) {
		final ContextTableModel paymodel = buildReportModel(activeUser, user, start,end,combined,param);
		// Uses the same true,false flags as the getReportTable constructor and sets the title
		// again, so a refreshed table matches a freshly built one.
		generalDisplayTable.updateModel(paymodel,true,false);
		generalDisplayTable.setTableTitle("Bank Reconciliation: "+account);
	}
	/**
	 * Empty body: a search query leaves the table and its model as they were.
	 */
	@Override
	public void searchReportModel(final TableReportPlainPanel generalDisplayTable,final UserKeys activeUser, final UserKeys trackingUser,
			final String query,final boolean combined,final Map<String, ?> param) {
	}
}
