/*
 * Lets the user pick a date range and gives the related table model an outgoing-audit list
 * operation for it, filtered by audit type and, when a barcode was given, by that item. getGesture
 * builds a description from the type and the last range chosen. For a single-day range the query
 * end moves to the next day, while longer ranges pass the chosen dates unchanged. ops.complete()
 * runs whether or not a range was chosen.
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
import com.daldevex.salespoint.audit.outgoing.ListAuditBeanForOutgoingBetweenDateForItemOperation;
import com.daldevex.salespoint.audit.outgoing.ListAuditBeanForOutgoingBetweenDateOperation;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;

import java.util.Calendar;

import org.apache.commons.lang.time.DateUtils;

public final class ShowAuditOfItemsForPeriodAction extends
		HAExtendedUIPluginAction<AuditBean> {

	/**
	 * Null when the type-only constructor was used, in which case the query covers all items of
	 * the type.
	 */
	private String itemBarCode;
	private AuditTypes auditType;
	/**
	 * Last range chosen in performAction. Each run overwrites it, so a cancelled dialog sets it
	 * back to null.
	 */
	private DateDimension dateDime;

	public ShowAuditOfItemsForPeriodAction(
			ContextTableModel<AuditBean> relatedModel, String itemBarCode,
			AuditTypes auditType) {
		super("Query By Date...", relatedModel);
		this.itemBarCode = itemBarCode;
		this.auditType = auditType;

	}

	public ShowAuditOfItemsForPeriodAction(
			ContextTableModel<AuditBean> relatedModel, AuditTypes auditType) {
		super("Query By Date...", relatedModel);

		this.auditType = auditType;

	}

	@Override
	public String getIconRes() {
		return "audit_time32.png";
	}

	@Override
	public HAGesture getGesture() {

		// The same shared gesture object is returned on every call, and setGestureDesc changes it,
		// so it carries whichever description was set last.
		HAGesture gesture = HAGesture.DATE_SEARCH_GESTURE;
		// dateDime is set only by performAction; without a chosen range only the type is shown.
		if (dateDime == null) {
			gesture.setGestureDesc("Audit of Items "
					+ auditType.getSimpleDisplayName());
		} else if (DateUtils.isSameDay(dateDime.getStartDate(), dateDime.getEndDate())) {
			gesture.setGestureDesc("Audit of Items "
					+ auditType.getSimpleDisplayName()
					+ " On "
					+ CommonDateUtils.formatDate(dateDime.getStartDate()));
		} else {

			gesture.setGestureDesc("Audit of Items "
					+ auditType.getSimpleDisplayName()
					+ " Between "
					+ CommonDateUtils.formatDate(dateDime.getStartDate())
					+ " And "
					+ CommonDateUtils.formatDate(dateDime.getEndDate()));
		}

		return gesture;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {

		ops.putMessage(" a moment...");

		// A cancelled dialog stores null here, which also resets the gesture description to the
		// type-only form.
		dateDime = (DateDimension) ops.takeInputBeforeContinue(
				new DateRangeInputSelectionForm(), 350, 350);
		if (dateDime != null) {
			Calendar c1 = Calendar.getInstance();
			c1.setTime(dateDime.getStartDate());

			Calendar c2 = Calendar.getInstance();
			c2.setTime(dateDime.getEndDate());

			// Calendar is lenient by default, so day+1 rolls into the next month. For example, the
			// 31st becomes the 1st of the following month.
			int date = c2.get(Calendar.DATE);
			c2.set(Calendar.DATE, date + 1);

			if (itemBarCode != null) {
				if (DateUtils.isSameDay(dateDime.getStartDate(),
						dateDime.getEndDate())) {
					// A single day D is queried from the start of D's chosen time up to the same
					// time on D+1.
					getRelatedModel()
							.setOperation(
									(AbstractReadListOperation) new ListAuditBeanForOutgoingBetweenDateForItemOperation(
											c1.getTime(), c2.getTime(),
											itemBarCode, auditType));
				} else {
					// For a multi-day range the chosen end date is passed as it is, without the
					// extra day.
					getRelatedModel()
							.setOperation(
									(AbstractReadListOperation) new ListAuditBeanForOutgoingBetweenDateForItemOperation(
											dateDime.getStartDate(),
											dateDime.getEndDate(), itemBarCode,
											auditType));
				}
			} else {

				// With no barcode, the same single-day versus range rule applies to the all-items
				// query.
				if (DateUtils.isSameDay(dateDime.getStartDate(),
						dateDime.getEndDate())) {
					c2.set(Calendar.DATE, date + 1);
					getRelatedModel()
							.setOperation(
									(AbstractReadListOperation) new ListAuditBeanForOutgoingBetweenDateOperation(
											c1.getTime(), c2.getTime(),
											auditType));
				} else {
					getRelatedModel()
							.setOperation(
									(AbstractReadListOperation) new ListAuditBeanForOutgoingBetweenDateOperation(
											dateDime.getStartDate(),
											dateDime.getEndDate(), auditType));
				}
			}

		}
		// Runs whether or not a range was chosen.
		ops.complete();
	}
}
