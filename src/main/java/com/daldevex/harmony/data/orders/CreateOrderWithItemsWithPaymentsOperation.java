/*
 * Creates a new deposit order with its line items and any payments, then builds an online-order
 * invoice for the same items. The staff member, the assignee and the customer are reloaded by id
 * first. The supplied order is then persisted with a tracking number and a random mobile tracking
 * id. Each SalesPackBean becomes an ON_DEPOSIT sales pack linked to the order, and the order
 * header is filled in with status PENDING. Payments are stored unconfirmed, their amount moved to
 * actualValue, and the amount lodged is returned under RESP_KEY. A failed invoice becomes an
 * exception that ends the operation.
 */
package com.daldevex.harmony.data.orders;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.ResponseBundle;
import com.daldevex.data.operations.data.AbstractWriteWithResponseOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.SalesDeposit;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerUpdateExistingOperation;

import ha.lang.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

public class CreateOrderWithItemsWithPaymentsOperation extends AbstractWriteWithResponseOperation {

    /**
     * The key under which the response bundle carries the long total of the payments lodged.
     */
    public final static String RESP_KEY = "order.amount.deposited";
    private final UserKeys staff;
    private final UserKeys assignedTo;
    private List<SalesPackBean> items;
    private Customer customerInfo;
    private String remarks;
    private String orderId;
    private Date orderDate;
    private List<PaymentTrack> payments;
    private String jobTrackingId;
    private Date jobCompletion;
    /**
     * The caller's order entity, which performBusiness persists and fills in and
     * getDepositOrderObject hands back afterwards.
     */
    private final SalesDeposit order;

    public CreateOrderWithItemsWithPaymentsOperation(String orderId,
            SalesDeposit order, Date orderDate, UserKeys staff,
            UserKeys assignedTo, List<SalesPackBean> items, Customer customerInfo,
            String remarks, List<PaymentTrack> payments, String jobTrackingId, Date jobCompletion) {
        this.staff = staff;
        this.items = items;
        this.orderId = orderId;
        this.assignedTo = assignedTo;
        this.jobTrackingId = jobTrackingId;
        this.customerInfo = customerInfo;
        this.remarks = remarks;
        this.order = order;
        this.orderDate = orderDate;
        this.payments = payments;
        this.jobCompletion = jobCompletion;
    }

    @Override
    public ResponseBundle performBusiness(EntityManager em) throws Exception {

        // Only the ids of the given staff, assignee and customer are used, and the managed
        // entities are loaded in their place.
        UserKeys mstaff = em.find(UserKeys.class, staff.getId());
        UserKeys massignedTo = em.find(UserKeys.class, assignedTo.getId());
        Customer customer = em.find(Customer.class, customerInfo.getId());

        order.setProcessTrackingNo(jobTrackingId);
        
        order.setMobileTrackingId(CommonRandomNoUtils.generateRandomAlphabet62Key(8).toLowerCase());

        // Persisted before the packs and payments link to it. Because the entity is managed, the
        // setters called after this are still tracked by the EntityManager.
        em.persist(order);

        order.setCustomer(customer);

        order.setStaff(mstaff);
        
        order.setAssignedTo(massignedTo);

        order.setExpectedDeliveryDate(jobCompletion);

        long totalCostOfGoods = 0;

        for (SalesPackBean first : items) {
            totalCostOfGoods += first.getTotalBalance();

            ShopItem itemRef = em.find(ShopItem.class, first.getItem().getItemId());

            // The pack is loaded with type ON_DEPOSIT, which is the type the pending-order count
            // operations filter on.
            SalesPack pack = new LoadSalesPackFromOutgoingBeanOperation(first, AuditTypes.ON_DEPOSIT, mstaff, orderDate, orderId).performBusiness(em);

            // A non-empty job tracking id is used as the category tag; otherwise the item's unique
            // web track id is used.
            if (jobTrackingId!= null && !jobTrackingId.isEmpty()) {
                pack.setCategoryTagId(jobTrackingId);
            }else{
                pack.setCategoryTagId(itemRef.getUniqueItemWebTrackId()); // no job tracking id, use the item's unique id
            }

            // For example, order ORD1 with barcode 123, pack id 45 and quantity 2 gives
            // ORD1-123-45-2.
            pack.setJobProcTrackId(orderId+"-"+pack.getBarcode() + "-" + pack.getId() + "-" + pack.getQuantity());

            // New packs start as RECEIVED, so the PENDING count in CountAllPendingOrdersOperation
            // leaves them out.
            pack.setProcessingStatus(JobProcessingStatus.RECEIVED);

            pack.setRemarks(getReservationInfo(customerInfo, mstaff));

            pack.setCustomer(customer);

            pack.setSalesDeposit(order);
            
            pack.setAssignedTo(massignedTo);

            pack.setApprovedBy(mstaff);
        }

        // The order date and zero shipping cost must be set before the invoice is built, because
        // createInvoiceForOrder reads both from the order.
        order.setOrderDate(orderDate);

        order.setCostOfShipping(0L);

        order.setDepositId(orderId);

        order.setLastRemark(remarks);

        order.setOrderStatus(OrderStatus.PENDING);

        order.setPriority(1);

        order.setTreated(false);

        long amountLodged = 0L;

        // Each amount is added to amountLodged before it is zeroed. For example, 3000 ends with
        // actualValue 3000, amountValid 0 and confirmed false, and adds 3000 to the total. No
        // account posting is made here.
        for (PaymentTrack pay1 : payments) {

            amountLodged += pay1.getAmountValid();

            pay1.setConfirmed(false);

            pay1.setActualValue(pay1.getAmountValid());
            pay1.setAmountValid(0L);
            em.persist(pay1);

            pay1.setSalesDeposit(order);
        }

        // An invoice failure is caught and printed inside, and then fails the whole operation.
        if (!createInvoiceForOrder(em, orderId, items, customer)) {
            throw new Exception("Invoice creation failed for order " + orderId);
        }

        ResponseBundle rBundle = new ResponseBundle(true, orderId, L.say("Operation Completed Successfully", ""));

        rBundle.putParameter(RESP_KEY, amountLodged);

        return rBundle;

    }

