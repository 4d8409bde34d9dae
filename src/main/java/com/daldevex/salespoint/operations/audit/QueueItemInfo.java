/*
 * Bundles a stock pack and its shop item with values copied once at construction. These are the
 * adding staff member's full name, the selling price from the given unit price, the supplier's
 * business name and the invoice number.
 */
package com.daldevex.salespoint.operations.audit;

import com.daldevex.salespoint.entities.NewStockPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UnitPrice;

public class QueueItemInfo {

    private NewStockPack pack;
    private ShopItem item;
    private Long itemPrice;
    private String staffName;
    private String invoiceNo;
    private String supplierName;

    public QueueItemInfo(NewStockPack pack, ShopItem item, UnitPrice price, String invoiceNo, Supplier supplier) {
        this.pack = pack;
        this.item = item;
        // The pack's added-by user, the price and the supplier must all be non-null, because each
        // is dereferenced here. The copied strings and price do not follow later changes to those
        // objects.
        this.staffName = pack.getAddedBy().getFullname();
        this.itemPrice = price.getSellingPrice();
        this.supplierName = supplier.getBusinessName();
        this.invoiceNo = invoiceNo;
    }

    public NewStockPack getPack() {
        return pack;
    }

    public Long getItemPrice() {
        return itemPrice;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public ShopItem getItem() {
        return item;
    }

    public String getStaffName() {
        return staffName;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }
}
