/*
 * Prints labels for the schedules awaiting printing within a date range the user picks.
 * performAction asks for the range and points the related table model at a by-date listing
 * operation so the table shows the pending schedules. It then runs that operation itself and
 * resolves each schedule's barcode to an item view. It sets each view's volume and a status
 * comment, then sends all views as one job to the default label printer. A null range from the
 * dialog ends the action with nothing loaded or printed.
 */
package com.daldevex.salespoint.gui.desktop.inventory.labeling;

import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.utils.date.DateDimension;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.operations.inventory.labelling.ListAllLabellingAwaitingPrintingOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrintAllPendingLabelScheduleAction extends HAExtendedUIPluginAction<LabelPrintSchedule> {

	public PrintAllPendingLabelScheduleAction(ContextTableModel<LabelPrintSchedule> relatedModel) {
		super(L.say("Print Queued Labels...", ""), relatedModel);
		setIconRes("label_printer32.png");
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// getDateDimension returns null when no range is chosen, and the whole action is skipped
		// then.
		DateDimension dadim = getDateDimension(ops);
		if (dadim != null) {
			Date start = dadim.getStartDate();
			Date end = dadim.getEndDate();
			ListAllLabellingAwaitingPrintingOperation.ListAllLabellingAwaitingPrintingByDateOperation listbydate = new ListAllLabellingAwaitingPrintingOperation.ListAllLabellingAwaitingPrintingByDateOperation(
					start, end);
			// fill the table with the pending schedules
			getRelatedModel().setOperation((AbstractReadListOperation) listbydate);
			getRelatedModel().fireTableDataChanged();
			// The operation is run directly here to get the list to print, while the table model
			// holds the same operation object for its own display.
			List<LabelPrintSchedule> schedules =listbydate.operate();
			List<ShopItemView> viewList= new ArrayList<>();
			// Label layout and printer name come from the saved inventory and hardware settings,
			// read once for the whole batch.
			LabelSettings settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
			String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
			BarcodePrintable bprint = new BarcodePrintable(settings, UIContext.get().getSalesCurrency(), ptName);
			for(LabelPrintSchedule labelPrintSchedule:schedules){
				LoadShopItemViewByTagOperation loader = new LoadShopItemViewByTagOperation(
						labelPrintSchedule.getItemBarCode());
				// A schedule whose barcode no longer resolves to a view is left out of the job;
				// otherwise only the first view is used.
				List<ShopItemView> found = loader.operate();
				if (found.isEmpty()) {
					continue;
				}
				ShopItemView view = found.get(0);
				// The schedule quantity is passed to the printer through the view's volume, paired
				// with setQtyEqualsCopies(true) below.
				view.setVolume(labelPrintSchedule.getQuantity());


				// Each listed audit type maps to a fixed label comment, and the default branch
				// leaves the loaded comment as is. Online bookings read ALREADY BOOKED here,
				// whereas the context panel shows RESERVED.
				AuditTypes entryType = labelPrintSchedule.getAtype();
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
				
			}
			
			bprint.setQtyEqualsCopies(true);
			// All collected views go out in one printLabels call with the license from the UI
			// context. An empty list, when every barcode failed to resolve, still reaches this
			// call.
			bprint.printLabels(viewList,UIContext.get().getLicense());

		}
	}

}
