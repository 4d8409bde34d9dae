/*
 * Defines a checkout payment form with the same configure-then-read contract as the asynchronous
 * variant. The caller sets the customer, the cart, the referral and an optional ordering mode,
 * then reads the invoice, balances, refund method, staff and outgoing items. Its getForm returns
 * an untyped DataCapturingComponent rather than an asynchronous one.
 */
package com.daldevex.harmony.salespoint.forms;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.dialogs.DataViewingComponent;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;

import java.util.Map;

public interface IFastCheckoutPaymentForm {
    void configureParameters(Customer cust, Map<Long, SalesPackBean> cartItems, String refer);

    /**
     * Adds the ordering-mode flag to the three-argument form.
     */
    void configureParameters(Customer cust, Map<Long, SalesPackBean> cartItems, String refer, boolean orderingMode);

    Long getBalanceAmount();

    CustomerInvoice getInvoice();

    CustomerRefundStrategy getRefundMethod();

    Map<Long, SalesPackBean> getOutgoingPack();

    UserKeys getSellingStaff();

    Long getTotalReceivedAmount();

    Customer harmonyGetCustomer();

    String getReferralChannel();

    PaymentTrack harmonyGetCustomerBalanceTrack();

    String harmonyGetSalesReferenceNo();

    void setCustomer(Customer cust);

    void setInvoice(CustomerInvoice invoice);

    /**
     * Untyped capture component, unlike the async form's list of PaymentTrack.
     */
    DataCapturingComponent getForm();

    DataViewingComponent getFormAsView();
}
