/*
 * Produces a table report of cash payments grouped by cashier over a date range. buildReportModel
 * limits the users to those returned by a who-sold-at operation for start to end. It then hands
 * that list and the same dates to a PaymentCashByCashierGroupingReportTableModel. getReportTable
 * and updateReportModel both go through buildReportModel: the first wraps the model in a new
 * panel, the second swaps it into an existing panel with the same two flags. No table title is
 * set, unlike the unposted-cart report.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.PaymentCashByCashierGroupingReportTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class CashFlowFromCashierReportModule extends GeneralInfoReportModule {

	@Override
	public String getReportKey() {
		return "cashiercashsummary";
	}

	@Override
	public String getReportTitle() {
		return "Cash payments By Cashier";
	}

	@Override
	public Icon getReportIcon(){
		// The icon is looked up by file name from the shared image resources on every call, not
		// cached here.
		return ImageResources.get().findIcon("cartn_out32.png"); 
	}

	@Override
    public ContextTableModel buildReportModel(UserKeys activeUser,
            UserKeys user, Date start, Date end, boolean combined,
            Map<String, ?> param) {
		//Cash paid
        AbstractReadListOperation<UserKeys> uops = (AbstractReadListOperation) new ListUserKeysOperation.ListUserKeysWhoSoldAtOperation(
        		start, end);
        
        // Start and end are passed twice, once to choose which cashiers appear and once to bound
        // the payments grouped for them. The rows listed and the amounts shown therefore cover one
        // and the same range.
        PaymentCashByCashierGroupingReportTableModel cashierPays = new PaymentCashByCashierGroupingReportTableModel(
        		uops, start, end);
        return cashierPays;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user,
            Date start, Date end, boolean combined, Map<String, ?> param) {

    	// The user, combined flag and param are forwarded but buildReportModel reads only start
    	// and end.
    	ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, combined, param);

        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(cashierPays, true,
                false);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable,
            UserKeys activeUser, UserKeys user, Date start, Date end,
            boolean combined, Map<String, ?> param) {

    	ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, combined, param);
        // The flags true and false match getReportTable, so a refresh leaves the panel set up as
        // it was first built.
        generalDisplayTable.updateModel(cashierPays,true,false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable,
			UserKeys activeUser, UserKeys user, String query,
			boolean combined, Map<String, ?> param) {
	}

}
