/*
 * Declares the steps that bring one sales element into the local store. A staff member, a
 * customer, payment plans and inventory items are each taken from the sales element, and are then
 * passed to post a new sale or to update an existing one.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;

import java.util.List;

import org.jdom.Element;

public interface IHarmonySalesImport {

	UserKeys createOrFindStaff(Element salesGenaRoot);

	Customer createOrLoadCustomer(Element salesGenaRoot);

	List<PaymentTrack> createPaymentPlans(Element salesGenaRoot);

	List<ShopItemView> createInventoryOfItem(Element salesGenaRoot);

	Sales postSalesTransaction(Element salesGenaRoot, List<ShopItemView> itemsSold, List<PaymentTrack> payments, Customer customer);

	Sales updateSalesTransaction(Element salesGenaRoot, List<PaymentTrack> payments, Customer customer);

}
