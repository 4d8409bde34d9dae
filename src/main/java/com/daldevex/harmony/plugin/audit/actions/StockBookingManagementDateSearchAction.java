/*
 * Asks for a date range in a dialog each time it runs and loads the audit records of items
 * reserved for customers in that range into the related table model. getGesture describes the
 * range last chosen. It reads dateDime, which only performAction fills, so performAction has to
 * run before getGesture.
 */
package com.daldevex.harmony.plugin.audit.actions;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.outgoing.ListReservedAuditBeanForDateOperation;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateRangeInputSelectionForm;

import java.util.Calendar;

import org.apache.commons.lang.time.DateUtils;

public final class StockBookingManagementDateSearchAction extends HAExtendedUIPluginAction<AuditBean> {
    /**
     * Null until performAction first runs; getGesture dereferences it directly, so it expects a
     * range to have been chosen already.
     */
    private DateDimension dateDime;

    /**
     * Instantiates a new stock booking management date search action.
     *
     * @param relatedModel the related model
     */
    public StockBookingManagementDateSearchAction(
	    ContextTableModel<AuditBean> relatedModel) {
	super("Query Booked Items By Date", relatedModel);
    }

    @Override
    public String getIconRes() {
	return "audit_time32.png";
    }

    @Override
    public HAGesture getGesture() {
	HAGesture gesture = HAGesture.DATE_SEARCH_GESTURE;
	// Same-day ranges are described with "On" and a single date, all others with "Between" and
	// both dates.
	if (DateUtils
		.isSameDay(dateDime.getStartDate(), dateDime.getEndDate())) {
	    gesture.setGestureDesc("List Of Items Reserved For Customers  "
		    + " On " + CommonDateUtils.formatDate(dateDime.getStartDate()));
	} else {
	    gesture.setGestureDesc("List Of Items Reserved For Customers"
		    + " Between "
		    + CommonDateUtils.formatDate(dateDime.getStartDate()) + " And "
		    + CommonDateUtils.formatDate(dateDime.getEndDate()));
	}
	return gesture;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
	ops.putMessage(" a moment...");

	// Unlike the item audit action, the dialog is shown on every run, and a null result replaces
	// the previous range and loads nothing.
	dateDime = (DateDimension) ops.takeInputBeforeContinue(
		new DateRangeInputSelectionForm(), 350, 350);
	if (dateDime != null) {
	    Calendar c1 = Calendar.getInstance();
	    c1.setTime(dateDime.getStartDate());
	    Calendar c2 = Calendar.getInstance();
	    c2.setTime(dateDime.getEndDate());
	    int date;
	    if (DateUtils.isSameDay(dateDime.getStartDate(),
		    dateDime.getEndDate())) {
		// move the end bound to the next day so the whole day is covered
		date = c2.get(Calendar.DAY_OF_MONTH);
		// Widens a same-day range to end a day later; for example an end on 30 April becomes day
		// 31, which the lenient Calendar rolls to 1 May.
		c2.set(Calendar.DAY_OF_MONTH, date + 1);
		getRelatedModel()
			.setOperation(
				new ListReservedAuditBeanForDateOperation(c1
					.getTime(), c2.getTime()));
	    } else {
		// A range over different days goes to the operation unchanged.
		getRelatedModel()
			.setOperation(
				new ListReservedAuditBeanForDateOperation(
						dateDime.getStartDate(),dateDime
					.getEndDate()));
	    }

	}
	// Called even when no range was entered.
	ops.complete();
    }
}
