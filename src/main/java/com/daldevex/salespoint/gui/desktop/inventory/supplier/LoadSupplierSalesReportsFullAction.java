/*
 * Desktop action that lists supplier report modules from the shared registry in a selection panel
 * and builds the chosen report for a date range. getApplicationPanel hands the action itself to
 * the panel as its loader, so the panel's callbacks arrive in the selection and action methods
 * below. isInReportsTrigger and onActionExecutedOnSelected share one JSON-stored list of report
 * keys under "cloud.report.modlist1". Admins read and write it at shared scope, other users at
 * per-user scope, and each call re-reads it, so the action caches no state.
 */
package com.daldevex.salespoint.gui.desktop.inventory.supplier;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.modules.BackgroundLoadingAction;
import com.daldevex.harmony.actions.modules.HarmonyWindowType;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.harmony.plugin.accounts.statements.ReportModuleRegistry;
import com.daldevex.harmony.plugin.accounts.statements.ReportingModule;
import com.daldevex.harmony.plugin.accounts.statements.SimpleDetailReportsLoadingTablePanel;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.reports.TagsListPack;
import com.google.gson.Gson;

import ha.lang.L;

import java.awt.Dimension;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.WordUtils;

/**
 * Access is tied to the admin key type and the listed role key.
 */
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"ADMIN_can_access_sales_reports"})
public class LoadSupplierSalesReportsFullAction extends BackgroundLoadingAction
        implements SimpleDetailReportsLoadingTablePanel.SelectionContentLoaderParam<ReportingModule> {

    public LoadSupplierSalesReportsFullAction() {
        super(L.say("Supplier Products Reports...", ""), "report24.png");
    }

    @Override
    public Dimension getPreferredDisplayDimension() {
        return new Dimension(1200, 650);
    }

    @Override
    public HarmonyWindowType getFrameMethod() {
        return HarmonyWindowType.EMBED;
    }

    @Override
    public DataViewingComponent getApplicationPanel() {
        List<ReportingModule> reportModules = ReportModuleRegistry.get().getSupplierReports(enabled);
        SimpleDetailReportsLoadingTablePanel<ReportingModule> supForm = new SimpleDetailReportsLoadingTablePanel<>();
        supForm.setListRenderer(new SimpleDetailReportsLoadingTablePanel.ChoiceItemRenderer<ReportingModule>() {
            @Override
            public String renderItem(ReportingModule o) {
               // Each list entry is HTML: the title in bold, then the info text wrapped at 50
               // characters with <br/> breaks; the final true also splits words longer than 50, so
               // a 120-character unbroken token becomes three lines.
               return "<b>"+o.getReportTitle()+"</b><br/>"+WordUtils.wrap(o.getReportInfo(), 50, "<br/>", true);
            } 
        });
        // Passing this makes the action the panel's content loader for selections and actions.
        supForm.setModels(reportModules, this);
        
        return supForm;
    }

    @Override
    public String[] getParams() {
        return new String[]{"Ledger", "Products Sold", "Products Supplied"};
    }

    @Override
    public ContextTableModel getModelForSelection(ReportingModule t, DateDimension datedim, UserKeys staff, UserKeys activeUser, boolean combined, Map<String, ?> param) {
        System.out.println("Loading reports for duration: " + datedim+" for user "+staff);
        // No selected module means no model, and null is returned to the panel.
        if (t == null) {
            return null;
        }
        // The date dimension must be non-null here; its start and end bound the report, while
        // combined and param pass through untouched.
        return t.buildReportModel(activeUser, staff, datedim.getStartDate(), datedim.getEndDate(),
                combined, param);

    }

    @Override
    public Boolean isInReportsTrigger(ReportingModule t) {
        // Admins read the shared value and other users their own copy of the same key; Gson
        // returns null for a null string, so a never-saved list yields false below.
        String emailjson = UIContext.get().isAdmin() ? (String) HADataBinder.getAsJson("cloud.report.modlist1") : HADataBinder.getAsJsonByUser("cloud.report.modlist1");
        TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);
        if (emailReportList != null) {

            return emailReportList.contains(t.getReportKey());

        }
        return false;
    }

    @Override
    public void onActionExecutedOnSelected(ReportingModule t, String param) {

        // param must be non-null; only the two commands below act, matched case-insensitively, and
        // any other value does nothing.
        if (param.equalsIgnoreCase("add_reports")) {
            String emailjson = UIContext.get().isAdmin() ? (String) HADataBinder.getAsJson("cloud.report.modlist1") : HADataBinder.getAsJsonByUser("cloud.report.modlist1");
            TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);
            // With nothing stored yet, an empty pack is created and saved to the scope the admin
            // check picks, then filled and saved again below.
            if (emailReportList == null) {

                emailReportList = new TagsListPack();

                if (UIContext.get().isAdmin()) {
                    HADataBinder.setAsJSonObject("cloud.report.modlist1", emailReportList);
                } else {

                    HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
                }
            }

            emailReportList.addModule(t.getReportKey());

            // The same admin test picks the scope as at read time, so the updated list replaces
            // the one it was read from.
            if (UIContext.get().isAdmin()) {
                HADataBinder.setAsJSonObject("cloud.report.modlist1", emailReportList);
            } else {

                HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
            }
        }
        if (param.equalsIgnoreCase("remove_reports")) {

            String emailjson = UIContext.get().isAdmin() ? (String) HADataBinder.getAsJson("cloud.report.modlist1") : HADataBinder.getAsJsonByUser("cloud.report.modlist1");
            TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);
            if (emailReportList != null) {

                emailReportList.removeModule(t.getReportKey());

                if (UIContext.get().isAdmin()) {
                    HADataBinder.setAsJSonObject("cloud.report.modlist1", emailReportList);
                } else {

                    HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
                }
            }

        }
    }

}
