/*
 * Admin-only action that opens an embedded reports panel listing cashless-payment report modules.
 * getApplicationPanel fills a selection panel with the registry's modules and hands this action to
 * it as the loader. The loader methods build a report for a chosen module and date range, report
 * whether a module is on the saved report list, and add a module to that list or remove one from
 * it. The list is a TagsListPack stored as JSON under one key: a shared entry for admins and a
 * per-user entry otherwise.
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

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_access_sales_reports")
public class LoadBankSalesReportsFullAction extends BackgroundLoadingAction implements SimpleDetailReportsLoadingTablePanel.SelectionContentLoaderParam<ReportingModule> {

    public LoadBankSalesReportsFullAction() {
        super(L.say("Cashless Payments Reports...", new String[]{""}), "report24.png");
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
        // The action's enabled flag is passed through to the registry's lookup of cashless report
        // modules.
        List<ReportingModule> reportModules = ReportModuleRegistry.get().getCashlessPaymentsReports(enabled);
        SimpleDetailReportsLoadingTablePanel<ReportingModule> supForm = new SimpleDetailReportsLoadingTablePanel<ReportingModule>();
        supForm.setListRenderer(new SimpleDetailReportsLoadingTablePanel.ChoiceItemRenderer<ReportingModule>() {
            @Override
            public String renderItem(ReportingModule o) {
                // Renders each choice as HTML: a bold title, then the info wrapped at 50
                // characters with <br/> breaks. The true argument also splits words longer than 50
                // characters.
                return "<b>" + o.getReportTitle() + "</b><br/>" + WordUtils.wrap(o.getReportInfo(), 50, "<br/>", true);
            }
        });
        // Hands this action to the panel as its selection loader, together with the module list.
        supForm.setModels(reportModules, this);
        return supForm;
    }

    @Override
    public String[] getParams() {
        return new String[]{"Default"};
    }

    @Override
    public ContextTableModel getModelForSelection(ReportingModule t, DateDimension datedim, UserKeys staff, UserKeys activeUser, boolean combined, Map<String, ?> param) {
        System.out.println("Loading reports for duration: " + datedim + " for user " + staff);
        // A null module yields no model. datedim is dereferenced only after this check, although
        // the log line above prints it.
        if (t == null) {
            return null;
        }
        // The start and end dates come from the date dimension; the staff, the active user, the
        // combined flag and the parameters pass through unchanged.
        return t.buildReportModel(activeUser, staff, datedim.getStartDate(), datedim.getEndDate(), combined, param);
    }

    @Override
    public Boolean isInReportsTrigger(ReportingModule t) {
        // Membership is read from the JSON (shared for admins, else per user). Gson gives null for missing JSON, which
        // counts as not listed.
        String emailjson = UIContext.get().isAdmin() ? (String) HADataBinder.getAsJson("cloud.report.modlist1") : HADataBinder.getAsJsonByUser("cloud.report.modlist1");
        Gson gson = new Gson();
        TagsListPack emailReportList = gson.fromJson(emailjson, TagsListPack.class);
        if (emailReportList != null) {
            return emailReportList.contains(t.getReportKey());
        }
        return false;
    }

    @Override
    public void onActionExecutedOnSelected(ReportingModule t, String param) {
        // Add reads the list and creates an empty one if it is absent. It then appends
        // the report key and saves. Admins save to the shared key, other users to their per-user
        // key.
        if (param.equalsIgnoreCase("add_reports")) {
            String emailjson = UIContext.get().isAdmin() ? (String) HADataBinder.getAsJson("cloud.report.modlist1") : HADataBinder.getAsJsonByUser("cloud.report.modlist1");
            Gson gson = new Gson();
            TagsListPack emailReportList = gson.fromJson(emailjson, TagsListPack.class);

            // A missing list is saved empty first, and then saved again below after the key is
            // added, so this path writes twice.
            if (emailReportList == null) {
                emailReportList = new TagsListPack();
                if (UIContext.get().isAdmin()) {
                    HADataBinder.setAsJSonObject("cloud.report.modlist1", emailReportList);
                } else {
                    HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
                }
            }
            // Whether adding a key twice creates a duplicate depends on TagsListPack.addModule.
            emailReportList.addModule(t.getReportKey());
            if (UIContext.get().isAdmin()) {
                HADataBinder.setAsJSonObject("cloud.report.modlist1", emailReportList);
            } else {
                HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
            }
        }

        // Checked separately from the add branch. Both branches call equalsIgnoreCase on param, so
        // param must not be null. Removing from an absent list writes nothing.
        if (param.equalsIgnoreCase("remove_reports")) {
            String emailjson = UIContext.get().isAdmin() ? (String) HADataBinder.getAsJson("cloud.report.modlist1") : HADataBinder.getAsJsonByUser("cloud.report.modlist1");
            Gson gson = new Gson();
            TagsListPack emailReportList = gson.fromJson(emailjson, TagsListPack.class);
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
