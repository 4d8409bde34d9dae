/*
 * Saves the lines of a sales view as a customer invoice and then prints it as a receipt.
 * performAction picks the attending staff member in one of three ways: from the staff stored for
 * currentInvoice, through a staff selection panel when the restaurant flow setting is on, or as
 * the user who ran the action. The first and last ways call processStaffForCurrentSale directly,
 * and the panel is given this object as its StaffSalesPostingInterface. That method totals the
 * lines, builds a new CustomerInvoice or updates an existing one, and passes it to
 * CreateInvoiceForCustomerUpdateExistingOperation. Only when that operation succeeds does it print
 * through printInvoice and tell invoiceProcessor to reset.
 */
package com.daldevex.harmony.salespoint;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.key.LINType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.salespoint.forms.SalesStaffOperationListPanel;
import com.daldevex.harmony.salespoint.forms.StaffSalesPostingInterface;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerUpdateExistingOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@UIRole(roleName = {KeyType.SALES_KEY,KeyType.ADMIN_KEY}, roleKeys = "SALES_can_create_invoices", getMinimumAccount = LINType.LINTAccount.CLASSIC)

public class InvoiceOnlyAction extends HAExtendedUIPluginAction implements StaffSalesPostingInterface {
    // Copied in both constructors, so later changes to the caller's list do not alter the lines
    // that get invoiced; the SalesPackBean objects themselves are shared, not copied.
    final List<SalesPackBean> viewList;
    final Customer customer;
    final String invoiceNo;
    final InvoiceProcessingObject invoiceProcessor;
    final String invoiceTag;
    // When true a fresh invoice is always built; when false the invoice is first looked up by
    // invoiceNo, and a fresh one is built only if that lookup finds nothing.
    final boolean newInvoice;
    // Set only by the second constructor; while it stays null, performAction skips the stored
    // staff lookup.
    CustomerInvoice currentInvoice;

    public InvoiceOnlyAction(boolean newInvoice, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag) {
        super("Invoice Items", "");
        this.newInvoice = newInvoice;
        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
    }

    public InvoiceOnlyAction(boolean newInvoice, CustomerInvoice currentInvoice, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag) {
        super("Invoice Items", "");
        this.newInvoice = newInvoice;
        this.currentInvoice = currentInvoice;
        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
    }

