/*
 * Report module showing wastage records posted during audits within a date range. buildReportModel
 * creates a wastage sales-pack listing for the period and wraps it in a sales-pack table model.
 * getReportTable and updateReportModel both go through buildReportModel, so the first table and
 * every refresh use the same query. Both also set a title naming the start and end dates, and
 * search does nothing.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.DirectSimpleSalesPackReportModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.audit.ListSalesPackBetweenDatesOperation;

import ha.lang.L;

import java.util.Date;
import java.util.Map;

public class WastageDetailsReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "wastagedetails";
    }

    @Override
    public String getReportInfo() {
        return "Wastage records posted during an audit within the period";
    }

    @Override
    public String getReportTitle() {
        return "Inventory Wastage Record";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Only the dates reach the query. The users, the combined flag and the parameter map are
        // ignored.
        ListSalesPackBetweenDatesOperation.ListSWastagealesPackIdsBetweenDatesOperation listOperation = new ListSalesPackBetweenDatesOperation.ListSWastagealesPackIdsBetweenDatesOperation(start,end);
        DirectSimpleSalesPackReportModel model = new DirectSimpleSalesPackReportModel((AbstractReadListOperation) listOperation);
        return model;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser, user,start,end,combined,param);

        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(model,true,false);
        // The two dates fill the #1 and #2 placeholders of the localized title.
        generalDisplayTable.setTableTitle(L.say("Wastages Posted Btw #1 and #2", start,end));
        return generalDisplayTable;
    }


    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel model = buildReportModel(activeUser,user,start,end,combined,param);
        // The title is reset before the model is swapped, so a refresh for new dates shows those
        // dates in the heading.
        generalDisplayTable.setTableTitle(L.say("Wastages Posted Btw #1 and #2", start,end));
        generalDisplayTable.updateModel(model,true,false);
    }

    /**
     * Left empty, so a search query leaves the table as it is.
     */
    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean allUsers, Map<String, ?> param) {
        // NO SEARCH METHOD
    }


}
