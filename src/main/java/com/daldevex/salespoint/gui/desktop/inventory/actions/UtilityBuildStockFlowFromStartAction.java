/*
 * Asks the user for a start date, with the shop's activation date filled in by default, and then
 * runs the operation that builds stock flow from that date. The dialog passes that operation its
 * messages.
 */
package com.daldevex.salespoint.gui.desktop.inventory.actions;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleDateInputField;
import com.daldevex.salespoint.utils.BuildStockFlowFromInceptionOperation;

import java.util.Date;

public class UtilityBuildStockFlowFromStartAction extends
		HAExtendedUIPluginAction {

	public UtilityBuildStockFlowFromStartAction() {
		super("Build Stock Flow From Inception", "carton24.png");
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		Date inceptionDate = UIContext.get().loadShopInfo().getActivationDate();
		SimpleDateInputField dateIn = new SimpleDateInputField();
		dateIn.setInitial(inceptionDate);
		// The cast assumes the date field returns a Date, or null when no date comes back.
		Date start = (Date) ops.takeInputBeforeContinue(dateIn, 250, 200);
		// A null result skips the build, so no stock flow work happens without a chosen date.
		if (start != null) {
			BuildStockFlowFromInceptionOperation adjust = new BuildStockFlowFromInceptionOperation(
					start);
			// The notifier must be set before operate() so the operation reports through this same
			// dialog.
			adjust.setNotifier(ops);
			adjust.operate();
		}

	}

}
