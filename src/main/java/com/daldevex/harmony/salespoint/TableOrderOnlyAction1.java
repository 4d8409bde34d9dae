/*
 * Turns a cart of sales lines into a saved customer invoice and prints it, acting as both a menu
 * action and a staff-selection handler. performAction chooses an attendant and calls
 * processStaffForCurrentSale, which sums the lines, builds or updates a CustomerInvoice, and saves
 * it through CreateInvoiceForCustomerUpdateExistingOperation. Only when the save succeeds does it
 * print through printInvoice and send a RESET to the invoice processor. The constructors fix the
 * cart, customer, invoice number and tag up front, so each instance serves a single order.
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
import com.daldevex.harmony.salespoint.forms.StaffSalesPostingInterface;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerUpdateExistingOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only sales or admin keys may run this action, and the account must meet the CLASSIC minimum.
 */
@UIRole(roleName = {KeyType.SALES_KEY, KeyType.ADMIN_KEY}, getMinimumAccount = LINType.LINTAccount.CLASSIC)
public class TableOrderOnlyAction1 extends HAExtendedUIPluginAction implements StaffSalesPostingInterface {

    // Holds a copy of the caller's list, so later changes to the caller's list do not alter the
    // lines posted.
    final List<SalesPackBean> viewList;
    final Customer customer;
    final String invoiceNo;
    final InvoiceProcessingObject invoiceProcessor;
    final String invoiceTag;
    final boolean newInvoice;
    // When this is null, getAttendant falls back to the user who executed the action.
    private UserKeys attendant;
    CustomerInvoice currentInvoice;
    // Optional store, and when it is set, newly built invoices get its virtual id as their shop
    // id.
    private StoreCell defStore;

    public TableOrderOnlyAction1(boolean newInvoice, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag) {
        super("Place Order", "");
        this.newInvoice = newInvoice;
        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
    }

    public TableOrderOnlyAction1(boolean newInvoice, UserKeys attendant, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag) {
        super("Place Order", "");
        this.newInvoice = newInvoice;
        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
        this.attendant = attendant;
    }

    // When an existing invoice is supplied, the attendant is looked up from the staff recorded for
    // that invoice id, which costs a data load during construction.
    public TableOrderOnlyAction1(boolean newInvoice, CustomerInvoice currentInvoice, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag) {
        super("Place Order", "");
        this.newInvoice = newInvoice;
        this.currentInvoice = currentInvoice;
        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
        if (this.currentInvoice != null) {
            attendant = new LoadStaffForInvoiceOperation(currentInvoice.getId()).operate();
        }
    }

    public TableOrderOnlyAction1(boolean newInvoice, UserKeys attendant, CustomerInvoice currentInvoice, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag) {
        super("Place Order", "");
        this.newInvoice = newInvoice;
        this.currentInvoice = currentInvoice;
        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
        this.attendant = attendant;
    }