    /**
     * Returns true once the invoice operation completes, and false after printing the stack trace
     * if it throws. totalCount counts lines and totalItems sums quantities. totalCost and
     * totalDiscount sum the unit balance and the unit discount times quantity. For example, lines
     * of 2 at 500 and 1 at 300 give totalCount 2, totalItems 3 and totalCost 1300.
     */
    private boolean createInvoiceForOrder(EntityManager em, String orderId, List<SalesPackBean> viewList, Customer customer){

        List<SalesPackBean> invoicePacks = new ArrayList<SalesPackBean>();
        
        String madexDump = null;

            Map<String, String> h1 = new HashMap<>();

            long totalCost = 0;
            long totalDiscount = 0;
            Double totalCount = 0d;
            Double totalItems = 0d;
            
            String tag = "Online Order: " + customer.getFirstname();
           
            
            for (SalesPackBean lineItem : viewList) {

                Global.log(CreateOrderWithItemsWithPaymentsOperation.this, "lineItem : " + lineItem.getAuditTraceId());

                //Next LineItem
                totalCount++;

                totalItems += lineItem.getQuantity();

                Long tvalue = CommonMathsUtil.multiply(lineItem.getUnitBalance(), lineItem.getQuantity());

                totalCost += tvalue;

                Long tdiscount = CommonMathsUtil.multiply(lineItem.getUnitDiscount(), lineItem.getQuantity());
               
                totalDiscount += tdiscount;

                // Keyed by item id as "quantity,unitBalance". A second line for the same item
                // replaces the first here, yet both lines stay in the totals and in invoicePacks.
                h1.put(lineItem.getItem().getItemId() + "", lineItem.getQuantity() + "," + lineItem.getUnitBalance());
                
                invoicePacks.add(lineItem);
                                         
                                                
            }
            
            // The map is turned into text using ':' and ';' as the separators passed to
            // hashTableToString.
            madexDump = MadexParserUtils.hashTableToString(h1, ":", ";");
            
            CustomerInvoice invoice = new CustomerInvoice();
            
            invoice.setDurationMetric("Days");
            invoice.setDurationValue(1);
            
            invoice.setInvoiceTag(tag);
            // The invoice date and time come from the order date, while the estimated delivery and
            // due dates are the current time.
            invoice.setInvoiceDate(order.getOrderDate());
            invoice.setInvoiceTime(order.getOrderDate());
            invoice.setTotalItems(totalCount);
            invoice.setTreated(false);
            invoice.setTotalItemsUnitCount(totalItems);
            invoice.setTotalCostofItems(totalCost);
            invoice.setTotalDiscount(totalDiscount);
            invoice.setTotalDeliveryInDays(1);
            invoice.setOnlineOrderInvoice(true);
            invoice.setDelegationInvoice(false);
            invoice.setEstimatedDeliveryDate(new Date());
            invoice.setInvoiceDueDate(new Date());
            invoice.setQuickInvoice(true);
            invoice.setInvoiceData(madexDump);
            invoice.setInvoiceClosed(false);
            invoice.setOnlinePaymentReference(order.getPaymentReference());
            invoice.setTemplate(false);
            invoice.setDiscountPercent(0F);
            invoice.setDeliveryCost(order.getCostOfShipping());
            invoice.setInvoiceReference(orderId);
            

            CreateInvoiceForCustomerUpdateExistingOperation createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, customer, invoicePacks, staff);

            try {
                createInv.performBusiness(em);
                
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
   
    }
    
 
    /**
     * Meaningful after performBusiness has run, when the order has been persisted and filled in.
     */
    public  SalesDeposit getDepositOrderObject() {
        return order;
    }

    /**
     * The operation's remarks take priority. Only when they are null is a "Reserved For" text
     * built, with the staff name falling back to an empty string.
     */
    private String getReservationInfo(Customer customer, UserKeys key) {
        if (remarks != null) {
            return remarks;
        }

        String fullName = key.getFullname();

        if (fullName == null) {
            fullName = "";
        }

        return L.say("Reserved For #1 by #2", customer.getCustomerName(), fullName);
    }
}
