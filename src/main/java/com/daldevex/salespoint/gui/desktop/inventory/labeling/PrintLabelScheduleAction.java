/*
 * Sends the labels of a single print schedule to the default label printer. The constructor puts
 * the schedule's quantity into the action title. performAction resolves the schedule's barcode to
 * an item view, sets its volume to that quantity and chooses a comment. It then prints the
 * one-view list with the configured label settings. If no view matches the barcode, the user is
 * notified and nothing is printed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.labeling;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

public class PrintLabelScheduleAction extends HAExtendedUIPluginAction<LabelPrintSchedule> {

	public PrintLabelScheduleAction(LabelPrintSchedule actionData) {
		// #1 in the title is filled with the schedule quantity, so a quantity of 4 offers to send
		// 4 labels.
		super(L.say("Send #1 Label(s) To Printer", actionData.getQuantity()),actionData);
	}

	@Override
	public void performAction(NiceDialogInteractionManager<LabelPrintSchedule> ops) {
		
		LabelPrintSchedule  lPrintSchedule = this.getActionData();
		LoadShopItemViewByTagOperation loader = new LoadShopItemViewByTagOperation(lPrintSchedule.getItemBarCode());
		// When the barcode lookup returns no view the user is told; otherwise only the first is used.
		List<ShopItemView> found = loader.operate();
		if (found.isEmpty()) {
			ops.notifyBeforeClosing(L.say("No stock item matches barcode #1", lPrintSchedule.getItemBarCode()));
			return;
		}
		ShopItemView view = found.get(0);
		List<ShopItemView> viewList= new ArrayList<>();
		LabelSettings settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
		String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
		BarcodePrintable bprint = new BarcodePrintable(settings, UIContext.get().getSalesCurrency(), ptName);
		
		view.setVolume(lPrintSchedule.getQuantity());
		// The custom additions from the label settings are the starting comment. The switch below
		// overwrites them for every listed audit type, so they survive only for types that reach
		// the default branch.
		view.setComment(settings.getCustomAdditions());


		// SOLD, BOOKED_ONLINE, EXPIRED and GIFT_ITEMS use the same wording as the batch print
		// action.
		AuditTypes entryType = this.getActionData().getAtype();
		switch (entryType) {
		case SOLD:
			view.setComment("ALREADY SOLD");
			break;
		case ON_DEPOSIT:
			view.setComment("RESERVED");
			break;
		case BOOKED_ONLINE:
			view.setComment("ALREADY BOOKED");
			break;
		case DAMAGED_GOODS:
			view.setComment("DAMAGED");
			break;
		case EXPIRED:
			view.setComment("EXPIRED ITEM");
			break;
		case GIFT_ITEMS:
			view.setComment("GIFT ITEM");
			break;
		default:
			break;
		}
		viewList.add(view);
		// Printed as a one-element list with quantity-as-copies set, through the same settings and
		// license path as the batch action.
		bprint.setQtyEqualsCopies(true);
		bprint.printLabels(viewList,UIContext.get().getLicense());
	}

}
