package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.CustomerWayBillLineEntry;
import com.daldevex.salespoint.entities.SalesPack;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Returns true only when every waybill line points to a pack on this invoice and delivers exactly
 * that pack's quantity, and every pack on the invoice has a waybill line.
 */
public class CheckIfInvoiceDeliveredOperation extends AbstractReadDataOperation<Boolean> {

    private CustomerInvoice invoice;

    public CheckIfInvoiceDeliveredOperation(CustomerInvoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public Boolean performBusiness(EntityManager em) throws Exception {
        final CustomerInvoice inv = em.find(CustomerInvoice.class, invoice.getId());
        final List<SalesPack> packs = inv.getInvoiceItems();
        final List<CustomerWayBillLineEntry> wayBillEntries = inv.getWayBills();
        boolean delivered = true;
        final List<SalesPack> billedPacks = new ArrayList<SalesPack>();
        // Every waybill line must match a pack on this invoice and deliver its full quantity.
        for (CustomerWayBillLineEntry customerWayBillLineEntry : wayBillEntries) {
            final SalesPack relatedBill = customerWayBillLineEntry.getPack();
            billedPacks.add(relatedBill);
            // A waybill pack missing from the invoice items, or a partial delivery, makes the
            // result false at once.
            delivered = delivered && packs.contains(relatedBill) && relatedBill.getQuantity() == customerWayBillLineEntry.getQtyDelivered();
            if (!delivered) {
                return Boolean.FALSE;
            }
        }
        // Every invoice item must have at least one waybill line.
        return billedPacks.containsAll(packs);
    }

    /**
     * Lists the waybill lines of the invoice with the given id, found through a join on its
     * wayBills collection.
     */
    public static final class ListWayBillsForInvoiceOperation extends AbstractReadListOperation<CustomerWayBillLineEntry> {

        private CustomerInvoice invoice;

        public ListWayBillsForInvoiceOperation(CustomerInvoice invoice) {
            this.invoice = invoice;
        }

        @Override
        public List<CustomerWayBillLineEntry> performBusiness(EntityManager em) throws Exception {
            return getQuery(em, "SELECT s FROM CustomerInvoice i JOIN i.wayBills s WHERE i.id=:iid").setParameter("iid", invoice.getId()).getResultList();
        }
    }
}
