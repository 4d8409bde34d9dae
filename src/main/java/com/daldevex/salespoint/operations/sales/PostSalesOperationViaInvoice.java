/*
 * Posts a customer invoice as a sale by handing it to PostSalesOperation, then records the outcome
 * on the invoice. performBusiness loads the staff who created the invoice and its customer, and
 * fills the cart from the invoice's sales packs when the caller supplied no items. It then either
 * updates the sale whose cart number the invoice already holds, or creates a new sale. In both
 * cases the invoice receives the sale's cart number, is flagged treated, is closed when the sale
 * balance is zero, and is merged back through the same EntityManager. The constructors differ only
 * in which optional values they set: items, posting date, attendant, channel and delivery date.
 */
package com.daldevex.salespoint.operations.sales;

import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.AbstractReadDataOperation;
import com.daldevex.harmony.data.HarmonySettings;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.invoicing.LoadCustomerForInvoiceOperation;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

/**
 * Posts a selected invoice as a sale
 *
 */
public class PostSalesOperationViaInvoice extends AbstractReadDataOperation<PostSalesOuput> {

    /**
     * Supplies the id used for lookups, the connected sales number and the epay method;
     * performBusiness changes it and merges it.
     */
    private final CustomerInvoice invoice;
    /**
     * Assigned on each performBusiness call to the PostSalesOperation that does the actual
     * posting.
     */
    private PostSalesOperation salesOperation;
    /**
     * A private copy of the caller's payments, so later changes to the caller's list do not reach
     * the posting.
     */
    private final List<PaymentTrack> paymentsMade;
    private final Date postedDate;
    private final String transactionCode;
    private final String storeId;
    private UserKeys postingStaff;
    /**
     * Defaults to postingStaff in every constructor that takes no separate attendant.
     */
    private UserKeys attendantStaff;
    private HarmonySettings settings;
    /**
     * Left null except by the constructor that takes a channel; it is passed on only when a new
     * sale is created.
     */
    private String channel;
    /**
     * Set only by the last constructor and passed on only when a new sale is created.
     */
    private Date orderDeliveryDate;
    /**
     * An empty list means the cart is filled with every item on the invoice.
     */
    private List<SalesPackBean> itemsInCart;

    public PostSalesOperationViaInvoice(HarmonySettings settings, CustomerInvoice invoice, List<PaymentTrack> pays, String transactionCode,
            String storeId, UserKeys postingStaff) {
        this.invoice = invoice;
        // This constructor posts the sale at the invoice's own time instead of a caller-given
        // date.
        this.postedDate = invoice.getInvoiceTime();
        this.paymentsMade = new ArrayList<PaymentTrack>();
        // A null payment list fails here with a NullPointerException, as in every constructor.
        this.paymentsMade.addAll(pays);
        this.transactionCode = transactionCode;
        this.storeId = storeId;
        this.postingStaff = postingStaff;
        this.itemsInCart = new ArrayList<SalesPackBean>();
        this.attendantStaff = postingStaff;
        this.settings = settings;
    }

    public PostSalesOperationViaInvoice(HarmonySettings settings, CustomerInvoice invoice, List<PaymentTrack> pays, Date postedDate, String transactionCode,
            String storeId, UserKeys postingStaff) {
        this.invoice = invoice;
        this.postedDate = postedDate;
        this.paymentsMade = new ArrayList<PaymentTrack>();
        this.paymentsMade.addAll(pays);
        this.transactionCode = transactionCode;
        this.storeId = storeId;
        this.postingStaff = postingStaff;
        this.itemsInCart = new ArrayList<SalesPackBean>();
        this.attendantStaff = postingStaff;
        this.settings = settings;
    }

    public PostSalesOperationViaInvoice(HarmonySettings settings, CustomerInvoice invoice, List<PaymentTrack> pays, Date postedDate, String transactionCode,
            String storeId, UserKeys postingStaff, UserKeys attendantStaff, String channel) {
        this.invoice = invoice;
        this.postedDate = postedDate;
        this.paymentsMade = new ArrayList<PaymentTrack>();
        this.paymentsMade.addAll(pays);
        this.transactionCode = transactionCode;
        this.storeId = storeId;
        this.postingStaff = postingStaff;
        this.itemsInCart = new ArrayList<SalesPackBean>();
        this.attendantStaff = attendantStaff;
        this.channel = channel;
        this.settings = settings;
    }

    public PostSalesOperationViaInvoice(HarmonySettings settings, CustomerInvoice invoice, List<SalesPackBean> itemsToBuy, List<PaymentTrack> pays,
            Date postedDate, String transactionCode, String storeId, UserKeys postingStaff) {
        this.invoice = invoice;
        this.postedDate = postedDate;
        this.paymentsMade = new ArrayList<PaymentTrack>();
        this.paymentsMade.addAll(pays);
        this.transactionCode = transactionCode;
        this.storeId = storeId;
        this.postingStaff = postingStaff;
        // Copies the chosen items; a null list fails with a NullPointerException.
        this.itemsInCart = new ArrayList<SalesPackBean>(itemsToBuy);
        this.attendantStaff = postingStaff;
        this.settings = settings;
    }

