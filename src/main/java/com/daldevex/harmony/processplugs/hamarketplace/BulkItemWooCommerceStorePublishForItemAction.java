/*
 * Sends every item in the inventory model's current basket to a WooCommerce store in one run, as
 * drafts or as published items depending on the status given at construction. performAction checks
 * that the basket is not empty and reads the store settings. It stops with a notice if the key or
 * secret is blank. Otherwise it builds a WooCommerceAPI client and passes it, with the whole list,
 * to BulkPublishToWoocommerceSitePlug.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

public class BulkItemWooCommerceStorePublishForItemAction extends HAExtendedUIPluginAction {

	private String URL;
	private String KEY;
	private String SECRET;
	private String ssldata;
	private GenericInventoryTableModel modelProvider;
	private String status;

	public BulkItemWooCommerceStorePublishForItemAction(GenericInventoryTableModel modelProvider, String status) {
		// The label depends on status, compared ignoring case: "publish" or "PUBLISH" gives
		// "Publish all selected to Woocommerce", and any other value, null included, gives the
		// draft label.
		super(("publish".equalsIgnoreCase(status) ? "Publish":"Upload as Draft ")+" all selected to Woocommerce", modelProvider, "web24.png");
		this.modelProvider = modelProvider;
		this.status = status;
		// The action is marked as long running because one run may upload many items.
		this.setLongRunningProcess(true);
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		// The basket is read when the action is triggered, so the list reflects the selection at
		// that moment, not when the action was built.
		List<ShopItemView> control = modelProvider.getCurrentItemsInBasket();
		if (control.isEmpty()) {
			ops.notifyAndContinue(L.say("No stock items selected", ""));
			return;
		}
		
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
		CertificateManager cam = null;
		if (ssldata != null && !ssldata.trim().isEmpty()) {
			cam = new BasicCertificateManager(ssldata);
		}
		WooCommerceAPI api = new WooCommerceAPI(params, cam);

		boolean ignorePictures = false;
		String pictureURL = "";
		// status is passed exactly as given to the constructor, without the case-insensitive
		// comparison used for the label.
		BulkPublishToWoocommerceSitePlug bulk = new BulkPublishToWoocommerceSitePlug(api, control, ignorePictures, pictureURL, false, status);
		ops.runProcessAndClose(bulk, false);
		return;
	}


}
