/*
 * Supplies the about-to-expire stock report: items returned by an about-to-expire query
 * parameterised by a configured alert percentage, listed in a GenericInventoryTableModel driven by
 * an ExpiringAlertModelEngine. buildReportModel reads that percentage, picks the query variant for
 * the active database type and runs it on the calling thread. getReportTable and updateReportModel
 * then place the resulting model in a new or an existing panel with the same localized title.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.datasources.DataTypes;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.events.ExpiringAlertModelEngine;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.expire.ListAboutToExpireItemOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ExpiringStockReportModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "expiringstockreport";
    }

    @Override
    public String getReportTitle() {
        return "Expiring/About To Expire";
    }

    /**
     * The date, user, combined and param arguments are ignored; only the configured percentage and
     * the database type shape the result.
     */
    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {

        List<ShopItemView> xitems = new ArrayList<ShopItemView>();
        // The percentage is read from the "inventory.expiry.alerts.percent" setting, with 25.0
        // passed as the default.
        Double expireAlertRate = HADataBinder.getDouble("inventory.expiry.alerts.percent", 25.0);

        // Only H2 and MySQL have a query variant; for any other database type xitems stays the
        // empty list created above, so the report shows no rows rather than failing.
        if (UIContext.get().getDatabaseSettings(null).getDbType() == DataTypes.H2) {
            xitems = new ListAboutToExpireItemOperation.ListH2AboutToExpireItemOperation(expireAlertRate).operate();
        }
        if (UIContext.get().getDatabaseSettings(null).getDbType() == DataTypes.MySQL) {
            xitems = new ListAboutToExpireItemOperation.ListMySqlAboutToExpireItemOperation(expireAlertRate).operate();
        }

        GenericInventoryTableModel xmodel = new GenericInventoryTableModel(xitems);
        // The rate is appended as a Double, so with the default the title ends in "ratio: 25.0".
        xmodel.setReportTitle("Expiring stock items report. Tracking life span ratio: " + expireAlertRate);
        xmodel.setInventoryModelEngine(new ExpiringAlertModelEngine());
        return xmodel;
    }

    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel xmodel = buildReportModel(activeUser, user, start, end, combined, param);
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(xmodel, true, false);
        generalDisplayTable.setTableTitle(L.say("Expiring Stock Report ", (new String[]{""})));
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel xmodel = buildReportModel(activeUser, user, start, end, combined, param);
        generalDisplayTable.setTableTitle(L.say("Expiring Stock Report ", (new String[]{""})));
        generalDisplayTable.updateModel(xmodel, true, false);
    }

    @Override
    public void searchReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys user, String query, boolean combined, Map<String, ?> param) {
        //TODO implement, what exactly to do and how is it to be done?
    }
}
