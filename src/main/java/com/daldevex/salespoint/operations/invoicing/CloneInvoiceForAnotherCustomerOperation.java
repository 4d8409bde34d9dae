/*
 * Copies an existing customer invoice into a new invoice for another customer on a given date,
 * then copies each of its sales packs onto the new invoice. The source invoice and the target
 * customer are loaded by id. The new invoice keeps the source's staff, shop, totals and delivery
 * settings; its dates come from the given date, and its state starts open, untreated and unsynced.
 * Each source pack becomes a new SalesPack marked INVOICED with PENDING processing, linked to the
 * same shop item, the source staff, the new invoice and the new customer. The source invoice and
 * its packs are only read.
 */
package com.daldevex.salespoint.operations.invoicing;

import com.daldevex.data.operations.data.AbstractWriteDataOperation;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.data.orders.JobProcessingStatus;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

public class CloneInvoiceForAnotherCustomerOperation extends AbstractWriteDataOperation {

    /**
     * This field and the two below are the id of the source invoice, the id of the target
     * customer, and the date used for the new invoice's date, time, due date and delivery
     * estimate.
     */
    private final Long invoiceId;
    private final Long nCustomerId;
    private final Date nextInvoiceDate;

    public CloneInvoiceForAnotherCustomerOperation(Long invoiceId, Long nCustomerId, Date nInvoiceDate) {
        this.invoiceId = invoiceId;
        this.nCustomerId = nCustomerId;
        this.nextInvoiceDate = nInvoiceDate;
    }

