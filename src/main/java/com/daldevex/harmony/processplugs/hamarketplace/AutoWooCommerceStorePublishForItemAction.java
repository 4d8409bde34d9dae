/*
 * Publishes the currently selected inventory item live to a WooCommerce store. performAction loads
 * the item's variants and web info, reads the store settings from HADataBinder, and stops with a
 * notice if the key or secret is blank. Otherwise it builds a WooCommerceAPI client. Items without
 * variants, or flagged as their own product, go straight to PublishToWooSitePlug; items with
 * variants first need a common product name from the user.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.salespoint.entities.ShopItemWebInfo;
import com.daldevex.salespoint.gui.desktop.components.inputs.SimpleTextAreaInputField;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultHATableContextManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.gui.desktop.inventory.models.GenericInventoryTableModel;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemWebInfoForItemOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.util.List;

public class AutoWooCommerceStorePublishForItemAction extends HAExtendedUIPluginAction {

	private DefaultHATableContextManager<ShopItemView> control;
	private String URL;
	private String KEY;
	private String SECRET;
	private String ssldata;
	private GenericInventoryTableModel model;

	public AutoWooCommerceStorePublishForItemAction(DefaultHATableContextManager<ShopItemView> control, GenericInventoryTableModel model) {
		super("Publish item directly to Woocommerce Store", "web24.png");
		this.control = control;
		this.model = model;
	}

	@Override
	public void performAction(NiceDialogInteractionManager ops) {
		ShopItemView shopItemView = control.getPresentObject();
		// These are loaded before the settings check, so the lookups run even when the action
		// later stops for missing settings.
		List<ShopItemView> variantsf = shopItemView.loadMemberVariants();
		ShopItemWebInfo webInfoObj = new LoadShopItemWebInfoForItemOperation(shopItemView.getBarcode())
				.operate();

		URL = HADataBinder.get("settings.woocommerce.webpath");
		KEY = HADataBinder.get("settings.woocommerce.key");
		SECRET = HADataBinder.get("settings.woocommerce.secret");
		ssldata = HADataBinder.get("settings.woocomemrce.ssldata");

		// Only the key and secret are checked; the web path is passed on as read, even if it is
		// blank.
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

		String name;
		// It is declared before the branch so that both constructor calls send the same "publish"
		// status.
		String status = "publish";
		if (variantsf.isEmpty() || shopItemView.isSelfProductWithoutVariant()) {
			boolean ignorePictures = false;
			String pictureURL = "";

			// This uses the constructor without a name: the plug gets no common name, pictures are
			// not ignored and the picture URL is empty.
			PublishToWooSitePlug pub = new PublishToWooSitePlug(model, api, shopItemView, webInfoObj, variantsf, ignorePictures, pictureURL, true, status);
			ops.runProcessAndClose(pub, false);
			return;
		} else {
			
			String qu = L.say("This item has variants. Describe the common name to use to publish them", "");
			SimpleTextAreaInputField input = new SimpleTextAreaInputField();
			// This is the prefilled answer; for example human name "Mug", type "Ceramic" and label
			// "Red" give "Mug, Ceramic, Red".
			String topDescriptionForProduct = shopItemView.getHumanName() + ", " + shopItemView.getTypeName() + ", " + shopItemView.getLabelName();
			input.setInitial(topDescriptionForProduct);
			input.setQuestion(qu);
			// This waits on a 400 by 300 input dialog; name is assigned only here because the
			// other branch has already returned.
			name = (String) ops.takeInputBeforeContinue(input, 400, 300);
		}
		// If the user cancels or clears the text, name is null or empty, so nothing is published
		// and the notice below is shown instead.
		if (name != null && !name.isEmpty()) {
			boolean ignorePictures = false;
			String pictureURL = "";
			PublishToWooSitePlug pub = new PublishToWooSitePlug(name, model, api, shopItemView, webInfoObj, variantsf, ignorePictures, pictureURL, true, status);
			ops.runProcessAndClose(pub, false);
			return;
		}
		ops.notifyAndContinue(L.say("Error. Woocommerce settings not found", ""));
	}

}
