package com.daldevex.harmony.settings.staffs;

import com.daldevex.data.utils.DateDuration;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HATableThemeSettings;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultSimpleStringTableConfigurer;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;

/**
 * Table configuration for one staff member's login records, with a summary panel showing the total
 * time worked. The constructor builds a TimeAttendanceLogTableModel for the key, and both provide
 * methods return that single model or its column model. The summary takes its total from the
 * model's getTotalHoursWorked, which runs the login query again.
 */
public class TimeAttendanceDefaultConfigurer extends DefaultSimpleStringTableConfigurer<WorkLog> {

	private UserKeys ukey;
	private TimeAttendanceLogTableModel tModel;

	public TimeAttendanceDefaultConfigurer(UserKeys ukey) {
		// Only one model is built; the table, the column model and the summary all read from it.
		tModel = new TimeAttendanceLogTableModel(ukey);
		this.ukey = ukey;
		setTableModel(tModel);
	}

	@Override
	public ContextTableModel<WorkLog> provideTableModel(JTable dataTable) {
		return tModel;
	}

	@Override
	public DefaultTableColumnModel provideTableColumnModel(ContextTableModel<WorkLog> model) {
		return tModel.getColumnModel();
	}

	@Override
	public Fadable getDefaultAppWindow() {
		// The total is computed afresh on each call from a new query, so it can include entries
		// added after the table rows were loaded.
		DateDuration dur = tModel.getTotalHoursWorked();
		WorkSummaryPanel label = new WorkSummaryPanel();
		// The duration number is followed by its metric word, for example "Total Time Worked: 5
		// Hours" if the duration reports that metric.
		label.getLabel().setText("Total Time Worked: " + dur.getDuration() + " " + dur.getMetric());
		return label;
	}

	@Override
	public HATableThemeSettings configureThemeSettings(HATableThemeSettings themesetting) {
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
