/*
 * Opens a report browser in the main panel that lists every module from
 * ReportModuleRegistry.getModulesInfo(), and acts as that panel's loader callback. When the panel
 * asks for a selection, getModelForSelection builds the chosen module's table model for the date
 * range, staff member and options it is given. A null selection falls back to a new
 * GeneralInfoReportModule in all three callbacks. isInReportsTrigger and
 * onActionExecutedOnSelected read, and on add or remove rewrite, a JSON list of report keys under
 * "cloud.report.modlist1", each time from storage, so the action itself keeps no state between
 * calls.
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

import java.awt.Dimension;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.WordUtils;

@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = "ADMIN_can_access_sales_reports")
public class LoadDetailedReportsFullAction extends HAExtendedUIPluginAction implements SimpleDetailReportsLoadingTablePanel.SelectionContentLoaderParam<ReportingModule> {

    public LoadDetailedReportsFullAction() {
        super(L.say("Extended Reports...", ""), "report24.png");
    }

    public Dimension getPreferredDisplayDimension() {
        return new Dimension(1200, 650);
    }

    @Override
    public void performAction(final NiceDialogInteractionManager ops) {
        final ReportModuleRegistry rep = ReportModuleRegistry.get();
        final List<ReportingModule> lreprotslist = rep.getModulesInfo();
        final SimpleDetailReportsLoadingTablePanel<ReportingModule> supForm = new SimpleDetailReportsLoadingTablePanel<ReportingModule>();
        // Each list entry is an HTML fragment: the title in bold, then the module info wrapped at
        // 50 characters with "<br/>" breaks. Because wrapLongWords is true, an unbroken
        // 120-character info string becomes lines of 50, 50 and 20 characters.
        supForm.setListRenderer(new SimpleDetailReportsLoadingTablePanel.ChoiceItemRenderer<ReportingModule>() {
            @Override
            public String renderItem(ReportingModule o) {
                return "<b>" + o.getReportTitle() + "</b>" + "<br/>" + WordUtils.wrap(o.getReportInfo(), 50, "<br/>", true);
            }

        });
        // Passing this action as the SelectionContentLoaderParam lets the panel call back into the
        // methods below for each selected module.
        supForm.setModels(lreprotslist, this);
        // Shown in the main panel, whereas the basic reports action opens its list through
        // viewDataBeforeContinue.
        ops.openInMainPanel(this, supForm);
    }

    @Override
    public String[] getParams() {
        // Option labels offered with the report list, returned as a new array on each call.
        return new String[]{"Default", "Show Latest First (if surported)", "Show Oldest First (if surported)"};
    }

    @Override
    public ContextTableModel getModelForSelection(ReportingModule t, DateDimension datedim, UserKeys staff, UserKeys activeUser, boolean combined, Map<String, ?> param) {

        System.out.println("Loading reports for duration: " + datedim + " for user " + t);
        // With no module selected, the general info report is built for the same range and options
        // instead.
        if (t == null) {
            return new GeneralInfoReportModule().buildReportModel(activeUser, staff, datedim.getStartDate(), datedim.getEndDate(), combined, param);
        }
        // The report covers the date range's start and end dates; the staff member and the
        // combined flag are passed through unchanged.
        final ContextTableModel ds = t.buildReportModel(activeUser, staff, datedim.getStartDate(), datedim.getEndDate(), combined, param);
        System.out.println("Loading reports for duration: " + datedim + " for mode " + ds.getClass().getSimpleName());
        return ds;


    }

    @Override
    public Boolean isInReportsTrigger(ReportingModule t) {
        // With no selection, the general info module's key is the one looked up in the stored
        // list.
        if (t == null) {
            t = new GeneralInfoReportModule();
        }
        // The email report list is stored as a JSON TagsListPack under one key, shared for admins
        // and per user for other users. With no stored value Gson returns null, and the module
        // counts as not included.
        String emailjson = UIContext.get().isAdmin() ? (String) HADataBinder.getAsJson("cloud.report.modlist1") : HADataBinder.getAsJsonByUser("cloud.report.modlist1");
        TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);
        if (emailReportList != null) {
            return emailReportList.contains(t.getReportKey());
        }
        return false;
    }

    @Override
    public void onActionExecutedOnSelected(ReportingModule t, String param) {
        // The same fallback means add and remove act on the general info module's key when nothing
        // is selected.
        if (t == null) {
            t = new GeneralInfoReportModule();
        }
        // param is matched ignoring case; only "add_reports" and "remove_reports" do anything, and
        // any other value leaves the stored list untouched.
        if (param.equalsIgnoreCase("add_reports")) {
            String emailjson = UIContext.get().isAdmin() ? (String) HADataBinder.getAsJson("cloud.report.modlist1") : HADataBinder.getAsJsonByUser("cloud.report.modlist1");
            TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);
            // With nothing stored yet, an empty pack is written first under the same shared or
            // per-user key, and the pack with the new key is written again below.
            if (emailReportList == null) {
                emailReportList = new TagsListPack();
                if (UIContext.get().isAdmin()) {
                    HADataBinder.setAsJSonObject("cloud.report.modlist1", emailReportList);
                } else {
                    HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
                }

            }
            emailReportList.addModule(t.getReportKey());
            // Admins write the shared value and other users their own per-user value, as they read
            // them.
            if (UIContext.get().isAdmin()) {
                HADataBinder.setAsJSonObject("cloud.report.modlist1", emailReportList);
            } else {
                HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
            }
        }
        if (param.equalsIgnoreCase("remove_reports")) {
            String emailjson = UIContext.get().isAdmin() ? (String) HADataBinder.getAsJson("cloud.report.modlist1") : HADataBinder.getAsJsonByUser("cloud.report.modlist1");
            TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);

            // When no list has been stored, removal does nothing and writes nothing.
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
