/*
 * Finds or creates the purchase document for a supply reference, so repeated calls with the same
 * reference return the same document. A new document uses the reference as both supply reference
 * and number and takes its batch number from the formatted order date. It uses the order date as
 * supply, order and payment-due date and starts with zero totals, flagged as posted to inventory.
 * An existing document is returned whichever supplier it belongs to, and no flush is issued.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;

public class CreateEmptyPurchaseInvoiceForSupplierOperation extends AbstractReadDataOperation<StoreSupply> {

    private final Supplier supplierx;
    private final UserKeys staff;
    private final String orderRef;
    private final Date orderDate;

    public CreateEmptyPurchaseInvoiceForSupplierOperation(Supplier supplier, UserKeys staff, String orderRef, Date orderDate) {
        this.supplierx = supplier;
        this.staff = staff;
        this.orderRef = orderRef;
        this.orderDate = orderDate;

    }

    @Override
    public StoreSupply performBusiness(EntityManager em) throws Exception {

        UserKeys ustaff = em.find(UserKeys.class, staff.getId());
        Supplier msup = em.find(Supplier.class, supplierx.getId());

        // The batch number is computed before the lookup, though only a newly created document
        // uses it.
        String batchNo = CommonDateUtils.formatDate2(orderDate);

        StoreSupply order = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(orderRef).performBusiness(em);

        // Only a missing reference leads to a new document; an existing one is returned unchanged.
        if (order == null) {

            order = new StoreSupply();

            order.setSupplyReference(orderRef);
            order.setSupplyBatchNo(batchNo);
            order.setLastUpdatedTime(new Date());
            order.setShippingAddress("");
            order.setSupplyNo(orderRef);
            order.setSupplyDate(orderDate);
            order.setOrderDate(orderDate);
            order.setOrderStage("DELIVERED");
            order.setPaidFully(Boolean.FALSE);
            order.setSupplyItems(new ArrayList<>());
            order.setTotalPaidAmount(0L);
            order.setTotalSupplyVolume(0.0);
            order.setSupplyCost(0L);
            order.setSalesPrice(0L);
            order.setSupplierName(msup.getBusinessName());
            order.setPostedPartly(Boolean.TRUE);
            order.setPostedToInventory(Boolean.TRUE);
            order.setPaymentDueDate(orderDate);
            order.setInitialPayments(0L);
            order.setEnterAsNewEntry(Boolean.FALSE);
            order.setLastUpdatedTime(new Date());
            order.setApprovedTime(new Date());
            order.setExchRate(1.0F);
            order.setCurr(msup.getCurrencyCode());

            // Preparer, approver and supplier are set on the managed document after persist, so
            // they are saved when the persistence context flushes.
            em.persist(order);

            order.setPreparedBy(ustaff);
            order.setApprovedBy(ustaff);
            order.setSupplier(msup);
        }

        return order;

    }

}
