/*
 * Menu action that publishes the inventory item currently selected in a table to the WooCommerce
 * store. performAction opens a WebCommerceItemPublishPanel for the item and waits for the dialog's
 * result; a null result ends the action with nothing sent. Otherwise it loads the item's stored
 * web info by barcode, reads the store settings afresh and builds a WooCommerceAPI. It then hands
 * all of this, with the variants chosen in the panel, to a PublishToWooSitePlug that runs as the
 * dialog closes.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.shopitems.templates.CreateOnlineStoreProductItemOperation;

import java.util.List;

public class WooCommerceStorePublishAction extends HAExtendedUIPluginAction {

	private DefaultHATableContextManager<ShopItemView> control;

	private String URL;

	private String KEY;

	private String SECRET;

	private String ssldata;
	private GenericInventoryTableModel model;

	public WooCommerceStorePublishAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel model) {
		super("Publish Item To Woocommerce store (Config)...", "web24.png");
		this.control = control;
		// Asks for performAction to run on the AWT thread, where the Swing publish panel is
		// created and shown.
		this.setRunInAwtThread(true);
		this.model = model;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ShopItemView shopItemView = control.getPresentObject();
		WebCommerceItemPublishPanel iwebEdit = new WebCommerceItemPublishPanel();
		iwebEdit.setItemView(shopItemView);
		// The dialog is sized 700 by 680, and its result is cast to
		// CreateOnlineStoreProductItemOperation, so the panel must return that type or null.
		CreateOnlineStoreProductItemOperation okee = (CreateOnlineStoreProductItemOperation) ops.takeInputBeforeContinue(iwebEdit, 700, 680);
		System.out.println("Sending..." + okee);
		if (okee != null) {
			List<ShopItemView> variantsf = iwebEdit.getVariants();
			ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(shopItemView.getBarcode()).operate();
			// Settings are re-read on each action, so edits to the store credentials apply to the
			// next publish without recreating this action.
			URL = HADataBinder.get("settings.woocommerce.webpath");
			KEY = HADataBinder.get("settings.woocommerce.key");
			SECRET = HADataBinder.get("settings.woocommerce.secret");
			ssldata = HADataBinder.get("settings.woocomemrce.ssldata");

			BindingParameters params = new BindingParameters(URL, KEY, SECRET);
			System.out.println("params: " + params);
			// only use a certificate manager when SSL data is configured
			CertificateManager cam = null;
			// A blank or whitespace-only value counts as unset, and the API is then built with a
			// null certificate manager.
			if (ssldata != null && !ssldata.trim().isEmpty()) {
				cam = new BasicCertificateManager(ssldata);
			}
			WooCommerceAPI api = new WooCommerceAPI(params, cam);
			boolean publishNow = okee.isPublishImmediately();
			boolean ignorePictures = false;
			String pictureURL = "";
			String status;
			// Publishing immediately maps to the store status "publish"; otherwise the product is
			// created as a "draft".
			if (publishNow) {
				status = "publish";
			} else {
				status = "draft";
			}
			PublishToWooSitePlug pub = new PublishToWooSitePlug(shopItemView.getOnlineCommonName(), model, api, shopItemView,
					webInfoObj, variantsf, ignorePictures, pictureURL, false, status);
			ops.runProcessAndClose(pub, false);
		}

	}

}
