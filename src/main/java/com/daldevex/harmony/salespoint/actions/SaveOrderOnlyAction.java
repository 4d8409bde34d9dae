/*
 * Saves the current cart as a customer invoice order, or updates the invoice it belongs to, once
 * the pre-checks pass. performAction stops during a sales lockdown and otherwise runs
 * processStaffForCurrentSale for the attendant, falling back to the user who ran the action. That
 * method checks web-pay settings and the invoice's treated flag, then compares per-barcode
 * quantities of the cart with the stored invoice lines. If they match it only resets the invoice
 * view; otherwise it totals the cart, builds or loads the invoice, saves it through the
 * create/update operation and, on success, starts an online sync, may print, and resets the view.
 */
package com.daldevex.harmony.salespoint.actions;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIRole;
import com.daldevex.harmony.actions.HAExtendedUIPluginAction;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessType;
import com.daldevex.harmony.plugin.invoices.InvoiceProcessingObject;
import com.daldevex.harmony.plugin.invoices.RequestInvoiceOnlineSyncCallPlug;
import com.daldevex.harmony.salespoint.BankTransferInfo;
import com.daldevex.harmony.salespoint.forms.StaffSalesPostingInterface;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.SalesPack;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.inventory.delegation.StoreCell;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerUpdateExistingOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.invoicing.LoadStaffForInvoiceOperation;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.google.gson.Gson;

import ha.lang.L;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This action saves the current cart as a customer invoice order
 */
@UIRole(roleName = KeyType.ADMIN_KEY, roleKeys = {"SALES_can_create_invoices", "SALES_can_sell_items"})
public class SaveOrderOnlyAction extends HAExtendedUIPluginAction implements StaffSalesPostingInterface{

    // A copy of the caller's cart list made in every constructor, so later adds or removals on the
    // caller's list do not change what is saved; the line beans themselves are shared.
    final List<SalesPackBean> viewList;
    final Customer customer;
    final String invoiceNo;
    final InvoiceProcessingObject invoiceProcessor;
    final String invoiceTag;
    final boolean newInvoice;
    // Left null by some constructors; getAttendant then falls back to the user who executed the
    // action.
    private UserKeys attendant;
    // Only WEB_PAY triggers the gateway and settlement-bank checks; the value is also stored on
    // every invoice built fresh here.
    private PaymentMethod paymentMethod;
    // Null unless passed in; when set, a treated invoice blocks saving, and its stored lines are
    // what the cart is compared against.
    CustomerInvoice currentInvoice;

    // Builds the action with no current invoice and no attendant, so the executing user is used as
    // attendant.
    public SaveOrderOnlyAction(boolean newInvoice, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag, PaymentMethod paymentMethod) {
        super("Save Order", "");
        this.newInvoice = newInvoice;
        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
        this.paymentMethod = paymentMethod;
    }

    public SaveOrderOnlyAction(boolean newInvoice, UserKeys attendant, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag, PaymentMethod paymentMethod) {
        super("Save Order", "");
        this.newInvoice = newInvoice;
        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
        this.attendant = attendant;
        this.paymentMethod = paymentMethod;
    }

    // Takes the current invoice but no attendant; the attendant is looked up from the invoice
    // instead.
    public SaveOrderOnlyAction(boolean newInvoice, CustomerInvoice currentInvoice, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag, PaymentMethod paymentMethod) {
        super("Save Order", "");
        this.newInvoice = newInvoice;
        this.currentInvoice = currentInvoice;
        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
        this.paymentMethod = paymentMethod;
        // Without a current invoice there is nothing to look up, so the attendant stays null and
        // getAttendant falls back to the executing user.
        if(currentInvoice!=null) {
            this.attendant = new LoadStaffForInvoiceOperation(currentInvoice.getId()).operate();
        }
    }

    // Takes both the attendant and the current invoice, so no lookup of the invoice's staff is
    // done.
    public SaveOrderOnlyAction(boolean newInvoice, UserKeys attendant, CustomerInvoice currentInvoice, List<SalesPackBean> viewList, Customer customer, String invoiceNo, InvoiceProcessingObject invoiceProcessor, String itag, PaymentMethod paymentMethod) {
        super("Save Order", "");
        this.newInvoice = newInvoice;
        this.currentInvoice = currentInvoice;
        this.viewList = new ArrayList<>(viewList);
        this.customer = customer;
        this.invoiceNo = invoiceNo;
        this.invoiceTag = itag;
        this.invoiceProcessor = invoiceProcessor;
        this.attendant = attendant;
        this.paymentMethod = paymentMethod;
    }