    // Builds a receipt job for the invoice lines with a FinalSalesBean created from 0L, then fills
    // in the customer balance and a payable bank account before showing the print options. The
    // receipt's Mastercard path is set only to the JSON built below, and only when an account is
    // found and capture is enabled.
    private void printInvoice(UserKeys attendant, List<SalesPackBean> invoicePacks, String pathForMastercard) {
        FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks, 0L);
        PostSalesOuput pos = new PostSalesOuput(salesInfo);

        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(invoiceNo, invoicePacks, pos, new java.util.Date(), new java.util.Date(), customer, "INVOICE", new ArrayList(), attendant);
        // Staff customers, checked against both the attendant and the user who ran the action, and
        // sales proxy customers show a book balance of 0 instead of their computed wallet balance.
        if (customer.isStaff(attendant) || customer.isStaff(this.getActionExecutedBy()) || customer.getSalesCustProxy()) {
            Long cr = 0L;
            receiptJob.setCustomerBookBalance(cr);
        } else {
            Long cr = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            receiptJob.setCustomerBookBalance(cr);

        }
        // The empty default means no bank is configured, which sends control to the else branch;
        // that branch takes the first account from the lodgement account list.
        String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
        System.out.println("Bank ID: " + bankLodgementId);
        if (!bankLodgementId.isEmpty()) {
            BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
            // If the configured id matches no account, the receipt gets no payable account; it
            // does not fall back to the account list.
            if (acc != null) {
                receiptJob.setPayableAccount(acc);

                // Capture is on when the setting is absent.
                Boolean enabledcapture = HADataBinder.getBool("sales.receipt.paybycapture", true);
                if (enabledcapture) {
                    BankTransferInfo binfo = new BankTransferInfo();
                    binfo.setAccountNo(acc.getAccountNo());
                    binfo.setAccountBank(acc.getBankName());
                    binfo.setAccountTitle(acc.getAccountName());
                    binfo.setMerchantId(UIContext.get().getLicense().getShopId());
                    binfo.setInvoiceNo(invoiceNo);
                    // The JSON carries the account number, bank, account title, shop id from the
                    // license, and invoice number, so the printed receipt can carry the transfer
                    // details.
                    String data = (new Gson()).toJson(binfo);
                    pathForMastercard = data;
                    receiptJob.setPathForMastercard(pathForMastercard);
                }
            }
        } else {
            List<BankAccount> acclist = new ListLodgementBankAccountsOperation().operate();
            // With no lodgement accounts at all, the receipt prints without a payable account or
            // transfer data.
            if (!acclist.isEmpty()) {
                BankAccount acc = acclist.get(0);
                if (acc != null) {
                    receiptJob.setPayableAccount(acc);

                    Boolean enabledcapture = HADataBinder.getBool("sales.receipt.paybycapture", true);
                    if (enabledcapture) {
                        BankTransferInfo binfo = new BankTransferInfo();
                        binfo.setAccountNo(acc.getAccountNo());
                        binfo.setAccountBank(acc.getBankName());
                        binfo.setAccountTitle(acc.getAccountName());
                        binfo.setMerchantId(UIContext.get().getLicense().getShopId());
                        binfo.setInvoiceNo(invoiceNo);
                        String data = (new Gson()).toJson(binfo);
                        pathForMastercard = data;
                        receiptJob.setPathForMastercard(pathForMastercard);
                    }
                }
            }
        }
        receiptJob.printReceiptShowOptions();
    }

    // Both report headings come from the current license: the account name here and the head
    // office address below.
    public String getReportMajorHeading() {
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    // Totals all lines before choosing the invoice: totalCount counts lines, totalItems sums
    // quantities, totalCost sums unit balance times quantity, and totalDiscount sums unit discount
    // times quantity. For example, lines of quantity 2 at 500 and quantity 1.5 at 200 give
    // totalCount 2, totalItems 3.5, and totalCost 1300 if multiply returns the plain product.
    // Nothing is saved when customer is null.
    @Override
    public void processStaffForCurrentSale(UserKeys uk, NiceDialogInteractionManager ops) {
        int index = 1;
        Global.log(this, "Staff Selection@: " + uk);

        // Keyed by item id, so two lines for the same item keep only the later line's entry in the
        // invoice data, while the totals still count both lines.
        Map<String, String> itemMap = new HashMap<String, String>();

        long totalCost = 0;
        long totalDiscount = 0;
        Double totalCount = 0.0;
        Double totalItems = 0.0;
        List<SalesPackBean> invoicePacks = new ArrayList<>();
        for (SalesPackBean lineItem : viewList) {

            Global.log(this, "lineItem : " + lineItem.getAuditTraceId());
            totalCount++;
            totalItems = totalItems + lineItem.getQuantity();
            Long tvalue = CommonMathsUtil.multiply(lineItem.getUnitBalance(), lineItem.getQuantity());

            totalCost = totalCost + tvalue;

            Long tdiscount = CommonMathsUtil.multiply(lineItem.getUnitDiscount(), lineItem.getQuantity());
            totalDiscount = totalDiscount + tdiscount;
            // Each value joins the line's quantity and unit balance with a comma.
            itemMap.put("" + lineItem.getItem().getItemId(), "" + lineItem.getQuantity() + "," + lineItem.getUnitBalance());
            index++;
            invoicePacks.add(lineItem);
        }

        // Flattens the map into the single string stored as the invoice data; its entry order
        // follows HashMap iteration, which is not defined.
        String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");

        if (customer != null) {
          
            CustomerInvoice invoice;
            // A fresh invoice gets a one-day duration and delivery time, current dates throughout,
            // quick invoice set, open status, and zero discount percent and delivery cost.
            if (newInvoice) {
                invoice = new CustomerInvoice();
                invoice.setDurationMetric("Days");
                invoice.setDurationValue(1);
                invoice.setInvoiceTag(invoiceTag);
                invoice.setInvoiceDate(new Date());
                invoice.setInvoiceTime(new Date());
                invoice.setTotalItems(totalCount);
                invoice.setTreated(false);
                invoice.setTotalItemsUnitCount(totalItems);
                invoice.setTotalCostofItems(totalCost);
                invoice.setTotalDiscount(totalDiscount);
                invoice.setTotalDeliveryInDays(1);
                invoice.setEstimatedDeliveryDate(new Date());
                invoice.setInvoiceDueDate(new Date());
                invoice.setQuickInvoice(true);
                invoice.setInvoiceData(madexDump);
                invoice.setInvoiceClosed(false);
                invoice.setDiscountPercent(0.0F);
                invoice.setDeliveryCost(0L);
                invoice.setInvoiceReference(invoiceNo);

            } else {
                InvoiceOperations.LoadInvoiceByReferenceNoOperation iref = new InvoiceOperations.LoadInvoiceByReferenceNoOperation(invoiceNo);

                invoice = iref.operate();

                if (invoice == null) {
                    invoice = new CustomerInvoice();
                    invoice.setDurationMetric("Days");
                    invoice.setDurationValue(1);
                    invoice.setInvoiceTag(invoiceTag);
                    invoice.setInvoiceDate(new Date());
                    invoice.setInvoiceTime(new Date());
                    invoice.setTotalItems(totalCount);
                    invoice.setTotalItemsUnitCount(totalItems);
                    invoice.setTotalCostofItems(totalCost);
                    invoice.setTotalDiscount(totalDiscount);
                    invoice.setTotalDeliveryInDays(1);
                    invoice.setEstimatedDeliveryDate(new Date());
                    invoice.setInvoiceDueDate(new Date());
                    invoice.setQuickInvoice(true);
                    invoice.setInvoiceData(madexDump);
                    invoice.setInvoiceClosed(false);
                    invoice.setDiscountPercent(0.0F);
                    invoice.setDeliveryCost(0L);
                    invoice.setInvoiceReference(invoiceNo);

                } else {
                    invoice.setTotalItems(totalCount);
                    invoice.setInvoiceData(madexDump);
                    invoice.setTotalItemsUnitCount(totalItems);
                    invoice.setTotalCostofItems(totalCost);
                    invoice.setTotalDiscount(totalDiscount);
                }
            }

            // This customer is built from the chosen staff member and is used only in the branch
            // below where the invoiced customer counts as staff of the logged-in user.
            Customer currentCustomer = new StaffAsCustomerOperation(uk).operate();
            CreateInvoiceForCustomerUpdateExistingOperation createInv;
            // Customers who are staff of the logged-in user are invoiced under the customer built
            // from the chosen staff member, not under the customer passed in.
            if (!customer.isStaff(UIContext.get().loadCurrentUser())) {
                createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, customer, invoicePacks, uk);

            } else {
                createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, currentCustomer, invoicePacks, uk);

            }
            // When the operation returns false, nothing is printed and the processor is not reset.
            boolean isCompleted = createInv.operate();

            if (isCompleted) {
                printInvoice(uk, invoicePacks, "");
                // The processor is optional; when present, RESET is sent with the invoice only
                // after a successful save.
                if (invoiceProcessor != null) {
                    invoiceProcessor.processInvoiceItem(invoice, InvoiceProcessType.RESET);
                }

            }
        } else {
            NiceDialogInteractionManager.alertInfo("Please Select Customer Before You Save An Invoice");
        }

    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // Reuses the staff member already stored for an existing invoice, so the selection step is
        // skipped.
        if (currentInvoice != null) {
            LoadStaffForInvoiceOperation sop = new LoadStaffForInvoiceOperation(currentInvoice.getId());
            UserKeys uk = sop.operate();
            // When no staff is stored for the invoice, control falls through to the normal
            // selection below.
            if (uk != null) {
                processStaffForCurrentSale(uk, ops);
                return;
            }
        }

        // Defaults to off, which invoices straight away under the user who ran the action.
        Boolean useTables = HADataBinder.getBool("ui.sales.pos.restuarant.flow", false);
        if (useTables) {
            SalesStaffOperationListPanel spanel = new SalesStaffOperationListPanel(this);
            // The 600 by 500 panel is given this action, so the staff choice can come back through
            // the StaffSalesPostingInterface.
            ops.viewDataBeforeContinue(spanel, 600, 500);
        } else {
            UserKeys user = this.getActionExecutedBy();
            processStaffForCurrentSale(user, ops);
        }

    }

}
