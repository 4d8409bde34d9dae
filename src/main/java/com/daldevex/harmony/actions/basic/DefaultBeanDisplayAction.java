/*
 * Shows every property of one object as a table in a 500 by 600 view: a PropertyBeanDataLayout is
 * built from the item and its class, configured, and loaded into a plain report panel.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.plugin.basicmodels.PropertyBeanDataLayout;
import com.daldevex.salespoint.gui.desktop.components.tables.PlainTableReportPlainPanel;

public class DefaultBeanDisplayAction<T> extends HAExtendedUIPluginAction {

	private T item;
	private Class<T> calss;

	public DefaultBeanDisplayAction(T item,Class<T> calss) {
		super("Display Object Properties","copy24.png");
		this.item = item;
		this.calss = calss;
	}


	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		PlainTableReportPlainPanel plain = new PlainTableReportPlainPanel();
		PropertyBeanDataLayout palay = new PropertyBeanDataLayout<T>(item, calss);
		// The layout is configured before the panel's model is set from it.
		palay.configure();
		plain.configureModel(palay);
		
		ops.viewDataBeforeContinue(plain, 500, 600);
	}

}
