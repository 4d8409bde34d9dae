/*
 * Serves a JSON list of today's sales invoices recorded by the staff account tied to the
 * requesting device. executeModule resolves that staff member, reads their invoices between the
 * start and end of the current day through the bridge settings, and converts each invoice into an
 * order wrapper with totals and one line per sales pack. Without a resolved staff account it
 * returns a JSON failure response instead of a list.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.operations.bridge.BridgeSettings;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.plugin.web.activities.json.MobileOrderResponse;
import com.daldevex.harmony.plugin.web.activities.json.OrderItemRequest;
import com.daldevex.harmony.plugin.web.activities.json.OrderWrapper;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class ListSalesOrderModule extends AbstractStockerCallModule {

    @Override
    public String getModuleId() {
        return "listorders";
    }//listorders

    @Override
    public String executeModule(String moduleTemplate, ServletContext context, HttpServletRequest request, BridgeSettings paramBridgeSettings) {

        // getAuthorizedStaff is inherited; a null result means the device has no staff
        // registration, and the request stops before any invoice is read.
        UserKeys attendant = getAuthorizedStaff(request, paramBridgeSettings);

        if (attendant == null) {
            return this.writeJson(new MobileOrderResponse(false, "No staff account registered for sales from this device. See Admin"));
        }

        List<OrderWrapper> orderslist = new ArrayList();
        // The window runs from today's midnight start to the end of today, so orders from earlier
        // days never appear, and only invoices of this attendant are listed.
        List<CustomerInvoice> orderinvoices = read(new InvoiceOperations.ListDateOrderItemForUserOperation(CommonDateUtils.beginningOfTheDayFromMidnight(), CommonDateUtils.endOfTheDayAtMidnight(), attendant), paramBridgeSettings);

        
        for (CustomerInvoice orderinvoice : orderinvoices) {
            OrderWrapper owrap = new OrderWrapper();
            // Payments stay an empty list; only totals and line items are filled from the invoice.
            owrap.setPayments(new ArrayList());
            owrap.setOrderId(orderinvoice.getInvoiceReference());
            owrap.setCustomerId(orderinvoice.getCustomer().getReferenceNo());
            owrap.setSalesDate(orderinvoice.getInvoiceTime());
            owrap.setTotalPrice(orderinvoice.getTotalCostofItems());
            owrap.setTotalDiscount(orderinvoice.getTotalDiscount());
            owrap.setTotalVat(orderinvoice.getTotalVat());
            owrap.setOrderRequest(new ArrayList());
            // Unlike the invoice query, the sales packs are loaded by operating directly rather
            // than through read with the bridge settings, and the result is copied into a new
            // list.
            List<SalesPack> oldviewList = new ArrayList((Collection) new InvoiceOperations.ListSalesPackForInvoiceOperation(orderinvoice).operate());
            for (SalesPack pack : oldviewList) {
                // Each pack becomes one line carrying the item's web track id and quantity, then
                // its barcode, description and unit price.
                OrderItemRequest line = new OrderItemRequest().itemId(pack.getItem().getUniqueItemWebTrackId()).quantity(pack.getQuantity());
                line.setBarcode(pack.getBarcode());
                line.setItemName(pack.getItemDescription());
                line.setUnitprice(pack.getUnitItemPrice());
                owrap.getOrderRequest().add(line);
            }
            orderslist.add(owrap);
        }

        // With no invoices today the loop adds nothing and an empty list is serialized.
        return this.writeJson(orderslist);
    }

}