    @Override
    public void performBusiness(EntityManager em) throws Exception {

        // The source invoice must exist: em.find returns null for an unknown id, and the invoice's
        // fields are read right after.
        final CustomerInvoice invoice = em.find(CustomerInvoice.class, invoiceId);
        System.out.println("Loaded invoice..." + invoice);
        final Customer mcust = em.find(Customer.class, nCustomerId);
        System.out.println("Loaded Customer..." + mcust);
        // The new invoice and its packs are tied to the source invoice's staff member, not to
        // whoever runs the clone.
        final UserKeys ukey = invoice.getStaff();
        System.out.println(">>>>Loaded User..." + ukey);
        System.out.println(">>>>Loaded nextInvoiceDate day..." + nextInvoiceDate);
        // The delivery estimate comes from CommonDateUtils, given the new invoice date and the
        // source invoice's total delivery days.
        final Date nextDeliveryDate = CommonDateUtils.nextNDaysFromDate(nextInvoiceDate, invoice.getTotalDeliveryInDays());
        System.out.println(">>>>Loaded Next day..." + nextDeliveryDate);
        //always create a new invoice for this customer...
        final CustomerInvoice nInvoice = new CustomerInvoice();
        // The invoice is persisted before its fields are set, and the later setter calls still
        // apply because it is now a managed entity. The reference below reads getId() only after
        // this persist.
        em.persist(nInvoice);
        nInvoice.setLastUpdatedTime(new Date());
        nInvoice.setDelegationInvoice(Boolean.FALSE);
        nInvoice.setDeliveryCost(invoice.getDeliveryCost());
        nInvoice.setDiscountCouponCode(invoice.getDiscountCouponCode());
        nInvoice.setAlertInvoiceByEmail(invoice.getAlertInvoiceByEmail());
        nInvoice.setDiscountPercent(invoice.getDiscountPercent());

        nInvoice.setDurationMetric(invoice.getDurationMetric());
        nInvoice.setDurationValue(invoice.getDurationValue());
        nInvoice.setEstimatedDeliveryDate(nextDeliveryDate);
        // The copy starts open, untreated, unsynced, not quick and not a delegation invoice. It is
        // marked as a periodic service whatever the source held, with no last-use date and an
        // empty feedback tag.
        nInvoice.setInvoiceClosed(Boolean.FALSE);
        nInvoice.setInvoiceData(invoice.getInvoiceData());
        nInvoice.setInvoiceDate(nextInvoiceDate);
        // The invoice date, due date and invoice time all take the same given date, so the new
        // invoice is due on the day it is issued.
        nInvoice.setInvoiceDueDate(nextInvoiceDate);
        // The reference is the source reference with the new id appended and no separator; for
        // example, INV-7 and id 42 give INV-742.
        nInvoice.setInvoiceReference(invoice.getInvoiceReference() + "" + nInvoice.getId());
        nInvoice.setInvoiceTag(invoice.getInvoiceTag());
        nInvoice.setInvoiceTime(nextInvoiceDate);
        nInvoice.setLastInvoiceUseDate(null);
        nInvoice.setMobileFeedbackTag("");
        nInvoice.setPeriodicService(true);
        nInvoice.setQuickInvoice(Boolean.FALSE);
        nInvoice.setShopId(invoice.getShopId());
        nInvoice.setSynchedOnline(Boolean.FALSE);
        // The totals, discount and item counts are copied from the source rather than recomputed
        // from the cloned packs.
        nInvoice.setTotalCostofItems(invoice.getTotalCostofItems());
        nInvoice.setTotalDiscount(invoice.getTotalDiscount());
        nInvoice.setTotalDeliveryInDays(invoice.getTotalDeliveryInDays());
        nInvoice.setTotalItems(invoice.getTotalItems());
        nInvoice.setTotalItemsUnitCount(invoice.getTotalItemsUnitCount());
        nInvoice.setTreated(Boolean.FALSE);
        nInvoice.setStaff(ukey);
        nInvoice.setCustomer(mcust);
        // The invoice starts with an empty item list, and each cloned pack is tied to it through
        // setCustomerInvoice below.
        nInvoice.setInvoiceItems(new ArrayList<SalesPack>());
        // The packs come from the listing operation and are copied into a new list before the
        // loop.
        final List<SalesPack> oldviewList = new ArrayList<SalesPack>(new InvoiceOperations.ListSalesPackForInvoiceOperation(invoice).performBusiness(em));
        long totalSalesPrice = 0;
        // One new pack is made per source pack, so a source invoice with no packs yields a new
        // invoice with no items.
        for (SalesPack salesPack : oldviewList) {
            final ShopItem item = salesPack.getItem();
            System.out.println(">>>>Loading items...." + salesPack.getId());
            System.out.println(">>>>Loading item...." + item.getId());
            //now create a copy of the item for this invoice....
            final SalesPack outGoing = new SalesPack();
            outGoing.setApprovedToLeaveStore(salesPack.getApprovedToLeaveStore());
            // The audit type is INVOICED whatever the source pack held.
            outGoing.setAuditType(AuditTypes.INVOICED);
            outGoing.setAutoRevertTimeForBooking(salesPack.getAutoRevertTimeForBooking());
            outGoing.setBarcode(salesPack.getBarcode());
            outGoing.setBatchCode(salesPack.getBatchCode());
            outGoing.setCacheDesc(salesPack.getCacheDesc());
            outGoing.setCategoryTagId(salesPack.getCategoryTagId());
            outGoing.setDaysOfDelivery(salesPack.getDaysOfDelivery());

            outGoing.setDelegateId(salesPack.getDelegateId());
            outGoing.setDestStoreCode(salesPack.getDestStoreCode());
            outGoing.setDurationOfLease(salesPack.getDurationOfLease());
            outGoing.setEstimatedDeliveryDate(salesPack.getEstimatedDeliveryDate());
            // The exit date and time are the clock at clone time, not values copied from the
            // source pack.
            outGoing.setExitDate(new Date());
            outGoing.setExitTime(new Date());
            outGoing.setInitialOrderQty(salesPack.getInitialOrderQty());
            outGoing.setItemDescription(salesPack.getItemDescription());
            outGoing.setItemTag(salesPack.getItemTag());

            outGoing.setJobProcTrackId(salesPack.getJobProcTrackId());
            outGoing.setLastUpdatedTime(new Date());
            outGoing.setLeaseCloseDate(salesPack.getLeaseCloseDate());
            outGoing.setParentbarCode(salesPack.getParentbarCode());
            // Processing starts again as PENDING for the copy, whatever the source pack's status
            // was.
            outGoing.setProcessingStatus(JobProcessingStatus.PENDING);

            outGoing.setPromotion(salesPack.getPromotion());

            // Quantity, prices, discount and VAT fields are copied as they stand, with no
            // recalculation for the new customer.
            outGoing.setQuantity(salesPack.getQuantity());

            outGoing.setRemarks(salesPack.getRemarks());

            outGoing.setServicesItem(salesPack.getServicesItem());
            outGoing.setShipped(salesPack.getShipped());
            outGoing.setStoreCode(salesPack.getStoreCode());
            outGoing.setSynchedOnline(salesPack.getSynchedOnline());

            outGoing.setTaxable(salesPack.getTaxable());
            outGoing.setTotalDeliveryInDays(salesPack.getTotalDeliveryInDays());
            outGoing.setTotalPrice(salesPack.getTotalPrice());
            outGoing.setType(salesPack.getType());
            // This replaces the copied type, so every cloned pack ends with type INVOICED.
            outGoing.setType(AuditTypes.INVOICED);
            outGoing.setUnitCostPrice(salesPack.getUnitCostPrice());
            outGoing.setUnitItemBalanceExlVat(salesPack.getUnitItemBalanceExlVat());
            outGoing.setUnitItemBalanceSalePlusVat(salesPack.getUnitItemBalanceSalePlusVat());
            outGoing.setUnitItemDiscount(salesPack.getUnitItemDiscount());
            outGoing.setUnitItemPrice(salesPack.getUnitItemPrice());
            outGoing.setUnitItemVatAmount(salesPack.getUnitItemVatAmount());
            outGoing.setUnitItemVatAmountExact(salesPack.getUnitItemVatAmountExact());
            outGoing.setUnitShelfPrice(salesPack.getUnitShelfPrice());
            outGoing.setVatIncluded(salesPack.getVatIncluded());
            outGoing.setVatPercent(salesPack.getVatPercent());
            outGoing.setAuditType(AuditTypes.INVOICED);
            System.out.println(">>>>Created invoice item object: " + outGoing);
            System.out.println(">>>>Loaded the item entity: " + item);
            // The pack is persisted before its relations are set, and as a managed entity its
            // later links to item, staff, invoice and customer still apply.
            em.persist(outGoing);
            System.out.println("Persisted item: " + outGoing.getId());
            // The copy points to the same ShopItem object as the source pack, so both invoices
            // refer to one item record.
            outGoing.setItem(item);
            outGoing.setApprovedBy(ukey);
            outGoing.setAssignedTo(ukey);
            // The copy is linked to the new invoice and the target customer, while the source pack
            // keeps its own links.
            outGoing.setCustomerInvoice(nInvoice);
            outGoing.setCustomer(mcust);
        }
    }
}
