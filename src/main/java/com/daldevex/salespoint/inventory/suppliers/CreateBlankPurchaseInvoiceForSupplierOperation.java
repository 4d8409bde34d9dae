/*
 * Returns a purchase document for a supplier. It reuses one that already has the same supply
 * reference, or else saves the given document as a new, empty delivered purchase. The nested check
 * reports whether a supply reference is already held by another supplier's document.
 */
package com.daldevex.salespoint.inventory.suppliers;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.salespoint.entities.StoreSupply;
import com.daldevex.salespoint.entities.Supplier;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;

import javax.persistence.EntityManager;

public class CreateBlankPurchaseInvoiceForSupplierOperation extends AbstractReadDataOperation<StoreSupply> {

    private final Supplier supplierx;
    private final UserKeys staff;
    private final StoreSupply order;

    public CreateBlankPurchaseInvoiceForSupplierOperation(Supplier supplier, UserKeys staff, StoreSupply order) {
        this.supplierx = supplier;
        this.staff = staff;
        this.order = order;
    }

    @Override
    public StoreSupply performBusiness(EntityManager em) throws Exception {

        // Staff and supplier are reloaded by id so the managed copies are the ones linked to the
        // document.
        UserKeys ustaff = em.find(UserKeys.class, staff.getId());
        Supplier msup = em.find(Supplier.class, supplierx.getId());
        System.out.println(msup);
        StoreSupply formerorder = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(order.getSupplyReference()).performBusiness(em);
        System.out.println(formerorder);
        // Reuse path: an existing document with this reference is returned only when it belongs to
        // the same supplier. If it belongs to another supplier, null is returned and nothing is
        // saved, so callers must handle null.
        if (formerorder != null) {
            if (formerorder.getSupplier().equals(msup))
                return formerorder;
            return null;
        }

        // New path: the caller's document keeps its own reference, number and dates. Every total,
        // payment and flag is reset to zero or false, and the currency comes from the supplier at
        // an exchange rate of 1.
        order.setLastUpdatedTime(new Date());
        order.setShippingAddress("");
        order.setOrderStage("DELIVERED");
        order.setPaidFully(Boolean.FALSE);
        order.setSupplyItems(new ArrayList<>());
        order.setTotalPaidAmount(0L);
        order.setTotalSupplyVolume(0.0);
        order.setSupplyCost(0L);
        order.setSalesPrice(0L);
        order.setSupplierName(msup.getBusinessName());
        order.setPostedPartly(Boolean.FALSE);

        order.setPaymentDueDate(new Date());
        order.setInitialPayments(0L);
        order.setEnterAsNewEntry(Boolean.FALSE);
        order.setLastUpdatedTime(new Date());
        order.setExchRate(1F);
        order.setCurr(msup.getCurrencyCode());

        // Preparer, approver and supplier are set after persist; because the document is then
        // managed, the flush that follows still writes them.
        em.persist(order);

        order.setPreparedBy(ustaff);
        order.setApprovedBy(ustaff);

        order.setSupplier(msup);

        em.flush();

        return order;

    }

    /**
     * Reports whether the document's supply reference is already taken. It is false when no
     * document has the reference or when the existing one belongs to the given supplier, and true
     * only when another supplier's document holds it.
     */
    public static class IsInvoiceUsed extends AbstractReadDataOperation<Boolean> {

        private final Supplier supplierx;
        private final StoreSupply order;

        public IsInvoiceUsed(Supplier supplier, StoreSupply order) {
            this.supplierx = supplier;
            this.order = order;
        }

        @Override
        public Boolean performBusiness(EntityManager em) throws Exception {

            Supplier msup = em.find(Supplier.class, supplierx.getId());
            StoreSupply formerorder = new ListAllItemsUnderPurchaseOrderOperation.LoadPurchaseOrderByReferenceNoOperation(order.getSupplyReference()).performBusiness(em);
            if (formerorder == null) {
                return Boolean.FALSE;
            }

            if (msup.equals(formerorder.getSupplier()))
                return Boolean.FALSE;

            return Boolean.TRUE;

        }

    }

}
