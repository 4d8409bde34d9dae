/*
 * Sends one shop item's stock, price, barcode and description to a WooCommerce store as a
 * background activity. The first constructor builds its own WooCommerceAPI client from the stored
 * settings. The second reuses a client supplied by the caller. computeUpdate loads the item, takes
 * the variation path when its online name is "variant" and the product path otherwise. On a normal
 * exit it marks the activity complete, with removeFromEventView(2) when the needed id is missing
 * and removeFromEventView(3) after a remote update.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Product;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Variation;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import ha.lang.L;

import java.math.BigDecimal;

import javax.swing.ImageIcon;

public final class PublishItemUpdatesToWooCommercePlug extends AbstractSpikeActivityPlug{
	
	private WooCommerceAPI api;
	private ShopItemView varitem;
	private String URL;
	private String KEY;
	private String SECRET;
	private String ssldata;
	
	public PublishItemUpdatesToWooCommercePlug(ShopItemView shopItemView) {
		// The activity key is the item's id as a string.
		super(false, shopItemView.getItemIdAsStr());
		URL = HADataBinder.get("settings.woocommerce.webpath");
		KEY = HADataBinder.get("settings.woocommerce.key");
		SECRET = HADataBinder.get("settings.woocommerce.secret");
		ssldata = HADataBinder.get("settings.woocomemrce.ssldata");
        BindingParameters params = new BindingParameters(URL, KEY, SECRET);
        System.out.println("params: "+params);
        //check if credentials have ssl data
        CertificateManager cam = null;
        // A certificate manager is created only for non-blank SSL text; otherwise null is passed
        // on.
        if(ssldata!=null&&!ssldata.trim().isEmpty()){
        	cam = new BasicCertificateManager(ssldata);
        }
        api = new WooCommerceAPI(params, cam);
		varitem = shopItemView;
	}
	
	/**
	 * This constructor leaves URL, KEY, SECRET and ssldata null, since only the other constructor
	 * reads them.
	 */
	public PublishItemUpdatesToWooCommercePlug(WooCommerceAPI api, ShopItemView shopItemView) {
		super(false, shopItemView.getItemIdAsStr());
		this.api = api;
		varitem = shopItemView;
	}

	@Override
	public String getEventName() {
		return "WooCommerce Plugin Manager";
	}

	@Override
	public ImageIcon getIcon() {
		return ImageResources.get().findImageIcon("web24.png");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void computeUpdate(SpikeActivityPlugExecutorModel paramContextTableModel, int row, int col)	throws Exception {
		setStarted(true);
		//we save them to woocommerce
		setMessage(L.say("Updating item records on woocommerce...#1", new String[]{varitem.getItemDescription()}));
		ShopItem mainVarItem = varitem.loadItemObject();
		String onlineTagName = mainVarItem.getOnlineName();
		System.out.println("Online tagname: "+onlineTagName);
		// The match ignores letter case, so "Variant" also selects the variation path.
		if("variant".equalsIgnoreCase(onlineTagName)){
			//grab the parent item details
			Long wooCommerceId = mainVarItem.getWooCommerceId();
			Long wooVariantItemId = mainVarItem.getWooVariantId();
			// Without a variant id no remote call is made, yet the item still finishes with the
			// usual message.
			if(wooVariantItemId==null){
				setMessage("Woocommerce product Successfully Updated");
				setComplete(true);
				removeFromEventView(2);
				return;
			}
			Variation var = new Variation();
			var.setId(wooVariantItemId);
			var.setSku(varitem.getBarcode());
			// Stock is the integer part of the volume, and in-stock holds only above zero, e.g.
			// 0.4 gives 0 and out of stock.
			var.setStockQuantity(varitem.getVolume().intValue());
			var.setManageStock(true);
			var.setInStock(varitem.getVolume().intValue()>0?true:false);
			var.setDescription(varitem.getItemDescription());
			// The price is read as minor units, e.g. 1999 becomes "19.99", after longValue drops
			// any fraction.
			var.setRegularPrice(BigDecimal.valueOf(varitem.getUnitPrice().longValue(), 2).toPlainString());
			Variation nvar = api.updateProductVariation(wooCommerceId, var);
			System.out.println("Updated variation: "+nvar);
			Global.log(this, "Updated variation: "+nvar);
			setMessage("Woocommerce product Successfully Updated");
			//REMOVE THIS FROM THE LIST
			setComplete(true);
			removeFromEventView(3);
			// Returning here keeps the final completion lines from running a second time.
			return;
		}else{
			//update the item itself.
			Long wooCommerceId = mainVarItem.getWooCommerceId();
			// An item with no WooCommerce product id is finished without any remote update.
			if(wooCommerceId==null){
				setMessage("Woocommerce product Successfully Updated");
				setComplete(true);
				removeFromEventView(2);
				return;
			}
			Product var = new Product(wooCommerceId);
			
			var.setSku(varitem.getBarcode());
			var.setStockQuantity(varitem.getVolume().intValue());
			var.setManageStock(true);
			var.setInStock(varitem.getVolume().intValue()>0?true:false);
			var.setDescription(varitem.getItemDescription());
			var.setRegularPrice(BigDecimal.valueOf(varitem.getUnitPrice().longValue(), 2).toPlainString());
			Product nvar = api.updateProduct(var);
			
			System.out.println("Updated products: "+nvar);
			Global.log(this, "Updated variation: "+nvar);
		}
		// Reached only after a product update returned without throwing.
		setComplete(true);
		removeFromEventView(3);
	}
	
}
