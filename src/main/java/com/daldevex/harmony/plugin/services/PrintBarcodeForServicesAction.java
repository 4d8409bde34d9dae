/*
 * Prints barcode labels for services on the default label printer, using the default label
 * settings, both read from the settings registry. The all flag picks what is printed: either the
 * single service given to the constructor or every service in the related table model's current
 * list. Both cases build a list and make the same printing call.
 */
package com.daldevex.harmony.plugin.services;

import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.devices.labeling.BarcodePrintable;
import com.daldevex.harmony.settings.HASettingsRegistry;
import com.daldevex.salespoint.entities.LabelSettings;
import com.daldevex.salespoint.entities.ShopServices;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

/**
 * This plugin allows you to print barcode labels for service items
 */
public class PrintBarcodeForServicesAction extends HAExtendedUIPluginAction {

	private ShopServices serv;
	/**
	 * Defaults to false, so the two-argument constructor prints only the single service.
	 */
	private boolean all;

	public PrintBarcodeForServicesAction(ContextTableModel relatedModel, ShopServices serv) {
		super(L.say("Print Barcode For Service Item...", ""), relatedModel,"barcode32.png");
		// Marked long-running because printing may take a while.
		setLongRunningProcess(true);
		this.serv = serv;
	}

	public PrintBarcodeForServicesAction(ContextTableModel relatedModel, ShopServices serv, boolean all) {
		super(L.say("Print Barcode For Service Item...", ""), relatedModel,"barcode32.png");
		this.all = all;
		setLongRunningProcess(true);
		this.serv = serv;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		
		String ptName = HASettingsRegistry.getHardwareSetting().getDefaultLabelPrinterName();	
		LabelSettings settings = HASettingsRegistry.getInvSetting().getDefaultLabelSettings();
		
		List<ShopServices> services;
		
		if(all){
			// The related model's whole current list is printed, and serv is not used in this
			// case.
			services = getRelatedModel().getCurrentItemList();
		}else{
			// A one-element list lets the single-service case share the printing call used for the
			// whole list.
			services = new ArrayList<ShopServices>();
			services.add(serv);
		}
		
		int i = 0;
		
		BarcodePrintable bprint = new BarcodePrintable(settings, UIContext.get().getSalesCurrency(),ptName);
		bprint.printLabelsServices(services, UIContext.get().getLicense(),1);
	}
}