    public PostSalesOperationViaInvoice(HarmonySettings settings, CustomerInvoice invoice, List<SalesPackBean> itemsToBuy, List<PaymentTrack> pays,
            Date postedDate, String transactionCode, String storeId, UserKeys postingStaff, UserKeys attendant) {
        this.invoice = invoice;
        this.postedDate = postedDate;
        this.paymentsMade = new ArrayList<PaymentTrack>();
        this.paymentsMade.addAll(pays);
        this.transactionCode = transactionCode;
        this.storeId = storeId;
        this.postingStaff = postingStaff;
        this.itemsInCart = new ArrayList<SalesPackBean>(itemsToBuy);
        this.attendantStaff = attendant;
        this.settings = settings;
    }

    public PostSalesOperationViaInvoice(HarmonySettings settings, CustomerInvoice invoice, List<SalesPackBean> itemsToBuy, List<PaymentTrack> pays,
            Date postedDate, String transactionCode, String storeId, UserKeys postingStaff, UserKeys attendant, Date orderDeliveryDate) {
        this.invoice = invoice;
        this.postedDate = postedDate;
        this.paymentsMade = new ArrayList<PaymentTrack>();
        this.paymentsMade.addAll(pays);
        this.transactionCode = transactionCode;
        this.storeId = storeId;
        this.postingStaff = postingStaff;
        this.itemsInCart = new ArrayList<SalesPackBean>(itemsToBuy);
        this.attendantStaff = attendant;
        this.orderDeliveryDate = orderDeliveryDate;
        this.settings = settings;
    }

    @Override
    public PostSalesOuput performBusiness(EntityManager em) throws Exception {
        //We Load Staff who created the Invoice and Customer over whom it is to be issued
        UserKeys invoiceCreatedBy = new LoadStaffForInvoiceOperation(invoice.getId()).performBusiness(em);
        Customer customer = new LoadCustomerForInvoiceOperation(invoice.getId()).performBusiness(em);

        //We Load Invoice Item From Database
        List<SalesPack> invoiceItems = new ListItemsUnderInvoiceOperation(invoice).performBusiness(em);
        //If No Items are Added to Cart We Add All items on the invoice
        if (itemsInCart.isEmpty()) {
            for (SalesPack salesPack : invoiceItems) {
                // Each pack's shop item view is loaded by the pack's id and paired with the pack
                // in a SalesPackBean.
                ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackOperation(salesPack.getId()).
                        performBusiness(em);
                SalesPackBean sBean = new SalesPackBean(item, salesPack, em);
                itemsInCart.add(sBean);
            }
        }

        // A non-empty cart number means this invoice was posted before, so the existing sale is
        // updated instead of creating a second one.
        String connectedSalesBefore = invoice.getConnectedSales();
        if (connectedSalesBefore != null && !connectedSalesBefore.isEmpty()) {
            Sales updatedSales = new LoadSalesByCartNumber(connectedSalesBefore).performBusiness(em);
            CustomerRefundStrategy decisionOnChange = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
            // The update path passes only the sale id, payments, items, creator id and date.
            // Customer, attendant, transaction code, store, channel and delivery date are not used
            // here.
            salesOperation = new PostSalesOperation(settings, updatedSales.getId(), paymentsMade, itemsInCart,
                    invoiceCreatedBy.getId(), postedDate, decisionOnChange, 0L);
            PostSalesOuput out = salesOperation.performBusiness(em);
            String connectedSales = out.getSales().getCartNumber();
            invoice.setConnectedSales(connectedSales);
            invoice.setTreated(Boolean.TRUE);
            // Only a balance of exactly zero closes the invoice; a part-paid invoice stays open
            // but is marked treated.
            if (out.getSales().getBalance() == 0) {
                invoice.setInvoiceClosed(Boolean.TRUE);
            }
            // Merging after the field changes is what writes the cart number and the flags; this
            // path does not touch lastUpdatedTime.
            em.merge(invoice);
            if (invoice.getEpayMethod() != null) {
                if (invoice.getEpayMethod() == PaymentMethod.WEB_PAY) {
                    // Applied to the returned sale after the invoice merge, and only for web
                    // payments.
                    out.getSales().setSalesType("CLOUD");
                }
            }
            return out;
        } else {
            Global.log(this, "Connected Sales in NULL");

            CustomerRefundStrategy decisionOnChange = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
            // The invoice creator is passed as the selling staff and the attendant separately.
            // storeId is given twice, in two adjacent store parameters.
            salesOperation = new PostSalesOperation(settings, invoiceCreatedBy.getId(), attendantStaff.getId(), customer.getId(), itemsInCart, postedDate,
                    paymentsMade, transactionCode,
                    decisionOnChange, 0L, storeId, storeId, orderDeliveryDate, channel);
            PostSalesOuput out = salesOperation.performBusiness(em);
            String connectedSales = out.getSales().getCartNumber();
            invoice.setConnectedSales(connectedSales);
            invoice.setTreated(Boolean.TRUE);
            // Unlike the update branch, this branch stamps the invoice with the current time.
            invoice.setLastUpdatedTime(new Date());
            if (out.getSales().getBalance() == 0) {
                invoice.setInvoiceClosed(Boolean.TRUE);
            }
            em.merge(invoice);
            if (invoice.getEpayMethod() != null) {
                if (invoice.getEpayMethod() == PaymentMethod.WEB_PAY) {
                    out.getSales().setSalesType("CLOUD");
                }
            }
            return out;
        }

    }
}
