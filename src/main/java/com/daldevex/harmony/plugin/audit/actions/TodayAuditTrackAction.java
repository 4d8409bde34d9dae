/*
 * Loads the outgoing audit records for the current date with the status given at construction into
 * the related table model. The gesture always carries the same fixed description.
 */
package com.daldevex.harmony.plugin.audit.actions;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.HAGesture;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.audit.outgoing.ListAuditBeanForOutgoingForDateOperation;

import java.util.Date;

public final class TodayAuditTrackAction extends HAExtendedUIPluginAction {

    /**
     * Passed unchanged to the date operation on each run.
     */
    private AuditTypes status;

    public TodayAuditTrackAction(ContextTableModel relatedModel,
	    AuditTypes status) {
	super("Take Action...", relatedModel);

	this.status = status;

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

	ops.putMessage("a moment...");
	getRelatedModel().setOperation(
		new ListAuditBeanForOutgoingForDateOperation(new Date(), status));
	ops.complete();

    }

    @Override
    public HAGesture getGesture() {
	// The shared gesture instance gets its description overwritten on each call.
	HAGesture gesture = HAGesture.DATE_SEARCH_GESTURE;
	gesture.setGestureDesc("Items Audited Today");
	return gesture;
    }
}
