/*
 * Reports customers who owe money within a date range. buildReportModel wraps an
 * owing-between-dates list operation in a CustomerDebtProfileTableModel and ignores both users,
 * the combined flag and param. getReportTable and updateReportModel both rebuild that model.
 * Unlike the other report modules shown, they use the panel constructor and updateModel overloads
 * that take only the model, with no flags.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.customer.CustomerDebtProfileTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.customer.ListCustomerOwingOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class CustomerDebtProfileReportModule extends GeneralInfoReportModule {

	@Override
	public String getReportKey() {
		return "customerprofile";
	}

	@Override
	public String getReportTitle() {
		return "Customer/Debtors Report";
	}
	
	@Override
	public Icon getReportIcon(){
		// This icon file is the same one used by the cashier cash and unposted-cart reports.
		return ImageResources.get().findIcon("cartn_out32.png"); 
	}

	@Override
    public ContextTableModel buildReportModel(UserKeys activeUser,
            UserKeys trackingUser, Date start, Date end, boolean combined,
            Map<String, ?> param) {
		
        // The raw cast adapts the owing operation to the read-list type the table model takes.
        // Start and end are the only inputs that shape the result, so two calls with the same
        // dates list the same range.
        CustomerDebtProfileTableModel model = new CustomerDebtProfileTableModel(
        		(AbstractReadListOperation) new ListCustomerOwingOperation.ListCustomerOwingBtwOperation(start,end));
		return model;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user,
            Date start, Date end, boolean combined, Map<String, ?> param) {

    	// The model is rebuilt on every call rather than kept on the module, which holds no
    	// fields.
    	ContextTableModel paymodel = buildReportModel(activeUser, user, start, end, combined, param);
        
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(
        		paymodel);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable,
            UserKeys activeUser, UserKeys user, Date start, Date end,
            boolean combined, Map<String, ?> param) {

    	ContextTableModel paymodel = buildReportModel(activeUser, user, start, end, combined, param);
    	// This single-argument overload pairs with the single-argument constructor used in
    	// getReportTable.
    	generalDisplayTable.updateModel(paymodel);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable,
			UserKeys activeUser, UserKeys user, String query,
			boolean combined, Map<String, ?> param) {
	}

}
