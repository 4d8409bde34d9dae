/*
 * Report module for stock deductions over a date range. It lists items in wastage between the
 * start and end dates and feeds them to a product wastage table model, which also receives the
 * dates. The first table and every refresh build a fresh model through buildReportModel and set
 * the title from the same two dates. Search does nothing.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.audit.ListItemsInWastageForDateOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class WastageReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "wastagereport";
    }

    @Override
    public String getReportTitle() {
        return "Stock Deductions";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ListItemsInWastageForDateOperation listOperation = new ListItemsInWastageForDateOperation(start,end);
        // Unlike the plain listing, this model is handed start and end as well as the operation.
        ProductWastageGeneralTableModel model = new ProductWastageGeneralTableModel(start,end,(AbstractReadListOperation) listOperation);
        return model;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user,start,end,combined,param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model,true,false);
        // The dates are passed as an explicit Object array to fill the #1 and #2 placeholders.
        generalDisplayTable.setTableTitle(L.say("Stock Deductions Bte #1 and #2", new Object[]{start, end}));
        return generalDisplayTable;
    }


    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser,user,start,end,combined,param);
        generalDisplayTable.setTableTitle(L.say("Stock Deductions Bte #1 and #2",new Object[]{start, end}));
        // The panel is handed the freshly built model for the new dates, after the title has
        // already been updated to match.
        generalDisplayTable.updateModel(model,true,false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean allUsers, Map<String, ?> param) {
        // NO SEARCH METHOD
    }


}
