/*
 * Provides the shared flow for date-range inventory reports. performAction asks for a range
 * through getDateDimension and stops if none comes back. It then builds a read-only inventory
 * model and gives it the list operation from getReportView. The title built from getOperationTitle
 * is used both by the model's report engine and as the table heading. Subclasses change the report
 * by overriding getReportView and getOperationTitle, while this prompt and display flow stays the
 * same.
 */
package com.daldevex.salespoint.gui.desktop.inventory.aquery;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.gui.desktop.components.tables.TableReportPlainPanel;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.gui.desktop.inventory.models.reports.PerformanceReportModelEngine;
import com.daldevex.salespoint.operations.shopitems.ListShopItemsAccordingToSoldOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

@UIRole(roleName = { KeyType.ADMIN_KEY, KeyType.MANAGER_KEY }, roleKeys = { "ACCOUNTS_can_do_accounts" })
public class InventoryPerformanceReportAction extends HAExtendedUIPluginAction {

	// Used by subclasses to give their own name and icon, with an extra Boolean.FALSE argument
	// that the no-arg constructor does not pass.
	public InventoryPerformanceReportAction(String name, String iconRes) {
		super(name, iconRes, Boolean.FALSE);

	}

	public InventoryPerformanceReportAction() {
		super(L.say(
				"Inventory general performance analysis...", ""),
				"list32.png");
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		DateDimension dd = getDateDimension(ops);
		// A null range ends the action before any model or query is built.
		if (dd == null) {
			return;
		}

		GenericInventoryTableModel model = new GenericInventoryTableModel();
		// Edits are switched off because the table only displays report results.
		model.setDisableEdit(true);

		// The complete-list operation goes through the non-updating setter before the report query
		// is set with setOperation. Keep this order when changing how the model is filled.
		model.setOperationDontUpdate(model.getCompleteListOperation());
		model.setOperation(getReportView(dd));
		// The title is built once and used twice, by the report engine and by the panel heading,
		// so both always show the same dates.
		String title = L.say(getOperationTitle(), dd.getStartDate(), dd.getEndDate());
		model.setInventoryModelEngine(new PerformanceReportModelEngine(title));

		TableReportPlainPanel tabreport = new TableReportPlainPanel(model);
		tabreport.setTableTitle(title);

		ops.viewDataBeforeContinue(tabreport, 900, 500, false);

	}

	// The default report lists items by margin between the range's start and end dates. The raw
	// cast adapts it to the ShopItemView list type.
	public AbstractReadListOperation<ShopItemView> getReportView(DateDimension dd) {
		return (AbstractReadListOperation) new ListShopItemsAccordingToSoldOperation.ListShopItemsAccordingToMarginByDateOperation(
				dd.getStartDate(), dd.getEndDate());
	}

	public String getOperationTitle() {
		return "Items Performance Btw #1 and #2";
	}

	// The cast assumes the range form returns a DateDimension, or null, which performAction treats
	// as nothing chosen.
	@Override
	public DateDimension getDateDimension(NiceDialogInteractionManager ops) {
		return (DateDimension) ops.takeInputBeforeContinue(
				new DateRangeInputSelectionForm(), 350, 350);
	}

}
