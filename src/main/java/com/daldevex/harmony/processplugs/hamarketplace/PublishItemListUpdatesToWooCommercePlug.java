/*
 * Sends stock, price, barcode and description updates for a given list of shop items to a
 * WooCommerce store as one background activity. The constructor builds a single WooCommerceAPI
 * client from the stored store settings and keeps the list. computeUpdate walks the list in order
 * and sends each item either as a product variation or as a plain product. Items are not filtered
 * here by whether their WooCommerce ids are set.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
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
import java.util.List;

import javax.swing.ImageIcon;

public final class PublishItemListUpdatesToWooCommercePlug extends AbstractSpikeActivityPlug{
	
	private WooCommerceAPI api;
	private List<ShopItemView>varitems;
	/**
	 * These initializers run once super(...) returns, so the constructor body already sees the
	 * loaded settings.
	 */
	private String URL = HADataBinder.get("settings.woocommerce.webpath");
	private String KEY = HADataBinder.get("settings.woocommerce.key");
	private String SECRET = HADataBinder.get("settings.woocommerce.secret");
	private String ssldata = HADataBinder.get("settings.woocomemrce.ssldata");
	
	public PublishItemListUpdatesToWooCommercePlug(List<ShopItemView>shopItemView) {
		// The activity key holds the list size, e.g. three items give "multipleitems:3".
		super(false, "multipleitems:"+shopItemView.size());
        BindingParameters params = new BindingParameters(URL, KEY, SECRET);
        System.out.println("params: "+params);
        //check if credentials have ssl data
        CertificateManager cam = null;
        // A certificate manager is created only for non-blank SSL text; otherwise the client gets
        // null.
        if(ssldata!=null&&!ssldata.trim().isEmpty()){
        	cam = new BasicCertificateManager(ssldata);
        }
        api = new WooCommerceAPI(params, cam);
		varitems = shopItemView;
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
		//we will update each item
		System.out.println("Updating....woocommerce : "+varitems);
		for(ShopItemView varitem:varitems){
			//we save them to woocommerce
			setMessage(L.say("Updating item records on woocommerce...#1", new String[]{varitem.getItemDescription()}));
			ShopItem mainVarItem = varitem.loadItemObject();
			String onlineTagName = mainVarItem.getOnlineName();
			// A case-insensitive "variant" online name selects the variation path, addressed by
			// the parent product id plus the variant id.
			if("variant".equalsIgnoreCase(onlineTagName)){
				//grab the parent item details
				Long wooCommerceId = mainVarItem.getWooCommerceId();
				Long wooVariantItemId = mainVarItem.getWooVariantId();
				Variation var = new Variation();
				var.setId(wooVariantItemId);
				var.setSku(varitem.getBarcode());
				// Stock is the integer part of the volume; in-stock is true only when that integer
				// is above zero.
				var.setStockQuantity(varitem.getVolume().intValue());
				var.setManageStock(true);
				var.setInStock(varitem.getVolume().intValue()>0?true:false);
				var.setDescription(varitem.getItemDescription());
				// The price is read as whole minor units, e.g. 2550 becomes "25.50", after
				// longValue drops any fraction.
				var.setRegularPrice(BigDecimal.valueOf(varitem.getUnitPrice().longValue(), 2).toPlainString());
				Variation nvar = api.updateProductVariation(wooCommerceId, var);
				System.out.println("Updated variation: "+nvar);
				setMessage("Woocommerce product Successfully Updated");
				//REMOVE THIS FROM THE LIST
				setComplete(true);
				removeFromEventView(3);
				continue;
			}else{
				//update the item itself.
				Long wooCommerceId = mainVarItem.getWooCommerceId();
				// Non-variant items are updated as whole products addressed by their own
				// WooCommerce id.
				Product var = new Product(wooCommerceId);
				
				var.setSku(varitem.getBarcode());
				var.setStockQuantity(varitem.getVolume().intValue());
				var.setManageStock(true);
				var.setInStock(varitem.getVolume().intValue()>0?true:false);
				var.setDescription(varitem.getItemDescription());
				var.setRegularPrice(BigDecimal.valueOf(varitem.getUnitPrice().longValue(), 2).toPlainString());
				Product nvar = api.updateProduct(var);
				
				System.out.println("Updated products: "+nvar);
			}
		}
		setMessage("Woocommerce product Successfully Updated");
		
		// Reached only when every item's remote update returned without throwing.
		setComplete(true);
	}
	
}
