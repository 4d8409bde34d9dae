/*
 * Registers a sales report for one staff member and builds its table. The table lists items
 * approved by that attendant within the chosen dates, and the engine above fills in its columns.
 * Both the row list and the engine get the same staff and dates, so rows and figures cover one
 * period. The staff given to the constructor drives all queries; the user arguments passed to the
 * build methods are not used for them. Showing or updating the report always builds a fresh model.
 */
package com.daldevex.harmony.plugin.accounts.statements;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.inventory.suppliers.ListAllItemsApprovedByAttendantOperation;

import java.util.Date;
import java.util.Map;

import javax.swing.Icon;

public class StaffProductsManagementReportModule extends
		GeneralInfoReportModule {

	/**
	 * The key, title, info text and every query use this staff member.
	 */
	private UserKeys staff;

	public StaffProductsManagementReportModule(UserKeys staff) {
		this.staff = staff;
	}

	@Override
	public String getReportKey() {
		// A staff id of 42 gives the key "staff-aggregate-42".
		return "staff-aggregate-" + staff.getStaffId();
	}

	@Override
	public String getReportTitle() {
		return staff.getFullname();
	}

	@Override
	public String getReportInfo() {
		return "Products Sales Report for " + staff.getFirstname();
	}

	@Override
	public Icon getReportIcon() {
		return ImageResources.get().findIcon("cartn_out32.png");
	}

	@Override
	public ContextTableModel buildReportModel(UserKeys activeUser,
			UserKeys user, Date start, Date end, boolean combined,
			Map<String, ?> param) {

		// The list operation is cast to AbstractReadListOperation so it can be passed to the
		// model.
		GenericInventoryTableModel stmodel = new GenericInventoryTableModel(
				(AbstractReadListOperation) new ListAllItemsApprovedByAttendantOperation(staff, start, end));

		stmodel.setInventoryModelEngine(new StaffProductionMaterialInventoryModelEngine(
				staff, start, end));

		return stmodel;
	}

	@Override
	public TableReportPlainPanel getReportTable(UserKeys activeUser,
			UserKeys user, Date start, Date end, boolean combined,
			Map<String, ?> param) {
		// A new model is built on each call, so no cached engine values carry over.
		ContextTableModel stmodel = buildReportModel(activeUser, user, start,
				end, combined, param);

		TableReportPlainPanel generalDisplayTable = new TableReportPlainPanel(
				stmodel, true, false);

		return generalDisplayTable;
	}

	@Override
	public void updateReportModel(
			TableReportPlainPanel generalDisplayTable,
			UserKeys activeUser, UserKeys user, Date start,
			Date end, boolean combined,
			Map<String, ?> param) {
		ContextTableModel stmodel = buildReportModel(activeUser, user, start,
				end, combined, param);

		// The existing panel gets the new model with the same two flags it was created with.
		generalDisplayTable.updateModel(stmodel, true, false);
	}

	/**
	 * Searching does nothing, and the query is ignored.
	 */
	@Override
	public void searchReportModel(
			TableReportPlainPanel generalDisplayTable,
			UserKeys activeUser, UserKeys user, String query,
			boolean combined, Map<String, ?> param) {

	}

}
