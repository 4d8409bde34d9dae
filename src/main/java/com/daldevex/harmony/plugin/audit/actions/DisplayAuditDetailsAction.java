/*
 * Shows one audit record read-only in a details panel that is built for the record's audit type,
 * in a 400 by 620 view.
 */
package com.daldevex.harmony.plugin.audit.actions;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.audit.StockAuditItemDetailsPanel;
import com.daldevex.salespoint.audit.AuditBean;
import com.daldevex.salespoint.audit.AuditMode;
import com.daldevex.salespoint.audit.AuditTypes;

public class DisplayAuditDetailsAction extends HAExtendedUIPluginAction<AuditBean> {

	private AuditTypes type;
	private AuditMode mode;
	private AuditBean actionData;


	/**
	 * The type builds the detail panel and also supplies the mode. It must be non-null, because
	 * getAuditMode is called on it here.
	 */
	public DisplayAuditDetailsAction(AuditBean actionData,AuditTypes type
			) {
		super("Display Details Of Record", actionData);
		this.type=type;
		this.mode=type.getAuditMode();
		this.actionData=actionData;
		
	}
	

	@Override
	public void performAction(NiceDialogInteractionManager<AuditBean> ops) {
		
		StockAuditItemDetailsPanel detailPanel = new StockAuditItemDetailsPanel(type);

		// The record given to the constructor is the panel's context data, so the panel shows that
		// record whatever the dialog's own data is.
		detailPanel.setContextData(null, actionData);
		ops.viewDataBeforeContinue(detailPanel, 400, 620);

	}




	}
