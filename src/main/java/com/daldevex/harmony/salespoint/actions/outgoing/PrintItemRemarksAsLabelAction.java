/*
 * Prints one product-info label for a shop item, with the item's remarks as the label comment,
 * using the default label settings and default label printer. Nothing is printed when the remarks
 * are null or empty.
 */
package com.daldevex.harmony.salespoint.actions.outgoing;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * This plugin action will attempt to print a small product label showing the
 * remarks of the item.
 *
 */
public class PrintItemRemarksAsLabelAction extends HAExtendedUIPluginAction {

	
	private final ShopItemView view;
	
	/**
	 * Only keeps the view; the item is loaded each time performAction runs.
	 */
	public PrintItemRemarksAsLabelAction(ShopItemView item)
	{
		this.view = item;
	}
	@Override
	public void performAction(NiceDialogInteractionManager dm) {

		List<ShopItemView> viewList = new ArrayList<ShopItemView>();
		LabelSettings settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
		String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();
		BarcodePrintable bprint = new BarcodePrintable(settings, UIContext.get().getSalesCurrency(), ptName);
		// Product-info mode prints item details rather than a full barcode label.
		bprint.setProductInfoOnly(true);
		ShopItem sitem = view.loadItemObject();
		String remarks = sitem.getRemarks();
		viewList.add(view);
		// The printer and settings are already fetched at this point, but an item without remarks
		// returns before any view field is changed.
		if (remarks == null || remarks.isEmpty())
			return;
		// Changes the view passed to the constructor: volume becomes 1.0 and the remarks become
		// its comment, so the caller's view keeps these values after printing.
		view.setVolume(1.0);
		view.setComment(remarks);
		bprint.setQtyEqualsCopies(true);
		bprint.printLabels(viewList, UIContext.get().getLicense());

	}

}