    // Builds an "INVOICE" receipt job for the given lines and pushes it for service-order
    // printing; it uses the customer without a null check, and the caller here only invokes it
    // with a customer set.
    public void printInvoice(UserKeys attendant, List<SalesPackBean> invoicePacks, String pathForMastercard) {
        // The sales bean is built with 0 as its second argument, and the post-sales output is
        // derived from it for the receipt.
        FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks, 0l);
        PostSalesOuput pos = new PostSalesOuput(salesInfo);
        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(invoiceNo, invoicePacks, pos, new Date(),
                new Date(), customer, "INVOICE", new ArrayList(), attendant);
        // Staff customers, whether of the attendant or of the executing user, and sales proxy
        // customers get a book balance of 0; all others get their computed wallet balance.
        boolean isStaff = customer.isStaff(attendant) || customer.isStaff(getActionExecutedBy()) || customer.getSalesCustProxy();
        if (!isStaff) {
            Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            receiptJob.setCustomerBookBalance(creditBalance);
        } else {
            Long creditBalance = 0l;
            receiptJob.setCustomerBookBalance(creditBalance);
        }
        // A configured lodgement account number takes priority; when the setting is empty, the
        // first listed lodgement account is used instead.
        String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
        System.out.println("Bank ID: " + bankLodgementId);
        if (!bankLodgementId.isEmpty()) {
            BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();
            if (acc != null) {
                receiptJob.setPayableAccount(acc);
                // Enabled by default; when on, the account details, shop id and invoice number are
                // serialised to JSON with Gson and attached to the receipt.
                Boolean enabledcapture = HADataBinder.getBool("sales.receipt.paybycapture", Boolean.TRUE);
                if (enabledcapture) {
                    BankTransferInfo binfo = new BankTransferInfo();
                    binfo.setAccountNo(acc.getAccountNo());
                    binfo.setAccountBank(acc.getBankName());
                    binfo.setAccountTitle(acc.getAccountName());
                    binfo.setMerchantId(UIContext.get().getLicense().getShopId());
                    binfo.setInvoiceNo(this.invoiceNo);
                    String data = new Gson().toJson(binfo);
                    // The incoming parameter is replaced by the JSON, so what the receipt gets is
                    // always the bank transfer data.
                    pathForMastercard = data;
                    receiptJob.setPathForMastercard(pathForMastercard);
                }
            }
        } else {
            // Fallback when no account number is configured: an empty list leaves the receipt
            // without a payable account or transfer data.
            List<BankAccount> accounts = new ListLodgementBankAccountsOperation().operate();
            if (!accounts.isEmpty()) {
                BankAccount acc = accounts.get(0);
                if (acc != null) {
                    receiptJob.setPayableAccount(acc);
                    Boolean enabledcapture = HADataBinder.getBool("sales.receipt.paybycapture", Boolean.TRUE);
                    if (enabledcapture) {
                        BankTransferInfo binfo = new BankTransferInfo();
                        binfo.setAccountNo(acc.getAccountNo());
                        binfo.setAccountBank(acc.getBankName());
                        binfo.setAccountTitle(acc.getAccountName());
                        binfo.setMerchantId(UIContext.get().getLicense().getShopId());
                        binfo.setInvoiceNo(this.invoiceNo);
                        String data = new Gson().toJson(binfo);
                        pathForMastercard = data;
                        receiptJob.setPathForMastercard(pathForMastercard);
                    }
                }
            }
        }
        // Runs on every path, so the receipt prints even when no bank account was found.
        receiptJob.pushForServiceOrderPrint();
    }

    // Both report headings come from the running licence: the account name and its head office
    // address.
    public String getReportMajorHeading() {
        return UIContext.get().getLicense().getAccountName();
    }

    public String getReportSubHeading() {
        return UIContext.get().getLicense().getAccountHqAddress();
    }


    // Optional store; when set before performAction runs, invoices built fresh here get its
    // virtual id as shop id.
    private StoreCell defStore;

    public StoreCell getDefStore() {
        return defStore;
    }

    public void setDefStore(StoreCell defStore) {
        this.defStore = defStore;
    }



    @Override
    public void processStaffForCurrentSale(UserKeys uk, NiceDialogInteractionManager ops) {
        int index = 1;
        Global.log(this, "Staff Selection@: " + uk);
        Map<String, String> itemMap = new HashMap<>();
        long totalCost = 0;
        BigDecimal totalVat = BigDecimal.ZERO;
        long totalDiscount = 0;
        // Counts cart lines, one per line whatever its quantity, while totalItems below sums the
        // quantities.
        Double totalCount = 0.0;
        Double totalItems = 0.0;
        // Web-pay orders need a customer email, gateway type and both keys, and an active
        // settlement bank; each failed check shows a notice and saves nothing. With a null
        // customer these checks are skipped.
        if(this.paymentMethod==PaymentMethod.WEB_PAY&&this.customer!=null){
            if(!CommonDataUtils.containsEmails(this.customer.getEmailAddress())){
                ops.notifyBeforeClosing("This feature requires that email address be specified for the customer. Go to customer area and set their email");
                return;
            }
            String pub = HADataBinder.get("default.payment.gateway.pubkey","");
            String prv = HADataBinder.get("default.payment.gateway.prvkey","");
            String gatewat = HADataBinder.get("default.payment.gateway.type","");
            if(gatewat.isEmpty()||pub.isEmpty()||prv.isEmpty()){
                ops.notifyBeforeClosing("The gateway keys have not been set. Contact your admin, go to App settings and add gateway keys");
                return;
            }
            String bankparam = HADataBinder.get("default.payment.gateway.bank","");
            if(bankparam.isEmpty()){
                ops.notifyBeforeClosing("You need to select a settlement bank for your online payments. Go to App settings");
                return;
            }
            String accl = null;
            if(!bankparam.isEmpty()){
                // The bank setting must split on "-" into exactly two parts, the second being the
                // account number; for "A-B" the account is "B", while "A-B-C" gives three parts
                // and is rejected.
                String[] accparam = bankparam.split("-");
                if(accparam.length!=2){
                    ops.notifyBeforeClosing("You need to select a settlement bank for your online payments. Go to App settings");
                    return;
                }else{
                    accl = accparam[1];
                }
            }
            if(accl==null){
                ops.notifyBeforeClosing("You need to select a settlement bank for your online payments. Go to App settings");
                return;
            }
            // The account must exist and be active before online payment can settle into it.
            BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(accl).operate();
            if(acc==null){
                ops.notifyBeforeClosing("You need to select a settlement bank for your online payments. Go to App settings");
                return;
            }else{
                if(!acc.getActive()){
                    ops.notifyBeforeClosing("Your settlement bank account has been deactivated. Please enable in settings to continue");
                    return;
                }
            }
        }
        // A treated invoice is final, so no cart change is saved onto it.
        if(currentInvoice!=null&&currentInvoice.getTreated()){
            ops.notifyBeforeClosing("Invoice has been treated already");
            return;
        }
        // Builds a map from barcode to quantity for the lines already stored on the invoice, so
        // the cart can be compared against it. If a barcode appears more than once, the
        // quantities of its lines are summed.
        List<SalesPack> oldviewList = new InvoiceOperations.ListSalesPackForInvoiceOperation(currentInvoice).operate();
        // Per-barcode quantities of the stored lines; Double values compare exactly, so 2.0 and
        // 2.0000001 differ.
        Map<String, Double> mapOfRecords = new HashMap<>();
        Iterator<SalesPack> requestIterator = oldviewList.iterator();
        while(requestIterator.hasNext()){
            SalesPack salesPack = requestIterator.next();
            Double prevQty = mapOfRecords.get(salesPack.getBarcode());
            mapOfRecords.put(salesPack.getBarcode(), prevQty == null ? salesPack.getQuantity() : prevQty + salesPack.getQuantity());
        }
        List<SalesPackBean> invoicePacks = new ArrayList<>();

        // This holds the same barcode-to-quantity view of the current cart. Quantities of
        // repeated barcodes are summed here in the same way, so both maps stay comparable.
        final Map<String, Double> mapOfRecords2 = new HashMap<>();
        // One pass over the cart fills the comparison map, the running totals, the item map and
        // the list of lines to save.
        for (SalesPackBean lineItem : viewList) {
            Double prevCartQty = mapOfRecords2.get(lineItem.getBarcode());
            mapOfRecords2.put(lineItem.getBarcode(), prevCartQty == null ? lineItem.getQuantity() : prevCartQty + lineItem.getQuantity());
            Global.log(this, "lineItem : " + lineItem.getAuditTraceId());
            totalCount++;
            totalItems += lineItem.getQuantity();
            // Line value is unit balance times quantity as a Long; the discount below is computed
            // the same way from the unit discount.
            Long tvalue = CommonMathsUtil.multiply(lineItem.getUnitBalance(), lineItem.getQuantity());
            System.out.println("Item Value: " + tvalue);
            long vatunit = lineItem.getUnitVatAmount();
            // VAT is summed in BigDecimal so fractional quantities keep their fraction until the
            // total is stored; longValue later drops the fraction, so a unit VAT of 3 at quantity
            // 0.5 is stored as 1.
            totalVat = totalVat.add(BigDecimal.valueOf(vatunit).multiply(BigDecimal.valueOf(lineItem.getQuantity())));
            System.out.println("Item VAT: " + vatunit);
            totalCost += tvalue;
            Long tdiscount = CommonMathsUtil.multiply(lineItem.getUnitDiscount(), lineItem.getQuantity());
            totalDiscount += tdiscount;
            // Each entry maps the item id to "quantity,unitBalance" and becomes the invoice data
            // below.
            itemMap.put(lineItem.getItem().getItemId()+"", lineItem.getQuantity()+","+lineItem.getUnitBalance());
            index++;
            invoicePacks.add(lineItem);
        }
        // Cart unchanged against the stored invoice items: only reset the invoice view
        boolean areEqual = mapOfRecords.equals(mapOfRecords2);
        // When the cart and the stored lines are both empty, the maps also match, and nothing is
        // saved.
        if(areEqual){
            System.out.println("Cart items same...."+mapOfRecords);
            System.out.println("Cart items same...."+mapOfRecords2);
            if (invoiceProcessor != null) {
                invoiceProcessor.processInvoiceItem(currentInvoice, InvoiceProcessType.RESET);
            }
            return;
        }
        // The item map is serialised with ':' and ';' as separators and stored as the invoice
        // data.
        String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");
        CustomerInvoice invoice;
        // Read once and used only for invoices built fresh; an existing invoice keeps its own
        // VAT-included flag.
        Boolean vatIncluded = HADataBinder.getBool("accounting.sales.vatincluded", Boolean.TRUE);
        if (customer != null) {
            // A new invoice gets one-day duration and delivery, today's dates, approved and not
            // closed or treated, no discount or delivery cost, and the given reference number.
            if (newInvoice) {
                invoice = new CustomerInvoice();
                invoice.setDurationMetric("Days");
                invoice.setDurationValue(1);
                invoice.setVatIncluded(vatIncluded);
                invoice.setVatExempt(Boolean.FALSE);
                invoice.setInvoiceTag(invoiceTag);
                invoice.setInvoiceDate(new Date());
                invoice.setInvoiceTime(new Date());
                invoice.setTotalItems(totalCount);
                invoice.setTotalVat(totalVat.longValue());
                invoice.setTreated(Boolean.FALSE);
                invoice.setTotalItemsUnitCount(totalItems);
                invoice.setEpayMethod(paymentMethod);
                invoice.setTotalCostofItems(totalCost);
                invoice.setTotalDiscount(totalDiscount);
                invoice.setTotalDeliveryInDays(1);
                invoice.setStaffName(uk.getFullname());
                invoice.setEstimatedDeliveryDate(new Date());
                invoice.setCustomerInfo(customer.getCustomerName());
                invoice.setInvoiceDueDate(new Date());
                invoice.setQuickInvoice(Boolean.TRUE);
                invoice.setInvoiceData(madexDump);
                invoice.setApproved(Boolean.TRUE);
                invoice.setInvoiceClosed(Boolean.FALSE);
                invoice.setDiscountPercent(0.0f);
                invoice.setDeliveryCost(0l);
                invoice.setInvoiceReference(invoiceNo);
                if (defStore != null) {
                    invoice.setShopId(defStore.getStoreVirtualId());
                }
            } else {
                // Not new: the invoice is looked up by its reference number, and a fresh one with
                // the same defaults is built if none is found.
                InvoiceOperations.LoadInvoiceByReferenceNoOperation iref = new InvoiceOperations.LoadInvoiceByReferenceNoOperation(invoiceNo);
                invoice = iref.operate();
                if (invoice == null) {
                    invoice = new CustomerInvoice();
                    invoice.setDurationMetric("Days");
                    invoice.setDurationValue(1);
                    invoice.setVatIncluded(vatIncluded);
                    invoice.setVatExempt(Boolean.FALSE);
                    invoice.setInvoiceTag(invoiceTag);
                    invoice.setInvoiceDate(new Date());
                    invoice.setInvoiceTime(new Date());
                    invoice.setTotalItems(totalCount);
                    invoice.setTotalItemsUnitCount(totalItems);
                    invoice.setTotalVat(totalVat.longValue());
                    invoice.setTotalCostofItems(totalCost);
                    invoice.setTotalDiscount(totalDiscount);
                    invoice.setTotalDeliveryInDays(1);
                    invoice.setStaffName(uk.getFullname());
                    invoice.setEpayMethod(paymentMethod);
                    invoice.setEstimatedDeliveryDate(new Date());
                    invoice.setInvoiceDueDate(new Date());
                    invoice.setQuickInvoice(Boolean.TRUE);
                    invoice.setInvoiceData(madexDump);
                    invoice.setInvoiceClosed(Boolean.FALSE);
                    invoice.setDiscountPercent(0.0f);
                    invoice.setDeliveryCost(0l);
                    invoice.setApproved(Boolean.TRUE);
                    invoice.setCustomerInfo(customer.getCustomerName());
                    invoice.setInvoiceReference(invoiceNo);
                    if (defStore != null) {
                        invoice.setShopId(defStore.getStoreVirtualId());
                    }
                } else {
                    // An existing invoice gets only totals, item data, staff name, customer name
                    // and approval refreshed; its dates, tag, payment method and shop id stay as
                    // stored.
                    invoice.setTotalItems(totalCount);
                    invoice.setApproved(Boolean.TRUE);
                    invoice.setInvoiceData(madexDump);
                    invoice.setTotalItemsUnitCount(totalItems);
                    invoice.setStaffName(uk.getFullname());
                    invoice.setTotalCostofItems(totalCost);
                    invoice.setTotalVat(totalVat.longValue());
                    invoice.setTotalDiscount(totalDiscount);
                    invoice.setCustomerInfo(customer.getCustomerName());
                }
            }
            // Looked up on every save but used only when the selected customer is staff of the
            // logged-in user.
            Customer currentCustomer = new StaffAsCustomerOperation(uk).operate();
            CreateInvoiceForCustomerUpdateExistingOperation createInv;
            // A staff customer of the logged-in user is replaced by the customer record derived
            // from the attendant; any other customer is invoiced directly.
            if (!customer.isStaff(UIContext.get().loadCurrentUser())) {
                createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, customer, invoicePacks, uk);
            } else {
                createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, currentCustomer, invoicePacks, uk);
            }

           // If the save reports failure, nothing further happens and no notice is shown.
           if (createInv.operate()) {
                // The sync is requested without approval, with the email and the order pushed
                // online.
                RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
                options.setApproval(Boolean.FALSE);
                options.setPushEmail(Boolean.TRUE);
                options.setPushOrder(Boolean.TRUE);
                UIContext.get().startEvent(new RequestInvoiceOnlineSyncCallPlug(invoice, options));
                // Printing on save is off by default; the empty path passed is replaced inside
                // printInvoice when bank transfer data is attached.
                boolean printOrderInvoiceOnSave = HADataBinder.getBool("sales.invoice.printonsave", Boolean.FALSE);
                if (printOrderInvoiceOnSave) {
                    this.printInvoice(uk, invoicePacks, "");
                }
                // Resetting with the saved invoice lets the caller's view move on from the cart
                // just stored.
                if (invoiceProcessor != null) {
                    invoiceProcessor.processInvoiceItem(invoice, InvoiceProcessType.RESET);
                }
            }

        } else {
            // Reached only after the treated and equality checks, so a null customer with an
            // unchanged cart resets silently instead of showing this notice.
            ops.notifyBeforeClosing("Please Select Customer Before You Save An Invoice");
        }
    }

    // Falls back to the executing user whenever no attendant was given or found.
    public UserKeys getAttendant() {
        if (attendant == null) {
            return this.getActionExecutedBy();
        }
        return attendant;
    }

    @Override
    public void performAction(NiceDialogInteractionManager ops) {
        // When the lockdown setting is on, which it is not by default, no sale is saved and the
        // notice is passed through L.say.
        boolean lockDown = HADataBinder.getBool("audit.progress.lockdown", false);
        if (lockDown) {
            ops.notifyBeforeClosing(L.say("General Admin Sales Lockdown in Progress. Please wait or consult admin", ""));
            return;
        }

        // Uses getAttendant so a null attendant never reaches the staff name or the
        // staff-as-customer lookup.
        this.processStaffForCurrentSale(getAttendant(), ops);
    }


}
