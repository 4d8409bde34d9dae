/*
 * Reports cart items that were cleared within a date range, using queries from
 * StaffSalesOperations. buildReportModel picks a query according to the combined flag and wraps it
 * in a DirectMiniSalesPackReportTableModel. getReportTable builds a new panel around that model,
 * and updateReportModel hands a freshly built one to an existing panel. Both cast the model to
 * SalesItemDetailsTableModel and pass the arguments true and false to the panel.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.DirectMiniSalesPackReportTableModel;
import com.daldevex.harmony.plugin.audit.SalesItemDetailsTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.reports.StaffSalesOperations;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class CancelledCashierCartViewModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "cancelledcartsalesview";
    }

    @Override
    public String getReportTitle() {
        return "Cancelled or Cleared Cart Items";
    }

    @Override
    public String getReportInfo() {
        return "Cart items that were cleared after added to outgoing";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // When combined is true the query is scoped to the given user's cancelled carts; when
        // false it covers cancelled carts of all staff. activeUser and param are not read.
        DirectMiniSalesPackReportTableModel doutmodel;
        if (combined) {
            doutmodel = new DirectMiniSalesPackReportTableModel(new StaffSalesOperations.ListAllCancelledCartForStaffForDateOperation(user, start, end));
        } else {
            doutmodel = new DirectMiniSalesPackReportTableModel(new StaffSalesOperations.ListAllCancelledCartForAllForDateOperation(start, end));
        }
        return doutmodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // The cast needs the object returned by buildReportModel to be a
        // SalesItemDetailsTableModel at runtime. Otherwise a ClassCastException is thrown here,
        // before any panel is created.
        SalesItemDetailsTableModel saledetailstableModel = (SalesItemDetailsTableModel) buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(saledetailstableModel, true, false);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Same cast as getReportTable. The existing panel receives the new model with the same
        // true and false arguments used when the panel was first built.
        SalesItemDetailsTableModel saledetailstableModel = (SalesItemDetailsTableModel) buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.updateModel(saledetailstableModel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
    }
}
