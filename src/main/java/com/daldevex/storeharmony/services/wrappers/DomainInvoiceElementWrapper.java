/*
 * Flattens one sales pack line of a customer invoice into fixed, read-only values, with a fixed
 * cloud name. The constructor does all the work: it loads the shop item view for the pack, copies
 * item, pack and invoice data, and builds store-prefixed identifiers. The getters then only return
 * those stored values.
 */
package com.daldevex.storeharmony.services.wrappers;

import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.processplugs.automanager.wrappers.DefaultDataWrapper;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.Date;

public class DomainInvoiceElementWrapper extends DefaultDataWrapper{
    
    private final String storeId;
    private final String webId;
    private final String invoiceId;
    private final String itemId;
    private final String itemName;
    private final String itemBarcode;
    private final String itemBatch;
    private final Double quantity;
    /**
     * Unit price and unit discount are copied from the pack as Long, while quantity is a Double
     * and can carry fractional amounts.
     */
    private final Long price;
    private final Long discount;
    private final Integer deliveryPeriod;
    private final String invoiceRef;
    private final Date invoiceTime;
    
    public DomainInvoiceElementWrapper(SalesPack salesPack, CustomerInvoice invoice, String storeId, UIContext ctx) {

        this.storeId = storeId;
        // One lookup through the context's bridge settings supplies barcode, batch code,
        // description and the item's web track id, so the view must exist for the pack id.
        ShopItemView shopItemView = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).operate(ctx.getBridgeSettings());
        itemBarcode = shopItemView.getBarcode();
        itemBatch = shopItemView.getBatchCode();
        // Prefixes the invoice reference with the store, e.g. store S1 and reference INV9 give
        // S1-INV9; invoiceRef keeps the bare reference.
        invoiceId = storeId + "-" +invoice.getInvoiceReference();
        // Built from the already prefixed invoiceId, so the store appears twice, e.g.
        // S1-S1-INV9-42 for pack id 42.
        webId = storeId + "-" +invoiceId  + "-" +salesPack.getId();
        // Item id is the store plus the loaded item's web track id, e.g. S1-T77.
        itemId = storeId + "-" + shopItemView.loadItemObject().getUniqueItemWebTrackId();
        invoiceRef = invoice.getInvoiceReference();
        quantity = salesPack.getQuantity();
        price = salesPack.getUnitItemPrice();
        discount = salesPack.getUnitItemDiscount();
        this.itemName = shopItemView.getItemDescription();
        deliveryPeriod = salesPack.getTotalDeliveryInDays();
        invoiceTime = invoice.getInvoiceTime();
    }
    
    

    @Override
    public String getCloudName() {
        return "ShopInvoiceElement";
    }

    /**
     * @return the deliveryPeriod
     */
    public Integer getDeliveryPeriod() {
        return deliveryPeriod;
    }

    /**
     * @return the discount
     */
    public Long getDiscount() {
        return discount;
    }

    /**
     * @return the invoiceId
     */
    public String getInvoiceId() {
        return invoiceId;
    }

    /**
     * @return the invoiceTime
     */
    public Date getInvoiceTime() {
        return invoiceTime;
    }

    /**
     * @return the invoiceRef
     */
    public String getInvoiceRef() {
        return invoiceRef;
    }

    /**
     * @return the itemName
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * @return the itemId
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * @return the price
     */
    public Long getPrice() {
        return price;
    }

    /**
     * @return the quantity
     */
    public Double getQuantity() {
        return quantity;
    }

    /**
     * @return the storeId
     */
    public String getStoreId() {
        return storeId;
    }

    /**
     * @return the itemBarcode
     */
    public String getItemBarcode() {
        return itemBarcode;
    }

    /**
     * @return the itemBatch
     */
    public String getItemBatch() {
        return itemBatch;
    }

    /**
     * @return the webId
     */
    public String getWebId() {
        return webId;
    }
}
