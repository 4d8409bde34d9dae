/*
 * Builds and refreshes a table report of unposted cart items over a date range, listing every user
 * key. buildReportModel is the one place the table model is made: it wraps a user-key list
 * operation in an UnpostedCartItemsReportTableModel bounded by start and end. getReportTable puts
 * a fresh model in a new panel. updateReportModel rebuilds the model and swaps it into an existing
 * panel. Both set the same title text from start and end, so a refresh keeps the heading in step
 * with the new dates.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.invoices.UnpostedCartItemsReportTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class CartCancellationReportModule extends GeneralInfoReportModule {

	@Override
	public String getReportKey() {
		return "cartcancelledinvoice";
	}

	@Override
	public String getReportTitle() {
		return "Unposted Cart Report By Cashier";
	}

	@Override
    public ContextTableModel buildReportModel(UserKeys activeUser,
            UserKeys user, Date start, Date end, boolean combined,
            Map<String, ?> param) {
        // The raw cast hands the concrete user-key list operation over as a typed read operation.
        // The user, combined and param arguments are never consulted, so the listing covers every
        // user key whatever the caller selects.
        AbstractReadListOperation<UserKeys> uops = (AbstractReadListOperation) new ListUserKeysOperation();
        
        UnpostedCartItemsReportTableModel cashierPays = new UnpostedCartItemsReportTableModel(
        		uops, start, end);
        return cashierPays;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user,
            Date start, Date end, boolean combined, Map<String, ?> param) {

    	ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, combined, param);

        // The two flags here are repeated in updateReportModel, so a refreshed panel keeps the
        // same settings as a newly built one.
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(cashierPays, true,
                false);
        generalDisplayTable.setTableTitle(L.say(
                        "Report of Unposted Cart Items btw #1 and #2", start, end));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable,
            UserKeys activeUser, UserKeys user, Date start, Date end,
            boolean combined, Map<String, ?> param) {

    	// A new model is built on each update rather than reusing the panel's current one, so the
    	// new start and end reach both the user listing and the report.
    	ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, combined, param);
        

        generalDisplayTable.setTableTitle(L.say(
                "Report of Unposted Cart Items btw #1 and #2", start, end));
        // The title is set before the model swap, and both use the same start and end.
        generalDisplayTable.updateModel(cashierPays,true,false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable,
			UserKeys activeUser, UserKeys user, String query,
			boolean combined, Map<String, ?> param) {
	}

}
