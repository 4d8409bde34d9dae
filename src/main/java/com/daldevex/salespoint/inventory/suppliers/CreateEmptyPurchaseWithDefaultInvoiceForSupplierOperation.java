/*
 * Returns the given purchase document unchanged when one is supplied, or else creates and saves an
 * empty delivered purchase for the supplier, dated with the order date. The new document gets no
 * supply reference, number or batch number here. The staff user and supplier are loaded even when
 * an existing document is returned.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;

public class CreateEmptyPurchaseWithDefaultInvoiceForSupplierOperation extends AbstractReadDataOperation<StoreSupply> {

    private final Supplier supplierx;
    private final UserKeys staff;
    private final Date orderDate;
    /**
     * Not final: when null it is replaced by the newly created document, so a second call on the
     * same instance returns that document instead of creating another.
     */
    private StoreSupply order;

    public CreateEmptyPurchaseWithDefaultInvoiceForSupplierOperation(Supplier supplier, StoreSupply order, UserKeys staff, Date orderDate) {
        this.supplierx = supplier;
        this.staff = staff;
        this.orderDate = orderDate;
        this.order = order;

    }

    @Override
    public StoreSupply performBusiness(EntityManager em) throws Exception {

        UserKeys ustaff = em.find(UserKeys.class, staff.getId());
        Supplier msup = em.find(Supplier.class, supplierx.getId());

        if (order == null) {

            order = new StoreSupply();
            order.setLastUpdatedTime(new Date());
            order.setShippingAddress("");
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
            // The new document starts flagged as posted to inventory, with zero totals and
            // payments and an exchange rate of 1 in the supplier's currency.
            order.setPostedPartly(Boolean.TRUE);
            order.setPostedToInventory(Boolean.TRUE);
            order.setPaymentDueDate(orderDate);
            order.setInitialPayments(0L);
            order.setEnterAsNewEntry(Boolean.FALSE);
            order.setLastUpdatedTime(new Date());
            order.setApprovedTime(new Date());
            order.setExchRate(1.0F);
            order.setCurr(msup.getCurrencyCode());

            // Preparer, approver and supplier are linked on the managed document after persist and
            // are saved with the next flush of the persistence context.
            em.persist(order);

            order.setPreparedBy(ustaff);
            order.setApprovedBy(ustaff);
            order.setSupplier(msup);
        }

        return order;

    }

}
