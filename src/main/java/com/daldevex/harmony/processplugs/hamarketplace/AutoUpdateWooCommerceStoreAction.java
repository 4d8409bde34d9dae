/*
 * Pushes updates for the item currently selected in an inventory table to a WooCommerce store.
 * Each time performAction runs, it reads the store's web path, key, secret and certificate data
 * from HADataBinder settings and stops with a notice if the key or secret is blank. Otherwise it
 * builds a WooCommerceAPI client and passes it, with the selected ShopItemView, to
 * PublishItemUpdatesToWooCommercePlug, which the dialog manager then runs.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

public class AutoUpdateWooCommerceStoreAction extends HAExtendedUIPluginAction {

	/**
	 * The action reads the row from here when it is triggered, not when it is built, so it works
	 * on whichever row is current at that moment.
	 */
	private DefaultHATableContextManager<ShopItemView> control;
	private String URL;
	private String KEY;
	private String SECRET;
	private String ssldata;
	private GenericInventoryTableModel model;

	public AutoUpdateWooCommerceStoreAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel model) {
		super("Update Product/Variant in Online Store", "web24.png");
		this.control = control;
		this.model = model;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ShopItemView shopItemView = control.getPresentObject();

		// Settings are read again on every call, so edits take effect without recreating the
		// action; the fields only keep the values from the last run.
		URL = HADataBinder.get("settings.woocommerce.webpath");
		KEY = HADataBinder.get("settings.woocommerce.key");
		SECRET = HADataBinder.get("settings.woocommerce.secret");
		ssldata = HADataBinder.get("settings.woocomemrce.ssldata");

		if (SECRET == null || SECRET.trim().isEmpty() || KEY == null || KEY.trim().isEmpty()) {
			ops.notifyAndContinue(L.say("Error. Woocommerce settings not found", ""));
			return;
		}

		BindingParameters params = new BindingParameters(URL, KEY, SECRET);
		System.out.println("params: " + params);
		// This stays null when no certificate data is configured, and is passed to WooCommerceAPI
		// that way.
		CertificateManager cam = null;
		if (ssldata != null && !ssldata.trim().isEmpty()) {
			cam = new BasicCertificateManager(ssldata);
		}
		WooCommerceAPI api = new WooCommerceAPI(params, cam);
		
		PublishItemUpdatesToWooCommercePlug pub = new PublishItemUpdatesToWooCommercePlug(api, shopItemView);
		
		ops.runProcessAndClose(pub, false);
		return;
	}


}
