/*
 * Builds a hard-cash payment report grouped by payment groups, either for all staff or for one
 * user. The combined flag picks the list operation: true lists hard cash for everyone between
 * start and end, and false limits it to the given user. Both branches feed a
 * PaymentGroupingReportTableModel with the same dates. getReportTable and updateReportModel cast
 * the result back to that type, which holds because buildReportModel only ever returns it. Panels
 * here are built and refreshed with both flags true.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.PaymentGroupingReportTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.reports.ListPaymentReportsByGroupsForStaffOperation;

import java.util.Date;
import java.util.Map;

public class CashReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "cashreport";
    }

    @Override
    public String getReportTitle() {
        return "Cash Report";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser,
            UserKeys user, Date start, Date end, boolean combined,
            Map<String, ?> param) {
		// This starts null but is assigned in both branches, so the method never returns null.
		PaymentGroupingReportTableModel paymodel = null;
    	// For example, combined true ignores user entirely, while combined false passes user into
    	// the staff-only operation. activeUser and param are unused in both cases.
    	if(combined){
    		ListPaymentReportsByGroupsForStaffOperation.HardCashOnly listallpayments = new ListPaymentReportsByGroupsForStaffOperation.HardCashOnly(start, end);
    		paymodel = new PaymentGroupingReportTableModel((AbstractReadListOperation) listallpayments,
    				start, end);
    	}else{
    		// The user is passed through as given; this branch is the only place the selected user
    		// affects the result.
    		ListPaymentReportsByGroupsForStaffOperation.HardCashForStaffOnly listallpayments = new ListPaymentReportsByGroupsForStaffOperation.HardCashForStaffOnly(user, start, end);
    		paymodel = new PaymentGroupingReportTableModel((AbstractReadListOperation) listallpayments,
    				start, end);
    	}
    	
        return paymodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user,
            Date start, Date end, boolean combined, Map<String, ?> param) {

    	// This cast holds because buildReportModel returns a PaymentGroupingReportTableModel from
    	// either branch.
    	PaymentGroupingReportTableModel paymodel = (PaymentGroupingReportTableModel)
    			buildReportModel(activeUser, user, start, end, combined, param);

        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(paymodel, true,
                true);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable,
            UserKeys activeUser, UserKeys user, Date start, Date end,
            boolean combined, Map<String, ?> param) {

    	PaymentGroupingReportTableModel paymodel = (PaymentGroupingReportTableModel)
    			buildReportModel(activeUser, user, start, end, combined, param);
        // Both flags are true here as in getReportTable, so the refreshed panel matches the first
        // one.
        generalDisplayTable.updateModel(paymodel,true,true);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable,
			UserKeys activeUser, UserKeys user, String query,
			boolean combined, Map<String, ?> param) {
	}

}
