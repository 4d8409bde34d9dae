/*
 * Lets the user choose a date range and gives the related table model one of six list operations
 * for it. With no selected item it lists arrivals on one day or between two dates. With an item,
 * it uses the parent-based incoming query covering the item's family when searchFamilyOfItems is
 * set, and the item status query otherwise, each in a single-day or range form. Two constructors
 * also preset a range, so the gesture can describe it before any run. getGesture builds its text
 * from the item, the type and the range.
 */
package com.daldevex.harmony.plugin.audit.actions;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.incoming.ListAllArrivalsBetweenDatesOperation;
import com.daldevex.salespoint.audit.incoming.ListAllIncomingForItemByParentOperation;
import com.daldevex.salespoint.audit.outgoing.ListAllOutgoingAuditForItemForStatusOperation;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Calendar;

import org.apache.commons.lang.time.DateUtils;

public final class ShowIncomingAuditOfSelectedItemForPeriodAction extends
		HAExtendedUIPluginAction<AuditBean> {

	/**
	 * Null means all items. The gesture label then falls back to "Items", and the arrivals queries
	 * are used.
	 */
	private ShopItemView selectedItem;
	private AuditTypes auditType;
	private DateDimension dateDime;
	/**
	 * False unless set. It is consulted only when an item is selected.
	 */
	private boolean searchFamilyOfItems;

	public ShowIncomingAuditOfSelectedItemForPeriodAction(
			ContextTableModel<AuditBean> relatedModel, ShopItemView selectedItem,
			AuditTypes auditType) {
		super("Query By Date...", relatedModel);
		this.selectedItem = selectedItem;
		this.auditType = auditType;

	}

	public ShowIncomingAuditOfSelectedItemForPeriodAction(
			ContextTableModel<AuditBean> relatedModel, AuditTypes auditType) {
		super("Query By Date...", relatedModel);

		this.auditType = auditType;

	}

	/**
	 * A preset range shows in the gesture before the first run. This constructor and the next one
	 * also call setRunInAwtThread(true), which the other two do not.
	 */
	public ShowIncomingAuditOfSelectedItemForPeriodAction(
			ContextTableModel<AuditBean> relatedModel, DateDimension dateDime,
			ShopItemView selectedItem, AuditTypes auditType) {
		super("Query By Date...", relatedModel);
		this.selectedItem = selectedItem;
		this.dateDime = dateDime;
		this.auditType = auditType;
		setRunInAwtThread(true);

	}

	public ShowIncomingAuditOfSelectedItemForPeriodAction(
			ContextTableModel<AuditBean> relatedModel, DateDimension dateDime,
			AuditTypes auditType) {
		super("Query By Date...", relatedModel);

		this.auditType = auditType;
		this.dateDime = dateDime;
		setRunInAwtThread(true);

	}

	

	public boolean isSearchFamilyOfItems() {
		return searchFamilyOfItems;
	}

	/**
	 * Must be set before performAction for it to choose the family query.
	 */
	public void setSearchFamilyOfItems(boolean searchFamilyOfItems) {
		this.searchFamilyOfItems = searchFamilyOfItems;
	}

	@Override
	public String getIconRes() {
		return "audit_time32.png";
	}

	@Override
	public HAGesture getGesture() {

		// The gesture is the shared DATE_SEARCH_GESTURE object, and its description is overwritten
		// on each call.
		HAGesture gesture = HAGesture.DATE_SEARCH_GESTURE;
		String label = "Items";
		// With an item selected, its description replaces "Items", giving text like "Audit of
		// <description> <type> On <date>".
		if (selectedItem != null) {
			label = selectedItem.getItemDescription();
		}
		// Without a range from a range-taking constructor or a run, only the type is shown.
		if (dateDime == null) {
			gesture.setGestureDesc("Audit of " + label + " "
					+ auditType.getSimpleDisplayName());
		} else if (DateUtils.isSameDay(dateDime.getStartDate(), dateDime.getEndDate())) {
			gesture.setGestureDesc("Audit of " + label + " "
					+ auditType.getSimpleDisplayName() + " On "
					+ CommonDateUtils.formatDate(dateDime.getStartDate()));
		} else {

			gesture.setGestureDesc("Audit of " + label + " "
					+ auditType.getSimpleDisplayName() + " Between "
					+ CommonDateUtils.formatDate(dateDime.getStartDate())
					+ " And "
					+ CommonDateUtils.formatDate(dateDime.getEndDate()));
		}

		return gesture;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		ops.putMessage(" a moment...");

		// A chosen range overwrites any range passed to a constructor. A cancelled dialog gives
		// null, leaving the model and the range as they were, while complete() still runs.
		DateDimension chosen = (DateDimension) ops.takeInputBeforeContinue(
				new DateRangeInputSelectionForm(), 350, 350);
		if (chosen != null) {
			// Stored so that getGesture describes the range used by this run.
			dateDime = chosen;
			Calendar c1 = Calendar.getInstance();
			c1.setTime(dateDime.getStartDate());

			Calendar c2 = Calendar.getInstance();
			c2.setTime(dateDime.getEndDate());

			int date = c2.get(Calendar.DATE);
			c2.set(Calendar.DATE, date + 1);

			// With an item selected, the choice depends on the family flag and on whether the
			// range is a single day.
			if (selectedItem != null) {
				if (DateUtils.isSameDay(dateDime.getStartDate(),
						dateDime.getEndDate())) {
					// get all the items even from child items

					if (searchFamilyOfItems) {
					// The single-day family query takes only the start date and, unlike the range
					// form, no end date.
					getRelatedModel()
							.setOperation(
									(AbstractReadListOperation) new ListAllIncomingForItemByParentOperation.ListInByParentBySingleDate(
											dateDime.getStartDate(),
											selectedItem, auditType));
					}else{
						// Without the family flag, only the selected item itself is queried by
						// status for that day.
						getRelatedModel()
						.setOperation(
								(AbstractReadListOperation) new ListAllOutgoingAuditForItemForStatusOperation.ListBySingleDate(
										dateDime.getStartDate(), selectedItem,
										auditType));
					}
				} else {
					if (searchFamilyOfItems) {
						getRelatedModel()
						.setOperation(
								(AbstractReadListOperation) new ListAllIncomingForItemByParentOperation.ListInByParentByDateRange(
										dateDime.getStartDate(),
										dateDime.getEndDate(), selectedItem,
										auditType));
					} else {
						getRelatedModel()
						.setOperation(
								(AbstractReadListOperation) new ListAllOutgoingAuditForItemForStatusOperation.ListByDateRange(
										dateDime.getStartDate(),
										dateDime.getEndDate(), selectedItem,
										auditType));
					}
				}
			} else {
				// With no item selected, arrivals of the audit type are listed, using the
				// single-day form when start and end fall on the same day.
				if (DateUtils.isSameDay(dateDime.getStartDate(),
						dateDime.getEndDate())) {
					getRelatedModel()
							.setOperation(
									(AbstractReadListOperation) new ListAllArrivalsBetweenDatesOperation.ListAllArrivalOnDateOperation(
											dateDime.getStartDate(),
											auditType));
				} else {
					getRelatedModel()
							.setOperation(
									(AbstractReadListOperation) new ListAllArrivalsBetweenDatesOperation(
											dateDime.getStartDate(), dateDime
													.getEndDate(), auditType));
				}
			}

		}
		// Runs on every path, including a cancelled dialog.
		ops.complete();
	}
}
