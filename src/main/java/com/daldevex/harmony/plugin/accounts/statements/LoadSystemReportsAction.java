/*
 * Opens the default admin report modules in a 1000 by 600 view through viewDataBeforeContinue,
 * optionally with the panel's control panels hidden. It implements the same loader callback as the
 * extended reports action: getModelForSelection hands the selected module's own builder the range
 * bounds, staff and options. The add and remove callbacks keep the same JSON list of report keys
 * under "cloud.report.modlist1", written to the shared value for admins and to the per-user value
 * otherwise. Unlike the extended action, no method here substitutes a fallback module when the
 * selection is null.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.reports.TagsListPack;
import com.google.gson.Gson;

import ha.lang.L;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.WordUtils;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "MANAGER_can_access_sales_report")
public class LoadSystemReportsAction extends HAExtendedUIPluginAction implements SimpleDetailReportsLoadingTablePanel.SelectionContentLoaderParam<ReportingModule> {
    /**
     * Set only by the constructors and read only in performAction, where true hides the panel's
     * controls.
     */
    private boolean hideControls;


    /**
     * true gives the "Today Reports..." label with controls hidden; false gives "Open Basic
     * Reports..." with controls shown.
     */
    public LoadSystemReportsAction(boolean hidecontrol) {
        super(hidecontrol ? L.say("Today Reports...", "") : L.say("Open Basic Reports...", ""), "report24.png");
        hideControls = hidecontrol;
        setLongRunningProcess(true);
    }

    /**
     * Takes the basic label but hides controls, so it matches the label of new
     * LoadSystemReportsAction(false) and the hidden panels of new LoadSystemReportsAction(true).
     */
    public LoadSystemReportsAction() {
        super(L.say("Open Basic Reports...", ""), "report24.png");
        hideControls = true;
        setLongRunningProcess(true);
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        ReportModuleRegistry rep = ReportModuleRegistry.get();
        // Lists only the registry's default modules for an admin user, not the full module list
        // the extended action shows.
        final List<ReportingModule> lreprotslist = rep.getDefaultModulesForAdminUser();
        final SimpleDetailReportsLoadingTablePanel<ReportingModule> supForm = new SimpleDetailReportsLoadingTablePanel<ReportingModule>();
        // Controls are hidden before the renderer and models are set on the panel.
        if (hideControls)
            supForm.hideControlPanels();
        supForm.setListRenderer(new SimpleDetailReportsLoadingTablePanel.ChoiceItemRenderer<ReportingModule>() {
            @Override
            public String renderItem(ReportingModule o) {
                // Same HTML entry as the extended action: bold title, then info wrapped at 50
                // characters with long words split.
                return "<b>" + o.getReportTitle() + "</b>" + "<br/>" + WordUtils.wrap(o.getReportInfo(), 50, "<br/>", true);
            }

        });
        supForm.setModels(lreprotslist, this);
        ops.viewDataBeforeContinue(supForm, 1000, 600, false);
    }

    @Override
    public ContextTableModel getModelForSelection(ReportingModule t, DateDimension datedim, UserKeys selectedStaff, UserKeys activeUser, boolean combined, Map<String, ?> param) {
        // No fallback here; the selected module's builder is called directly with the range start
        // and end.
        return t.buildReportModel(activeUser, selectedStaff, datedim.getStartDate(), datedim.getEndDate(), combined, param);
    }

    @Override
    public Boolean isInReportsTrigger(ReportingModule t) {
        // Uses the same email list as the extended action (shared for admins, else per user), and an absent list means
        // false. t must not be null.
        String emailjson = UIContext.get().isAdmin() ? (String) HADataBinder.getAsJson("cloud.report.modlist1") : HADataBinder.getAsJsonByUser("cloud.report.modlist1");
        TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);
        if (emailReportList != null)
            return emailReportList.contains(t.getReportKey());
        return false;
    }

    @Override
    public String[] getParams() {
        return new String[]{"Default", "Show Latest First (if surported)", "Show Oldest First (if surported)"};
    }

    @Override
    public void onActionExecutedOnSelected(ReportingModule t, String param) {
        // Only "add_reports" and "remove_reports" are acted on, matched ignoring case, and the key
        // always comes from the module passed in.
        if (param.equalsIgnoreCase("add_reports")) {
            String emailjson = UIContext.get().isAdmin() ? (String) HADataBinder.getAsJson("cloud.report.modlist1") : HADataBinder.getAsJsonByUser("cloud.report.modlist1");
            TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);
            // A missing list is stored as an empty pack before the key is added, and the filled
            // pack is written again afterwards.
            if (emailReportList == null) {
                emailReportList = new TagsListPack();
                if (UIContext.get().isAdmin()) {
                    HADataBinder.setAsJSonObject("cloud.report.modlist1", emailReportList);
                } else {
                    HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
                }

            }
            emailReportList.addModule(t.getReportKey());
            if (UIContext.get().isAdmin()) {
                HADataBinder.setAsJSonObject("cloud.report.modlist1", emailReportList);
            } else {
                HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
            }
        }
        if (param.equalsIgnoreCase("remove_reports")) {
            String emailjson = UIContext.get().isAdmin() ? (String) HADataBinder.getAsJson("cloud.report.modlist1") : HADataBinder.getAsJsonByUser("cloud.report.modlist1");
            TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);

            // Removing with no stored list leaves storage unchanged.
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
