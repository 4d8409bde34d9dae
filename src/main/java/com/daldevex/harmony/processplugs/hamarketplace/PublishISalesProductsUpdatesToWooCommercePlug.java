/*
 * Pushes the stock, price, barcode and description of each item in one completed sale to a
 * WooCommerce store, as a background activity. The constructor builds one WooCommerceAPI client
 * from the stored store settings. computeUpdate then lists the sale's packs and loads a
 * ShopItemView for each. It sends each view either as a product variation or as a plain product,
 * and closes the activity once the loop ends.
 */
package com.daldevex.harmony.processplugs.hamarketplace;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BasicCertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.BindingParameters;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.CertificateManager;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Product;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.Variation;
import com.daldevex.salespoint.gui.desktop.inventory.ecommerce.WooCommerceAPI;
import com.daldevex.salespoint.operations.sales.ListSalesPackForSalesOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public final class PublishISalesProductsUpdatesToWooCommercePlug extends AbstractSpikeActivityPlug{
	
	private WooCommerceAPI api;
	private final Sales lineSales;
	/**
	 * Field initializers run after super(...) returns and before the constructor body, so these
	 * settings are already loaded when BindingParameters is built from them.
	 */
	private String URL = HADataBinder.get("settings.woocommerce.webpath");
	private String KEY = HADataBinder.get("settings.woocommerce.key");
	private String SECRET = HADataBinder.get("settings.woocommerce.secret");
	private String ssldata = HADataBinder.get("settings.woocomemrce.ssldata");
	
	public PublishISalesProductsUpdatesToWooCommercePlug(Sales lineSales) {
		// The activity key joins a fixed prefix with the sale's cart number, e.g. cart 42 gives
		// "multipleitems:42".
		super(true, "multipleitems:"+lineSales.getCartNumber());
        BindingParameters params = new BindingParameters(URL, KEY, SECRET);
        System.out.println("params: "+params);
        //check if credentials have ssl data
        CertificateManager cam = null;
        // A certificate manager is built only when the SSL setting holds non-blank text; otherwise
        // null goes to the API client.
        if(ssldata!=null&&!ssldata.trim().isEmpty()){
        	cam = new BasicCertificateManager(ssldata);
        }
        api = new WooCommerceAPI(params, cam);
        this.lineSales = lineSales;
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
		//the sold lines are the sales packs
		List<SalesPack>packs = (List)new ListSalesPackForSalesOperation(lineSales).operate();
		
		//we will update each item
		List<ShopItemView>changedItems = new ArrayList<ShopItemView>();
		System.out.println("Updating....products sold to woocommerce site: : "+changedItems);
		setMessage(L.say("Updating products sold to Woocommerce site: #1, #2", new String[]{URL,packs.size()+" items"}));
		
		//convert the salespacks into shopitemviews
		for(SalesPack lineItem:packs){
			ShopItemView view = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(lineItem.getId()).operate();
			changedItems.add(view);
		}
		
		for(ShopItemView varitem:changedItems){
			//we save them to woocommerce
			setMessage(L.say("Updating item records on woocommerce...#1", new String[]{varitem.getItemDescription()}));
			ShopItem mainVarItem = varitem.loadItemObject();
			String onlineTagName = mainVarItem.getOnlineName();
			// An online name of "variant", in any letter case, sends the item as a variation of a
			// parent product; every other item takes the product path below.
			if("variant".equalsIgnoreCase(onlineTagName)){
				//grab the parent item details
				Long wooCommerceId = mainVarItem.getWooCommerceId();
				Long wooVariantItemId = mainVarItem.getWooVariantId();
				// Without a variant id there is no remote variation to address, so the item is
				// skipped silently.
				if(wooVariantItemId==null){
					continue;
				}
				Variation var = new Variation();
				var.setId(wooVariantItemId);
				var.setSku(varitem.getBarcode());
				// Stock is the integer part of the volume, and in-stock is true only above zero,
				// so 0.7 units count as 0 and out of stock.
				var.setStockQuantity(varitem.getVolume().intValue());
				var.setManageStock(true);
				var.setInStock(varitem.getVolume().intValue()>0?true:false);
				var.setDescription(varitem.getItemDescription());
				// The unit price is read as whole minor units and shifted two places, e.g. 1999
				// becomes "19.99"; longValue drops any fraction first.
				var.setRegularPrice(java.math.BigDecimal.valueOf(varitem.getUnitPrice().longValue(), 2).toPlainString());
				Variation nvar = api.updateProductVariation(wooCommerceId, var);
				System.out.println("Updated variation: "+nvar);
				Global.log(this, "Updated variation: "+nvar);
				setMessage("Woocommerce variants successfully updated");
				// This continue keeps a variant item from also being sent as a plain product.
				continue;
			}
			//update the item itself.
			Long wooCommerceId = mainVarItem.getWooCommerceId();
			// An item never linked to a WooCommerce product has no id to update and is skipped.
			if(wooCommerceId==null){
				continue;
			}
			Product var = new Product(wooCommerceId);
			
			var.setSku(varitem.getBarcode());
			var.setStockQuantity(varitem.getVolume().intValue());
			var.setManageStock(true);
			var.setInStock(varitem.getVolume().intValue()>0?true:false);
			var.setDescription(varitem.getItemDescription());
			var.setRegularPrice(java.math.BigDecimal.valueOf(varitem.getUnitPrice().longValue(), 2).toPlainString());
			Product nvar = api.updateProduct(var);
			Global.log(this, "Updated variation: "+nvar);
			System.out.println("Updated products: "+nvar);
		}
		// Reached only when no remote update threw, since the loop catches nothing.
		setMessage("Woocommerce product Successfully Updated");
		setComplete(true);
		removeFromEventView(2);
	}
	
}
