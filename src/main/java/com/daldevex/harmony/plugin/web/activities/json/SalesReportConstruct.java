/*
 * Groups one sale with its payment records, staff key, customer, sale id, cart packs and shop
 * items. The fields are private and have no accessors, so only reflection, such as a JSON mapper,
 * can fill or read them.
 */
package com.daldevex.harmony.plugin.web.activities.json;

import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

public class SalesReportConstruct {
    private Sales sales;
    private List<PaymentTrack> payments;
    private UserKeys staff;
    private Customer customer;
    private String salesId;
    private List<SalesPack> cartItems;
    private List<ShopItem> items;

    public SalesReportConstruct() {
    }
}
