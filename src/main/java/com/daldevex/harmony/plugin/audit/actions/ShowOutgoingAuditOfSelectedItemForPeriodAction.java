/*
 * Loads outgoing audit records of one audit type into the related table model for a date range,
 * covering a single shop item, that item's family or all items. The range comes from a constructor
 * or, if none was given, from a date-range dialog shown by performAction. getGesture builds its
 * description from the same item, type and range fields, so it only shows dates once a range is
 * known. Call setSearchFamilyOfItems before performAction, since the flag is read when the
 * operation is chosen. A range taken from the dialog is kept in dateDime, so later runs reuse it
 * without asking again.
 */
package com.daldevex.harmony.plugin.audit.actions;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.outgoing.ListAllOutgoingAuditForItemByParentOperation;
import com.daldevex.salespoint.audit.outgoing.ListAllOutgoingAuditForItemForStatusOperation;
import com.daldevex.salespoint.audit.outgoing.ListAuditBeanForOutgoingBetweenDateOperation;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.Calendar;

import org.apache.commons.lang.time.DateUtils;

public final class ShowOutgoingAuditOfSelectedItemForPeriodAction extends HAExtendedUIPluginAction<AuditBean> {

	/**
	 * Null when one of the constructors without an item is used; performAction then queries all
	 * items instead of one.
	 */
	private ShopItemView selectedItem;
	private AuditTypes auditType;
	/**
	 * Once filled, whether by a constructor or by the dialog, it stays set, so later calls to
	 * performAction skip the dialog and getGesture shows dates.
	 */
	private DateDimension dateDime;
	/**
	 * Defaults to false; it only has an effect when an item is selected, where true picks the
	 * parent-based operations instead of the item-only ones.
	 */
	private boolean searchFamilyOfItems;

	/**
	 * @return the searchFamilyOfItems
	 */
	public boolean isSearchFamilyOfItems() {
		return searchFamilyOfItems;
	}

	/**
	 * @param searchFamilyOfItems
	 *            the searchFamilyOfItems to set
	 */
	public void setSearchFamilyOfItems(boolean searchFamilyOfItems) {
		this.searchFamilyOfItems = searchFamilyOfItems;
	}

	public ShowOutgoingAuditOfSelectedItemForPeriodAction(
			ContextTableModel<AuditBean> relatedModel,
			ShopItemView selectedItem, AuditTypes auditType) {
		super("Query Incoming Of Item By Date...", relatedModel);
		this.selectedItem = selectedItem;
		this.auditType = auditType;
		setRunInAwtThread(true);
	}

	public ShowOutgoingAuditOfSelectedItemForPeriodAction(
			ContextTableModel<AuditBean> relatedModel,
			DateDimension dateDime, ShopItemView selectedItem, AuditTypes auditType) {
		super("Query Incoming Of Item By Date...", relatedModel);
		this.selectedItem = selectedItem;
		this.dateDime = dateDime;
		this.auditType = auditType;
		setRunInAwtThread(true);
	}

	public ShowOutgoingAuditOfSelectedItemForPeriodAction(
			ContextTableModel<AuditBean> relatedModel, AuditTypes auditType) {
		super("Query By Date...", relatedModel);
		this.auditType = auditType;
		setRunInAwtThread(true);
	}

	public ShowOutgoingAuditOfSelectedItemForPeriodAction(
			ContextTableModel<AuditBean> relatedModel,
			DateDimension dateDime, AuditTypes auditType) {
		super("Query By Date...", relatedModel);
		this.auditType = auditType;
		this.dateDime = dateDime;
		setRunInAwtThread(true);
	}

	@Override
	public String getIconRes() {
		return "audit_time32.png";
	}

	@Override
	public HAGesture getGesture() {
		// DATE_SEARCH_GESTURE is reached through the class, so it is one shared instance, and
		// setting its description changes it for every holder.
		HAGesture gesture = HAGesture.DATE_SEARCH_GESTURE;
		String label = "Items";
		if (selectedItem != null) {
			label = selectedItem.getItemDescription();
		}
		// Without a range from a constructor or from performAction, only the type is shown.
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

		// The dialog is shown only when no range is known yet; a null result from it falls through
		// and leaves the model's operation unchanged.
		if (dateDime == null) {
			dateDime = (DateDimension) ops
					.takeInputBeforeContinue(
							new DateRangeInputSelectionForm(),
							350, 350);
		}
		if (dateDime != null) {

			// c1 and c2 are used only in the all-items single-day branch below.
			Calendar c1 = Calendar.getInstance();
			c1.setTime(dateDime.getStartDate());
			Calendar c2 = Calendar.getInstance();
			c2.setTime(dateDime.getEndDate());
			int date;
			// Four item-bound operations are possible, from family or item crossed with single
			// date or range; the single-date ones receive only the start date.
			if (selectedItem != null) {
				if (DateUtils.isSameDay(dateDime.getStartDate(),
						dateDime.getEndDate())) {
					// same day
					if (searchFamilyOfItems) {
						getRelatedModel()
								.setOperation(
										new ListAllOutgoingAuditForItemByParentOperation.ListByParentBySingleDate(
												dateDime.getStartDate(),
												selectedItem,auditType));
					} else {
						getRelatedModel()
								.setOperation(
										new ListAllOutgoingAuditForItemForStatusOperation.ListBySingleDate(
												dateDime.getStartDate(),
												selectedItem,auditType));
					}

				} else {
					// date range
					if (searchFamilyOfItems) {
						getRelatedModel().setOperation(
								new ListAllOutgoingAuditForItemByParentOperation.ListByParentByDateRange(
										dateDime.getStartDate(), dateDime
												.getEndDate(), selectedItem,auditType));
					} else {
						getRelatedModel().setOperation(
								new ListAllOutgoingAuditForItemForStatusOperation.ListByDateRange(
										dateDime.getStartDate(), dateDime
												.getEndDate(), selectedItem,auditType));
					}
				}

			} else {
				if (DateUtils.isSameDay(dateDime.getStartDate(),
						dateDime.getEndDate())) {
					// move the end bound to the next day so the whole day is covered
					date = c2.get(Calendar.DAY_OF_MONTH);
					// With a lenient Calendar, which Calendar.getInstance returns by default, day
					// 31 plus one becomes the 1st of the next month, and the end date's time of
					// day is kept.
					c2.set(Calendar.DAY_OF_MONTH, date + 1);
					getRelatedModel()
							.setOperation(
									new ListAuditBeanForOutgoingBetweenDateOperation(
											c1.getTime(), c2.getTime(),auditType));
				} else {
					// Ranges spanning different days are passed through as given, with no widening
					// of the end bound.
					getRelatedModel()
							.setOperation(
									new ListAuditBeanForOutgoingBetweenDateOperation(
											dateDime.getStartDate(), dateDime
													.getEndDate(), auditType));
				}

			}
		}
		// Reached whether or not a range was obtained, so the dialog interaction ends either way.
		ops.complete();

	}
}
