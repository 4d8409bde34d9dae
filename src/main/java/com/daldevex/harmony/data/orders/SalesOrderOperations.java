/*
 * Declares seven order operations on a SalesDeposit. Two create an order from SalesPackBeans, two
 * update an order with further payments, two remove items from an order, and one lists the orders
 * of a Customer.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.operations.ResponseBundle;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.List;

public interface SalesOrderOperations {

	/**
	 * The two create methods differ only in the payments list that the second one takes; both
	 * return the SalesDeposit.
	 */
	public SalesDeposit createOrderWithItemsWithoutPayments(final UserKeys staff,final List<SalesPackBean> items, final Customer customer,String note);
	public SalesDeposit createOrderWithItemsWithDepositPayments(final UserKeys staff,final List<SalesPackBean> items, final List<PaymentTrack> payments ,final Customer customer,String note);
	
	/**
	 * The update and remove methods report through a ResponseBundle rather than returning the
	 * order.
	 */
	public ResponseBundle updateOrderWithAdditionalPaymentsCheckoutSomeGoods(final UserKeys staff, final SalesDeposit orderTrack, final List<SalesPackBean> soldItems,final List<PaymentTrack> payments);
	public ResponseBundle updateOrderWithAdditionalPaymentsCloseOrderAndCompleteSales(final UserKeys staff,final SalesDeposit orderTrack,final List<PaymentTrack> payments);
	
	public ResponseBundle updateOrderRemoveSomeItemsWithoutRefund(final UserKeys staff,final List<SalesPackBean> itemsToRemove,final SalesDeposit orderTrack);
	public ResponseBundle updateOrderRemoveSomeItemsWithRefund(final UserKeys staff,final List<SalesPackBean> itemsToRemove,final SalesDeposit orderTrack);
	
	public List<SalesDeposit> listAllSalesOrderForCustomer(final Customer customer);
	
	
	
	
}
