/*
 * Reports card payments by cashier over a date range. buildReportModel creates a
 * ListUserKeysWhoSoldAtOperation for start and end and passes it, with the same dates, to
 * CardPaymentsTerminalReportModel. getReportTable places that model in a new panel, and
 * updateReportModel swaps a rebuilt one into an existing panel, both with the arguments true and
 * false. The selected user, activeUser, combined and param do not change what is queried.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.plugin.audit.CardPaymentsTerminalReportModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.store.ListUserKeysOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class CardsTerminalReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "cashiercardpayments";
    }

    @Override
    public String getReportTitle() {
        return "Card Payments Report By Cashier";
    }

    @Override
    public Icon getReportIcon() {
        return ImageResources.get().findIcon("cartn_out32.png");
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        AbstractReadListOperation<UserKeys> uops;
        // The same start and end go to both the user query and the model, so both work on one
        // range.
        uops = new ListUserKeysOperation.ListUserKeysWhoSoldAtOperation(start, end);
        CardPaymentsTerminalReportModel cashierPays = new CardPaymentsTerminalReportModel(uops, start, end);
        return cashierPays;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, combined, param);
        // Built with the same true and false arguments that updateReportModel passes, so a
        // refreshed table gets the same settings as the first one.
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(cashierPays, true, false);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel cashierPays = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.updateModel(cashierPays, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
    }
}
