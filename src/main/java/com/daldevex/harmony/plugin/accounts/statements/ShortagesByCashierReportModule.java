/*
 * Defines the cash shortages by cashier report module, built from a listing of user keys and a
 * date range. buildReportModel, getReportTable and updateReportModel each create the same
 * shortages table model. The latter two place it in a table panel, either a new one or an existing
 * one. Search is not supported, and the user, combined and param arguments do not change the
 * result in any method.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.CashShortagesByCashierReportTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class ShortagesByCashierReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "ashortagebycashier";
    }

    @Override
    public String getReportTitle() {
        return "Cash Shortages By Cashier";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // The raw cast lets the user-keys listing be typed as AbstractReadListOperation<UserKeys>.
        // The model gets that operation and the date range, so every caller gets the same
        // all-cashier report for a given range.
        AbstractReadListOperation<UserKeys> uops = (AbstractReadListOperation) new ListUserKeysOperation();
        CashShortagesByCashierReportTableModel cashierPays = new CashShortagesByCashierReportTableModel(uops, start, end);
        return cashierPays;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        // Builds the model inline rather than through buildReportModel. A change to how the model
        // is made must be repeated in all three methods to keep them in step.
        System.out.println("Attemptign to load cashier report");
        AbstractReadListOperation<UserKeys> uops = (AbstractReadListOperation) new ListUserKeysOperation();
        CashShortagesByCashierReportTableModel cashierPays = new CashShortagesByCashierReportTableModel(uops, start, end);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(cashierPays, true, false);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        System.out.println("Attemptign to load cashier report");
        AbstractReadListOperation<UserKeys> uops = (AbstractReadListOperation) new ListUserKeysOperation();
        CashShortagesByCashierReportTableModel cashierPays = new CashShortagesByCashierReportTableModel(uops, start, end);
        // Replaces the existing panel's model with the same flags used at creation.
        generalDisplayTable.updateModel(cashierPays, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
        // The query is ignored and the table keeps whatever model it already shows.
        return;
    }

}
