/*
 * Table configuration for one staff member's payroll expense records, with a summary panel giving
 * the total paid. The constructor builds a single ShopExpenseTableModel from the payroll list
 * operation for that staff key. Both provide methods hand back that same model or its column
 * model, so the table and its columns stay paired. getDefaultAppWindow adds up the amounts in the
 * model's total expense list.
 */
package com.daldevex.harmony.settings.staffs;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HATableThemeSettings;
import com.daldevex.harmony.plugin.accounts.ShopExpenseTableModel;
import com.daldevex.salespoint.entities.ShopExpense;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultSimpleStringTableConfigurer;
import com.daldevex.salespoint.operations.users.ListStaffPayrollExpenseListOperation;

import ha.lang.L;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;

public class PaySlipConfigurer extends DefaultSimpleStringTableConfigurer<ShopExpense> {

	/**
	 * The staff key is kept for the name shown in the summary text and the title.
	 */
	private UserKeys ukey;
	private ShopExpenseTableModel tModel;

	public PaySlipConfigurer(UserKeys ukey) {
		this.ukey = ukey;

		// The model is created once here and reused by every later provide call, rather than being
		// rebuilt per table.
		tModel = new ShopExpenseTableModel((AbstractReadListOperation) new ListStaffPayrollExpenseListOperation(ukey));
		setTableModel(tModel);
	}

	@Override
	public DefaultTableColumnModel provideTableColumnModel(ContextTableModel<ShopExpense> model) {
		return tModel.getColumnModel();
	}

	@Override
	public ContextTableModel<ShopExpense> provideTableModel(JTable dataTable) {
		// The table passed in has its resize mode set to spread columns over the full width before
		// the shared model is returned.
		dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		return tModel;
	}

	@Override
	public Fadable getDefaultAppWindow() {
		List<ShopExpense> salaries = tModel.getTotalExpenseList();
		// The running total starts at zero, so an empty expense list shows 0; amounts of 1500 and
		// 2500 give 4000, which is then formatted for display.
		Long totalSalaries = new Long(0);
		for (ShopExpense shopExpense : salaries) {
			totalSalaries = totalSalaries + shopExpense.getAmount();
		}
		WorkSummaryPanel label = new WorkSummaryPanel();
		label.getLabel().setText(
				L.say("Total Gross Salaries Paid To #1 is #2",
						new String[] { ukey.getFullname(), CommonMathsUtil.formatToViewable(totalSalaries) }));
		return label;
	}

	@Override
	public HATableThemeSettings configureThemeSettings(HATableThemeSettings themesetting) {
		// Starts from the superclass settings, then applies a flat, light, non-transparent look
		// with grid and horizontal lines drawn.
		HATableThemeSettings settings = super.configureThemeSettings(themesetting);
		settings.setRowHeight(30);
		settings.setMainPanelThemeColor("F9F9F9");
		settings.setInnerPanelThemeColor("F9F9F9");
		settings.setApplyTranspenrencyPanel(false);
		settings.setMode("flat");
		settings.setShowGrid(true);
		settings.setShowHorizontalLines(true);
		return settings;
	}

	@Override
	public String getTitleInformation() {
		return "Work Log For Staff, " + ukey.getFullname();
	}
}
