/*
 * Reports loyalty points dispensed and sales posted per cashier over a date range. Each build
 * wraps a list operation over users who sold between start and end in a
 * LoyaltyReportByCashierTableModel, which computes the totals per row. The user, activeUser,
 * includeBuyCost and param arguments are not used by the build. getReportTable and
 * updateReportModel rebuild the model each time and set no table title, and search does nothing.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class LoyaltyPointsByCashierReportModule extends GeneralInfoReportModule {



    @Override
    public String getReportKey() {
        return "cashierloyaltysummary";
    }

    @Override
    public String getReportTitle() {
        return "Loyalty Score By Cashier";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, final Date start, final Date end, boolean includeBuyCost, Map<String, ?> param) {
        // The cast goes through the raw type, so no element type is checked here and the rows are
        // taken as UserKeys.
        AbstractReadListOperation<UserKeys> uops = (AbstractReadListOperation) new ListUserKeysOperation.ListUserKeysWhoSoldAtOperation(start, end);
        // The same start and end are given to the model, which uses them for every row's point and
        // sales totals.
        LoyaltyReportByCashierTableModel cashierPays = new LoyaltyReportByCashierTableModel(start, end, uops);
        return cashierPays;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, final Date start, final Date end, boolean includeBuyCost, Map<String, ?> param) {
        ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, includeBuyCost, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(cashierPays, true, false);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, final Date start, final Date end, boolean includeBuyCost, Map<String, ?> param) {
        ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, includeBuyCost, param);
        generalDisplayTable.updateModel(cashierPays, true, false);
    }

    /**
     * Search leaves the table unchanged.
     */
    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, final String query, boolean includeBuyCost, Map<String, ?> param) {
        //Extend to filter by parameters supported
    }


}
