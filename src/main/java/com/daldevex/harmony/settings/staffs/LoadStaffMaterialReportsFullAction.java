/*
 * Admin action that opens an embedded panel listing the staff material reporting modules and
 * builds a report table for whichever module, date range and staff member is picked there. The
 * panel calls back into this object: getModelForSelection builds the table, while
 * isInReportsTrigger and onActionExecutedOnSelected read and rewrite a per-user JSON list of
 * report keys stored under "cloud.report.modlist1". Each of these callbacks parses that stored
 * list again and keeps no copy between calls.
 */
package com.daldevex.harmony.settings.staffs;

import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.HADataBinder;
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
public class LoadStaffMaterialReportsFullAction extends BackgroundLoadingAction
		implements SimpleDetailReportsLoadingTablePanel.SelectionContentLoaderParam<ReportingModule> {

	public LoadStaffMaterialReportsFullAction() {
		super(L.say("Staff Sales Products Reports...", new String[] { "" }), "report24.png");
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
		ReportModuleRegistry rep = ReportModuleRegistry.get();
		// The inherited enabled field is passed straight to the registry when asking for the staff
		// material reports.
		List<ReportingModule> lreprotslist = rep.getStaffMaterialReports(enabled);

		SimpleDetailReportsLoadingTablePanel<ReportingModule> supForm = new SimpleDetailReportsLoadingTablePanel<ReportingModule>();

		supForm.setListRenderer(new SimpleDetailReportsLoadingTablePanel.ChoiceItemRenderer<ReportingModule>() {

			@Override
			public String renderItem(ReportingModule o) {
				// Each list entry is HTML: the title in bold, then the report info wrapped at 50
				// columns with <br/> breaks; passing true also splits single words longer than 50
				// characters, so a 120-character info text comes out as about three lines.
				return "<b>" + o.getReportTitle() + "</b><br/>" + WordUtils.wrap(o.getReportInfo(), 50, "<br/>", true);
			}

		});
		// Handing this action in as the loader is what lets the panel call getModelForSelection,
		// isInReportsTrigger and onActionExecutedOnSelected later.
		supForm.setModels(lreprotslist, this);
		return supForm;
	}

	@Override
	public String[] getParams() {
		return new String[] { "Cost" };
	}

	@Override
	public ContextTableModel getModelForSelection(ReportingModule t, DateDimension datedim, UserKeys staff,
			UserKeys activeUser, boolean combined, Map<String, ?> param) {

		System.out.println("Loading reports for duration: " + datedim + " for user " + staff);

		// A null selection yields no model; the log line above still runs first, and datedim must
		// be non-null past this point because its start and end dates are read.
		if (t == null)
			return null;

		return t.buildReportModel(activeUser, staff, datedim.getStartDate(), datedim.getEndDate(), combined, param);
	}

	@Override
	public Boolean isInReportsTrigger(ReportingModule t) {

		String emailjson = HADataBinder.getAsJsonByUser("cloud.report.modlist1");
		// When nothing is stored under the key, Gson returns null here and the method reports
		// false instead of failing.
		TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);

		if (emailReportList != null)
			return emailReportList.contains(t.getReportKey());
		else
			return false;
	}

	@Override
	public void onActionExecutedOnSelected(ReportingModule t, String param) {

		// The action name is compared without regard to case and must not be null; names other
		// than add_reports and remove_reports change nothing.
		if (param.equalsIgnoreCase("add_reports")) {
			String emailjson = HADataBinder.getAsJsonByUser("cloud.report.modlist1");
			TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);

			// With no stored list yet, an empty pack is saved first, then the key is added and the
			// list is saved again.
			if (emailReportList == null) {
				emailReportList = new TagsListPack();
				HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
			}

			emailReportList.addModule(t.getReportKey());
			HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
		}

		if (param.equalsIgnoreCase("remove_reports")) {
			String emailjson = HADataBinder.getAsJsonByUser("cloud.report.modlist1");
			TagsListPack emailReportList = new Gson().fromJson(emailjson, TagsListPack.class);
			// Removing from a list that was never stored writes nothing.
			if (emailReportList != null) {
				emailReportList.removeModule(t.getReportKey());
				HADataBinder.setAsJSonObjectByUser("cloud.report.modlist1", emailReportList);
			}
		}
	}
}
