/*
 * Shows the details of one label print schedule in a shared quick-inventory panel. setContextData
 * looks up the item view by the schedule's barcode, copies the schedule quantity into the view's
 * volume, tags the view with a status comment chosen from the schedule's audit type, and hands it
 * to the panel. loadFadable and formPanel both return that same panel, so callers see whatever
 * setContextData last loaded. setParentUI forwards the window to the panel.
 */
package com.daldevex.salespoint.gui.desktop.inventory.labeling;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.plugin.HAContextDataViewingComponent;
import com.daldevex.harmony.plugin.HAGenericViewControl;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.LabelPrintSchedule;
import com.daldevex.salespoint.gui.desktop.inventory.ItemQuickInventoryInfoPanel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.awt.Window;
import java.util.List;

/**
 * 
 *Creates a component for displaying label schedule details by integrating with
 * fadables
 */
public class LabelPrintingContextComponent implements HAContextDataViewingComponent<LabelPrintSchedule> {

	private LabelPrintSchedule schedule;
	/**
	 * Created once with a null argument and reused for every schedule shown; each setContextData
	 * call replaces its item view.
	 */
	private ItemQuickInventoryInfoPanel quickItemInfo = new ItemQuickInventoryInfoPanel(null);

	@Override
	public void setContextData(HAGenericViewControl viewControl, LabelPrintSchedule object) {

		this.schedule = object;
		LoadShopItemViewByTagOperation loader = new LoadShopItemViewByTagOperation(schedule.getItemBarCode());
		// Only the first view returned for the barcode is shown.
		ShopItemView view = loader.operate().get(0);
		view.setVolume(schedule.getQuantity());

		// ON_DEPOSIT and BOOKED_ONLINE both read RESERVED. SOLD, GIFT_ITEMS and any other type
		// leave whatever comment the loaded view already carries.
		AuditTypes entryType = object.getAtype();
		switch (entryType) {
		case SOLD:

			break;
		case ON_DEPOSIT:
			view.setComment("RESERVED");
			break;
		case BOOKED_ONLINE:
			view.setComment("RESERVED");
			break;
		case DAMAGED_GOODS:
			view.setComment("DAMAGED");
			break;
		case EXPIRED:
			view.setComment("EXPIRED");
			break;
		case GIFT_ITEMS:

			break;
		default:
			break;
		}
		this.quickItemInfo.setItemView(view);

	}

	@Override
	public void updateTableHeights() {

	}

	@Override
	public void setContextTableModel(HAGenericViewControl viewControl, ContextTableModel<LabelPrintSchedule> model,
			List<LabelPrintSchedule> selected) {

	}

	@Override
	public Fadable loadFadable() {
		return quickItemInfo;
	}

	@Override
	public String getViewTitle() {
		return L.say("Item Label Information", "");
	}

	@Override
	public void setParentUI(Window window) {
		quickItemInfo.setParentUI(window);
	}

	@Override
	public Fadable formPanel() {
		return quickItemInfo;
	}

}
