/*
 * Supplies the sold-items report to the statements report framework: a key, a title, an icon and a
 * table of sold audit entries between two dates. buildReportModel is the single place the table
 * model is made. getReportTable wraps a fresh model in a new panel, and updateReportModel builds
 * another fresh model and swaps it into an existing panel, so every refresh re-reads the data
 * through a new list operation.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.SalesItemDetailsTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.audit.ListSalesPackOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class DetailsOfSoldItemsReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "salesdetails";
    }

    @Override
    public String getReportTitle() {
        return "Details of Sold Items";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {

        SalesItemDetailsTableModel saledetailstableModel = null;
        // param must not be null; its "index" entry is optional but, if present, must be an
        // Integer or the cast throws ClassCastException.
        Integer paramIndex = (Integer) param.get("index");

        String order = "DESC";
        AbstractReadDataOperation.Ordering ord = AbstractReadDataOperation.Ordering.DESC;

        // Only index 0 keeps descending order; a missing index also falls back to DESC, while any
        // other value, such as 1 or -1, switches to ascending.
        if (paramIndex != null) {
            if (paramIndex == 0) {
                order = "DESC";
                ord = AbstractReadDataOperation.Ordering.DESC;
            } else {
                order = "ASC";
                ord = AbstractReadDataOperation.Ordering.ASC;
            }
        }

        // When combined is true the operation is built without the user; otherwise user is passed
        // as an extra argument. Both branches set brief mode on the model.
        if (combined) {
            ListSalesPackOperation.SalesPackOperation salesPackOperation = new ListSalesPackOperation.SalesPackOperation(AuditTypes.SOLD, start, end, ord);
            saledetailstableModel = new SalesItemDetailsTableModel((AbstractReadListOperation) salesPackOperation);
            saledetailstableModel.setBrief(true);
        } else {
            ListSalesPackOperation.SalesPackOperation salesPackOperation = new ListSalesPackOperation.SalesPackOperation(AuditTypes.SOLD, start, end, user, ord);
            saledetailstableModel = new SalesItemDetailsTableModel((AbstractReadListOperation) salesPackOperation);
            saledetailstableModel.setBrief(true);
        }
        return saledetailstableModel;
    }

    /**
     * The cast holds because buildReportModel here always returns a SalesItemDetailsTableModel; an
     * override returning another model type would make it throw.
     */
    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        SalesItemDetailsTableModel saledetailstableModel = (SalesItemDetailsTableModel) buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(saledetailstableModel, true, false);
        return generalDisplayTable;
    }

    /**
     * Unlike getReportTable, this keeps the caller's panel and only replaces its model, passing
     * the same two flags.
     */
    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        SalesItemDetailsTableModel saledetailstableModel = (SalesItemDetailsTableModel) buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.updateModel(saledetailstableModel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
        //TODO implement, what exactly to do and how is it to be done?
    }
}
