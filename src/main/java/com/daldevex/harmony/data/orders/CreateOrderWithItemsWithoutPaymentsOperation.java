/*
 * Creates an order with its items through the same steps as
 * CreateOrderWithItemsWithPaymentsOperation, but passes an empty payment list. As a result no
 * payment tracks are stored, and RESP_KEY reports 0.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateOrderWithItemsWithoutPaymentsOperation extends CreateOrderWithItemsWithPaymentsOperation {

    /**
     * A new empty list is created per instance, so the payment loop in the parent class does
     * nothing.
     */
    public CreateOrderWithItemsWithoutPaymentsOperation(String orderId, SalesDeposit order, Date orderDate, UserKeys staff, UserKeys assignedTo, List<SalesPackBean> items, Customer customerInfo, String remarks, String jobTrackingId, Date jobCompletion) {
        super(orderId, order, orderDate, staff, assignedTo,
                items, customerInfo, remarks, new ArrayList<>(), jobTrackingId, jobCompletion);
    }
}
