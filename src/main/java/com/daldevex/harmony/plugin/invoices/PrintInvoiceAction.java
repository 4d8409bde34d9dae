/*
 * Prints a customer invoice as a receipt for staff holding the admin or sales role with the
 * send-invoices key. performAction enforces the approval policy, loads the invoice's stored sales
 * packs, rebuilds each one as a shop item view carrying the invoiced quantity, price, discount and
 * VAT settings, resolves the customer and then hands the beans to printInvoice. printInvoice is
 * the overridable output step and reads the customer field that performAction sets just before
 * calling it, so the two must run in that order.
 */
package com.daldevex.harmony.plugin.invoices;

import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.ListItemsUnderInvoiceOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadShopItemForSalesPackOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@UIRole(roleName = {KeyType.ADMIN_KEY, KeyType.SALES_KEY}, roleKeys = {"SALES_can_send_invoices"})
public class PrintInvoiceAction extends HAExtendedUIPluginAction {

    // Invoice being printed; it is set at construction and not reassigned here, and both
    // constructors read its reference at once, so it must not be null.
    private CustomerInvoice invoice;
    
    private String invoiceNo;
    // Staff recorded on the invoice, or the current user when none is recorded; filled by
    // performAction.
    private UserKeys salesPerson;
    private List<SalesPackBean> invoicePacks;
    private List<ShopItemView> viewListx;
    private Customer customer;

    public PrintInvoiceAction(CustomerInvoice invoice) {
        super("Print Invoice Document", "print32.png");
        this.invoice = invoice;
        invoiceNo = invoice.getInvoiceReference();
    }

    public PrintInvoiceAction(String label, CustomerInvoice invoice) {
        super(label, "print32.png");
        this.invoice = invoice;
        invoiceNo = invoice.getInvoiceReference();
    }

    public CustomerInvoice getInvoice() {
        return invoice;
    }

    public UserKeys getSalesPerson() {
        return salesPerson;
    }

    public Customer getCustomer() {
        return customer;
    }

    // Prefers the customer linked to the invoice; when that lookup returns null, the current
    // logged-in user is converted into a customer record so the receipt still names someone.
    public Customer getCustomer(CustomerInvoice invoice) {
        Customer c = new InvoiceOperations.LoadCustomerForInvoiceOperation(invoice).operate();
        if (c != null) {

            return c;
        }

        return new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
    }

    // The payment account comes from the invoice, or else from the configured default id; the null
    // test must come before isEmpty, and an empty id or a failed lookup leaves the job without a
    // payable account.
    protected void printInvoice(List<SalesPackBean> invoicePacks) {
        FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks, 0L);
        PostSalesOuput pos = new PostSalesOuput(salesInfo);
        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(invoice.getInvoiceReference(), invoicePacks, pos, new Date(), new Date(), customer, "INVOICE", new ArrayList());

        //set the bank account
        String bankLodgementId = invoice.getBankAccountNo();
        //if bank account is not set, use default
        if (bankLodgementId == null || (bankLodgementId.isEmpty())) {
            bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
        }
        if (!bankLodgementId.isEmpty()) {
            //load bank account object
            BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
            if (acc != null) {
                receiptJob.setPayableAccount(acc);
            }
        }
        receiptJob.printReceipt();

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {

        // Approval is required unless the setting is explicitly false; with the default, an
        // unapproved invoice only produces a notice, and nothing is loaded or printed.
        Boolean requireInvoiceApproval = HADataBinder.getBool("admin.policy.invoice.require.approval", Boolean.TRUE);

        if (!invoice.getApproved() && requireInvoiceApproval) {
            ops.notifyBeforeClosing(L.say("Invoice requires approval before printing", ""));

            return;
        }

        List<SalesPack> items = new ListItemsUnderInvoiceOperation(invoice).operate();
        List<ShopItemView> viewList = new ArrayList();
        salesPerson = invoice.getStaff();
        if (salesPerson == null) {
            salesPerson = UIContext.get().loadCurrentUser();
        }
        invoicePacks = new ArrayList();
        viewListx = new ArrayList();
        int i = 0;
        for (SalesPack ipack : items) {
            i++;
            // The pack's stored values override whatever the freshly loaded item view holds, so
            // the printout shows what was invoiced, for example 3 units at the pack's own unit
            // price instead of the view's defaults.
            ShopItemView item = new LoadShopItemForSalesPackOperation.LoadShopItemViewForSalesPackValuesOperation(ipack.getId()).operate();

            item.setInvoiceVolume(ipack.getQuantity());//override the need to set quantity to 1
            item.setUnitPrice(ipack.getUnitItemPrice());//override the need to set unit price
            // The stored exact unit discount is kept, including any fractional part.
            item.setItemUnitDiscount(ipack.getUnitItemDiscountExact() != null ? ipack.getUnitItemDiscountExact() : BigDecimal.valueOf(ipack.getUnitItemDiscount()));

            item.setIncludeVat(ipack.getVatIncluded());
            item.setEnableTaxDeducts(ipack.getTaxable());
            item.setVatRate(ipack.getVatPercent());

            SalesPackBean salesBean = new SalesPackBean(item, ipack.getQuantity());
            invoicePacks.add(salesBean);
            viewListx.add(item);
        }

        // The customer is resolved only after the loop and right before printing, because
        // printInvoice reads this field.
        customer = getCustomer(invoice);
        printInvoice(invoicePacks);

    }


}
