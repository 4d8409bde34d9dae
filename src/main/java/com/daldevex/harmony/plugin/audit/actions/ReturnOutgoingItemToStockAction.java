/*
 * An action labelled for clearing an outgoing audit record. Running it writes one log entry and
 * changes no stock or records.
 */
package com.daldevex.harmony.plugin.audit.actions;

import com.daldevex.data.operations.Global;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.audit.AuditBean;

public class ReturnOutgoingItemToStockAction extends
		HAExtendedUIPluginAction<AuditBean> {

	public ReturnOutgoingItemToStockAction(AuditBean actionData) {
		super("Clear Outgoing Item", actionData);
	}

	@Override
	public void performAction(NiceDialogInteractionManager<AuditBean> ops) {
      Global.log(this,"Returning Item");
	}

}
