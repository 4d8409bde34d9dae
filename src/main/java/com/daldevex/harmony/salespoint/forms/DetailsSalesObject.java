/*
 * Read-only view of a sale's details: who bought, what was in the cart, the Sales record and the
 * payments taken.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;

import java.util.List;

public interface DetailsSalesObject {
    List<PaymentTrack> getPaymentInformation();
    Customer getCustomer();
    Sales getSalesTransactionObject();
    List<SalesPackBean> getCartItems();
}
