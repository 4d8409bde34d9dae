/*
 * Lists the report modules that end-of-day reporting will include. It reads a stored JSON setting,
 * parses it into a TagsListPack, and looks up each listed module id in ReportModuleRegistry. Each
 * module's title becomes a two-column row. The start and end dates do not change the list; they
 * only go to the panel through setEmailReportBundle, which both getReportTable and
 * updateReportModel call.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.plugin.basicmodels.DataLayoutModel;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.operations.sales.reports.TagsListPack;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class DailyEmailReportsListModule extends GeneralInfoReportModule {

    @Override
    public String getReportKey() {
        return "dailysalesreport";
    }

    @Override
    public String getReportInfo() {
        return "List of reports you will receive at end of day reporting";
    }

    @Override
    public String getReportTitle() {
        return "Daily Sales Report";
    }

    @Override
    public ContextTableModel buildReportModel(UserKeys activeUser, UserKeys user, Date start, Date end, boolean combined, Map<String, ?> param) {

        DataLayoutModel otherAnalysisModel = new DataLayoutModel(false);
        otherAnalysisModel.setTableTitle("Title of Report");
        // Both columns get the same dimension string, so the title and status columns are laid out
        // alike.
        otherAnalysisModel.setColumn1Dimensions("120,250,400");
        otherAnalysisModel.setColumn2Dimensions("120,250,400");

        String emailjson;
        // Admins read the setting without a user scope; other users read their own value stored
        // under the same key.
        if (UIContext.get().isAdmin()) {
            emailjson = (String) HADataBinder.getAsJson("cloud.report.modlist1");
        } else {
            emailjson = HADataBinder.getAsJsonByUser("cloud.report.modlist1");
        }
        System.out.println("emailjson JSON: " + emailjson);
        // The stored value must parse into a TagsListPack whose getReportModules list is non-null,
        // because the loop below reads it without checks.
        TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);
        List<String> reportModuleIds = emailReportList.getReportModules();
        // Each module id becomes one row, in list order; two ids give two rows, each showing that
        // module's title with "Included".
        for (String moduleid : reportModuleIds) {
            ReportingModule module = ReportModuleRegistry.get().loadTweak(moduleid);
            otherAnalysisModel.addLabelInfo(module.getReportTitle(), "Included");
        }

        return otherAnalysisModel;

    }

    /**
     * returns the report table to be presented in view
     */
    @Override
    public TableReportPlainPanel getReportTable(UserKeys activeUser, UserKeys trackingUser, Date start, Date end, boolean combined, Map<String, ?> param) {

        ContextTableModel sailysales = buildReportModel(activeUser, trackingUser, start, end, combined, param);

        // Unlike the other report panels, this one is built with the second flag set to true;
        // updateReportModel uses the same pair.
        TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(sailysales, true, true);

        generalDisplayTable.setEmailReportBundle(this, start, end);
        return generalDisplayTable;
    }

    @Override
    public void updateReportModel(TableReportPlainPanel generalDisplayTable, UserKeys activeUser, UserKeys trackingUser, Date start, Date end, boolean combined, Map<String, ?> param) {
        ContextTableModel sailysales = buildReportModel(activeUser, trackingUser, start, end, combined, param);
        generalDisplayTable.updateModel(sailysales, true, true);
        // The email bundle is set again after the model swap, so the panel is tied to this module
        // and the new start and end.
        generalDisplayTable.setEmailReportBundle(this, start, end);

    }

}
