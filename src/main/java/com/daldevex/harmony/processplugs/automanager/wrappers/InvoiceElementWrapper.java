/*
 * Flattens one invoice line into a syncable record. The constructor combines three sources: the
 * sales pack gives quantity, unit price, VAT, discount and delivery days; the invoice gives its
 * reference and time; a shop item view loaded for the pack gives the item track id, barcode,
 * batch, stock volume, shelf price and description. All fields are final and set once, so the
 * getters only read. sync hands the whole object to the connector's generic JSON save under the
 * cloud name ShopInvoiceElement.
 */
package com.daldevex.harmony.processplugs.automanager.wrappers;

import com.daldevex.harmony.HarmonySyncAPIConnector;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.spikeservice.connect.SpikeResponseMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

/**
 * This class can be used to support various types of invoicing data.
 *
 */
public class InvoiceElementWrapper implements DataWrapper{
	private final String storeId;
	private final String webId;
	private final String invoiceId;
	private final String itemId;
	private final String itemName;
	private final String itemBarcode;
	private final String itemBatch;
	private final Double quantity;
	private final Double quantityInStore ;
	private final Long price;
	private final Long vat;
	private final Long discount ;
	private final Long shelfPrice;
	private final Integer deliveryPeriod;
	private final String invoiceRef;
	private final Date invoiceTime;
	
	public InvoiceElementWrapper(SalesPack salesPack, CustomerInvoice invoice, String storeId) {
		//input parameters ------	
		this.storeId = storeId;
		// The operation result is a ShopItemView.
		ShopItemView shopItemView = (new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate());
		this.itemId = shopItemView.loadItemObject().getUniqueItemWebTrackId();
		this.itemBarcode = shopItemView.getBarcode();
		this.itemBatch = shopItemView.getBatchCode();
		this.invoiceId = invoice.getInvoiceReference();
		
		// Store, invoice reference and item track id are joined by hyphens: store S1, invoice INV7
		// and item X9 give S1-INV7-X9. Two packs of the same item on one invoice would therefore
		// share this key.
		webId = storeId + "-" + invoiceId + "-" + this.itemId;
		this.vat = salesPack.getUnitItemVatAmount();
		// Holds the same value as invoiceId, since both are read from getInvoiceReference.
		this.invoiceRef = invoice.getInvoiceReference();
		this.quantity = salesPack.getQuantity();
		// quantityInStore is the stock volume from the shop item view, while shelfPrice below is
		// the item's current unit price, kept beside the pack's own price and discount.
		this.quantityInStore = shopItemView.getVolume();
		this.price = salesPack.getUnitItemPrice();
		this.shelfPrice = shopItemView.getUnitPrice();
		this.discount  = salesPack.getUnitItemDiscount();
		this.itemName = shopItemView.getItemDescription();
		this.deliveryPeriod = salesPack.getTotalDeliveryInDays();
		invoiceTime = invoice.getInvoiceTime();
		
	}


	@Override
	public SpikeResponseMap sync(HarmonySyncAPIConnector webService) {
		return webService.invokeGenericSaveJsonObjectActivity(this);
	}


	public Integer getDeliveryPeriod() {
		return deliveryPeriod;
	}
	
	public Long getDiscount() {
		return discount;
	}

	public String getInvoiceId() {
		return invoiceId;
	}
	
	@Override
	public String getCloudName() {
		return "ShopInvoiceElement";
	}
	

	public Date getInvoiceTime() {
		return invoiceTime;
	}
	public Double getQuantityInStore() {
		return quantityInStore;
	}


	public Long getShelfPrice() {
		return shelfPrice;
	}


	public Long getVat() {
		return vat;
	}


	public String getInvoiceRef() {
		return invoiceRef;
	}


	public String getItemName() {
		return itemName;
	}
	public String getItemId() {
		return itemId;
	}


	public Long getPrice() {
		return price;
	}


	public Double getQuantity() {
		return quantity;
	}


	public String getStoreId() {
		return storeId;
	}
	
	public String getItemBarcode() {
		return itemBarcode;
	}

	
	public String getItemBatch() {
		return itemBatch;
	}


	/**
	 * Drops the decimal part only for whole quantities: 3.0 gives "3" and 2.5 gives "2.5".
	 * Quantity must not be null, since it is unboxed here.
	 */
	public String getQuantityAsDisplay(){
		return ((getQuantity().doubleValue() % 1) == 0) ? ("" + getQuantity().intValue()) : "" + getQuantity();
	}

	@Override
	public String getWebId() {
		return webId;
	}

	@Override
	public String toString() {
	    // Gson reads the private fields by reflection, so the JSON covers every field of the class
	    // and, under Gson's default settings, leaves out fields that are null.
	    Gson gson = (new GsonBuilder()).setPrettyPrinting().create();
	    return gson.toJson(this);    // serializes target to Json
	}

	
}