    // Builds a receipt job from the given lines and the current customer, attaches a balance and a
    // payable bank account, then queues it as a service-order print. Subclasses override this to
    // change how the job is output.
    public void printInvoice(UserKeys attendant, List<SalesPackBean> invoicePacks, String pathForMastercard) {
        FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks, 0L);
        PostSalesOuput pos = new PostSalesOuput(salesInfo);
        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(invoiceNo, invoicePacks, pos, new Date(), new Date(), customer, "INVOICE", new ArrayList(), attendant);
        // The customer's wallet balance is fetched only for a real customer, meaning one who is
        // not staff for the attendant or for the executing user and is not a sales proxy. In every
        // other case the receipt shows a balance of 0.
        if (!customer.isStaff(attendant) && !customer.isStaff(getActionExecutedBy()) && !customer.getSalesCustProxy()) {
            Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            receiptJob.setCustomerBookBalance(creditBalance);
        } else {
            Long creditBalance = 0L;
            receiptJob.setCustomerBookBalance(creditBalance);
        }
        // A configured "def.pos.check.bankid" setting selects a specific lodgement account. If
        // that account cannot be found, no payable account is set and the code does not fall back
        // to the list.
        String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
        System.out.println("Bank ID: " + bankLodgementId);
        if (!bankLodgementId.isEmpty()) {
            BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
            if (acc != null) {
                receiptJob.setPayableAccount(acc);
            }
        } else {
            // With no configured id, the first lodgement account is used, and an empty list leaves
            // the receipt without a payable account.
            List<BankAccount> acclist = (List) new ListLodgementBankAccountsOperation().operate();
            if (acclist.size() > 0) {
                BankAccount acc = acclist.get(0);
                if (acc != null) {
                    receiptJob.setPayableAccount(acc);
                }
            }
        }
        receiptJob.pushForServiceOrderPrint();
    }

    public String getReportMajorHeading() {
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }

    public StoreCell getDefStore() {
        return defStore;
    }

    public void setDefStore(StoreCell defStore) {
        this.defStore = defStore;
    }

    // Staff chosen in the waiter grid, or the attendant from performAction, becomes the invoice's
    // staff name and the staff argument of the save operation. Nothing happens beyond an alert
    // when no customer is set.
    @Override
    public void processStaffForCurrentSale(UserKeys uk, NiceDialogInteractionManager ops) {
        int index = 1;
        Global.log(this, "Staff Selection@: " + uk);
        Map<String, String> itemMap = new HashMap<>();
        long totalCost = 0L;
        long totalDiscount = 0L;
        Double totalCount = 0.0;
        Double totalItems = 0.0;
        String receipt = "";


        List<SalesPackBean> invoicePacks = new ArrayList<>();

        // Each line counts once toward totalCount and by its quantity toward totalItems. For
        // example, lines with quantities 2.0 and 0.5 give totalCount 2.0 and totalItems 2.5.
        for (SalesPackBean lineItem : viewList) {
            Global.log(this, "lineItem : " + lineItem.getAuditTraceId());

            totalCount += 1.0;//lineCount
            totalItems += lineItem.getQuantity();

            // The line value is unit balance times quantity and the discount is unit discount
            // times quantity, both accumulated as long totals.
            Long tvalue = CommonMathsUtil.multiply(lineItem.getUnitBalance(), lineItem.getQuantity());
            System.out.println("Item Value: " + tvalue);
            totalCost += tvalue;
            Long tdiscount = CommonMathsUtil.multiply(lineItem.getUnitDiscount(), lineItem.getQuantity());
            totalDiscount += tdiscount;

            // The invoice data is keyed by item id with the value "quantity,unitBalance". Two
            // lines for the same item leave only the later line in the map, although both still
            // add to the totals and to invoicePacks.
            itemMap.put("" + lineItem.getItem().getItemId(), "" + lineItem.getQuantity() + "," + lineItem.getUnitBalance());
            index++;
            invoicePacks.add(lineItem);
        }

        // Serializes the map with ":" between key and value and ";" between entries.
        String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");

        CustomerInvoice invoice;

        if (customer != null) {

            // A new invoice is created already approved, untreated and open, with a one-day
            // duration, delivery and due date, and no discount percent or delivery cost.
            if (newInvoice) {
                invoice = new CustomerInvoice();
                invoice.setApproved(true);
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
                invoice.setStaffName(uk.getFullname());
                invoice.setEstimatedDeliveryDate(new Date());
                invoice.setCustomerInfo(customer.getCustomerName());
                invoice.setInvoiceDueDate(new Date());
                invoice.setQuickInvoice(Boolean.TRUE);
                invoice.setInvoiceData(madexDump);
                invoice.setInvoiceClosed(false);
                invoice.setDiscountPercent(0.0f);
                invoice.setDeliveryCost(0L);
                invoice.setInvoiceReference(invoiceNo);
                if (defStore != null) {
                    invoice.setShopId(defStore.getStoreVirtualId());
                }
            } else {
                // For an existing invoice it is looked up by reference number. A miss builds a
                // fresh invoice, but unlike the newInvoice branch it does not set approved or
                // treated.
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
                    invoice.setStaffName(uk.getFullname());
                    invoice.setEstimatedDeliveryDate(new Date());
                    invoice.setInvoiceDueDate(new Date());
                    invoice.setQuickInvoice(Boolean.TRUE);
                    invoice.setInvoiceData(madexDump);
                    invoice.setInvoiceClosed(false);
                    invoice.setDiscountPercent(0.0f);
                    invoice.setDeliveryCost(0L);
                    invoice.setCustomerInfo(customer.getCustomerName());
                    invoice.setInvoiceReference(invoiceNo);
                    if (defStore != null) {
                        invoice.setShopId(defStore.getStoreVirtualId());
                    }
                } else {
                    // An invoice that is found keeps its dates and flags. Only the totals, item
                    // data, staff name and customer name are overwritten with this cart's values.
                    invoice.setTotalItems(totalCount);
                    invoice.setInvoiceData(madexDump);
                    invoice.setTotalItemsUnitCount(totalItems);
                    invoice.setStaffName(uk.getFullname());
                    invoice.setTotalCostofItems(totalCost);
                    invoice.setTotalDiscount(totalDiscount);
                    invoice.setCustomerInfo(customer.getCustomerName());
                }
            }


            // Converts the selected staff member into a customer record, which is used only when
            // the chosen customer counts as staff for the logged-in user.
            Customer currentCustomer = new StaffAsCustomerOperation(uk).operate();
            CreateInvoiceForCustomerUpdateExistingOperation createInv;

            // Billing goes to the chosen customer unless that customer is staff relative to the
            // current user, in which case the staff-as-customer record is billed instead.
            if (!customer.isStaff(UIContext.get().loadCurrentUser())) {
                createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, customer, invoicePacks, uk);
            } else {
                createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, currentCustomer, invoicePacks, uk);
            }


            // Printing and the processor RESET happen only when the save reports success, and a
            // failed save ends silently with nothing shown. The updated list from the save is only
            // logged.
            if (createInv.operate()) {
                List<SalesPackBean> updatedList = createInv.getUpdatedList();
                System.out.println("Updated products..." + updatedList);
                printInvoice(uk, invoicePacks, receipt);
                if (invoiceProcessor != null) {
                    invoiceProcessor.processInvoiceItem(invoice, InvoiceProcessType.RESET);
                }
            }

        } else {
            NiceDialogInteractionManager.alertInfo("Please Select Customer Before You Save An Invoice");
        }

    }

    // Returns the explicit attendant, or the executing user when none was given or found.
    public UserKeys getAttendant() {
        if (attendant == null) {
            return getActionExecutedBy();
        }
        return attendant;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {


        processStaffForCurrentSale(getAttendant(), ops);

    }
}
