/*
 * Turns one mobile order request into a saved local invoice and an order response. doOrder
 * resolves the customer through getCustomer, builds sales packs from the cart through
 * getOrderedProducts and totals them. It then creates a new invoice or updates the one already
 * stored under the request's client session id. After a successful save it may print the invoice
 * through printInvoice, depending on a stored setting. Each instance is bound to one request held
 * in a final field, and the helpers receive that request and the resolved customer as arguments.
 */
package com.daldevex.harmony.plugin.web.activities;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.data.sales.FinalSalesBean;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.plugin.invoices.RequestInvoiceOnlineSyncCallPlug;
import com.daldevex.harmony.plugin.web.activities.json.MobileOrderRequest;
import com.daldevex.harmony.plugin.web.activities.json.MobileOrderResponse;
import com.daldevex.harmony.plugin.web.activities.json.OrderItemRequest;
import com.daldevex.harmony.salespoint.BankTransferInfo;
import com.daldevex.salespoint.entities.BankAccount;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.CustomerInvoice;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.accounts.ListLodgementBankAccountsOperation;
import com.daldevex.salespoint.operations.barcode.LoadItemByUniqueWebIdOperation;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.CustomerCreditOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.invoicing.CreateInvoiceForCustomerUpdateExistingOperation;
import com.daldevex.salespoint.operations.invoicing.InvoiceOperations;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileOrderToLocalSalesManager {

    /**
     * The order request this manager was built for; each call to doOrder reads it again, so
     * repeated calls act on the same order.
     */
    private final MobileOrderRequest mo;

    public MobileOrderToLocalSalesManager(MobileOrderRequest mo) {

        this.mo = mo;

    }

    /**
     * Returns a failure response for a missing attendant, an unresolved customer, an empty product
     * map or a failed save, checked in that order; otherwise a success response with the session
     * id as order id and the customer's omni-channel id.
     */
    public final MobileOrderResponse doOrder(UserKeys attendant) {

        // The client session id serves as both invoice reference and tag, so a resubmitted order
        // with the same session id loads and updates the earlier invoice instead of creating
        // another.
        String invoiceNo = mo.getClientSessionId();
        String invoiceTag = mo.getClientSessionId();

        if (attendant == null) {
            return new MobileOrderResponse(false, "No staff account registered for sales from this device. See Admin");
        }
        Customer customer = this.getCustomer(mo, attendant);

        if (customer == null) {
            return new MobileOrderResponse("error", false, "No Customer Selected");
        }
        System.out.println("Customer: " + customer);

        // Keyed by item id, so when two cart lines name the same item only the last one is kept.
        Map<Long, SalesPackBean> orders = this.getOrderedProducts(mo, customer);

        if (orders.isEmpty()) {
            return new MobileOrderResponse("error", false, "No Products Selected");
        }

        Map<String, String> itemMap = new HashMap<>();

        long totalCost = 0;
        long totalDiscount = 0;
        // totalCount counts lines, one per map entry, while totalItems sums their quantities;
        // example: lines of 3 and 2 units give totalCount 2.0 and totalItems 5.0.
        Double totalCount = 0.0;
        Double totalItems = 0.0;
        int index = 1;
        // Fixed to cash here, and this value is what a new invoice records as its payment method.
        PaymentMethod paymentMethod = PaymentMethod.CASH;

        List<SalesPackBean> viewList = new ArrayList<>();
        viewList.addAll(orders.values());

        for (SalesPackBean lineItem : viewList) {

            totalCount += 1;
            totalItems += lineItem.getQuantity();

            // The line value is unit balance times quantity through CommonMathsUtil.multiply;
            // example: a balance of 500 and quantity 3 add 1500 to totalCost. The discount is
            // summed the same way from the unit discount.
            Long tvalue = CommonMathsUtil.multiply(lineItem.getUnitBalance(), lineItem.getQuantity());
            System.out.println("Item Value: " + tvalue);

            // The per-unit VAT is only printed; it enters no total stored on the invoice.
            Long vatunit = lineItem.getUnitVatAmount();
            System.out.println("Item VAT: " + vatunit);

            totalCost += tvalue;
            Long tdiscount = CommonMathsUtil.multiply(lineItem.getUnitDiscount(), lineItem.getQuantity());
            totalDiscount += tdiscount;

            // Maps each item id to its quantity and unit balance joined by a comma; below, the map
            // is flattened into the invoice data string with ":" and ";" as the separator
            // arguments.
            itemMap.put("" + lineItem.getItem().getItemId(), "" + lineItem.getQuantity() + "," + lineItem.getUnitBalance());
            index++;

        }
        String madexDump = MadexParserUtils.hashTableToString(itemMap, ":", ";");

        // The lookup by reference decides between the create branch and the update branch.
        InvoiceOperations.LoadInvoiceByReferenceNoOperation iref = new InvoiceOperations.LoadInvoiceByReferenceNoOperation(invoiceNo);
        CustomerInvoice invoice = iref.operate();
        if (invoice == null) {

            // New invoice: dates are set to now, delivery and duration to one day, discount
            // percent and delivery cost to zero, and bank details and shop id come from the
            // request.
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
            invoice.setStaffName(attendant.getFullname());
            invoice.setEpayMethod(paymentMethod);
            invoice.setEstimatedDeliveryDate(new Date());
            invoice.setInvoiceDueDate(new Date());
            invoice.setQuickInvoice(true);
            invoice.setInvoiceData(madexDump);
            invoice.setInvoiceClosed(false);
            invoice.setDiscountPercent(0.0f);
            invoice.setBankAccountName(mo.getBankAccountName());
            invoice.setBankAccountNo(mo.getBankAccountNo());
            invoice.setBankAccountNo(mo.getBankAccountNo());
            invoice.setDeliveryCost(0L);

            invoice.setCustomerInfo(customer.getCustomerName());
            invoice.setInvoiceReference(invoiceNo);
            invoice.setShopId(mo.getStoreId());

        } else {
            // Existing invoice: only totals, line data, staff name and customer name are
            // refreshed; dates, tag, bank details and shop id keep their stored values.
            invoice.setTotalItems(totalCount);
            invoice.setInvoiceData(madexDump);
            invoice.setTotalItemsUnitCount(totalItems);
            invoice.setStaffName(attendant.getFullname());
            invoice.setTotalCostofItems(totalCost);
            invoice.setTotalDiscount(totalDiscount);
            invoice.setCustomerInfo(customer.getCustomerName());

        }
        // operate reports whether the save succeeded; printing and the success response follow
        // only when it returns true.
        CreateInvoiceForCustomerUpdateExistingOperation createInv = new CreateInvoiceForCustomerUpdateExistingOperation(invoice, customer, viewList, attendant);

        if (createInv.operate()) {

            if (paymentMethod == PaymentMethod.WEB_PAY) {
                invoice.setEpayMethod(PaymentMethod.WEB_PAY);
                RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions options = new RequestInvoiceOnlineSyncCallPlug.InvoiceSyncOptions();
                options.setApproval(Boolean.FALSE);
                options.setPushEmail(Boolean.FALSE);
                options.setPushOrder(Boolean.FALSE);
                UIContext.get().startEvent(new RequestInvoiceOnlineSyncCallPlug(invoice, options));
            }

            // Printing is off unless the stored setting sales.invoice.printonsave is true.
            boolean printOrderInvoiceOnSave = HADataBinder.getBool("sales.invoice.printonsave", false);
            if (printOrderInvoiceOnSave) {

                printInvoice(invoiceNo, attendant, customer, viewList, "");

            }

            MobileOrderResponse mi = new MobileOrderResponse();
            mi.setOrderId(mo.getClientSessionId());
            mi.setComment("Order posted successfully");
            mi.setClientSessionId(mo.getClientSessionId());
            mi.setCustomerId(customer.getOmniChannelId());
            mi.setStatus(Boolean.TRUE);
            return mi;

        }

        return new MobileOrderResponse("error", false, "Order error. Unable to post");

    }

    /**
     * Builds a receipt print job for the saved packs, fills in the customer's book balance and a
     * payable bank account, then queues it. pathForMastercard is replaced by JSON of the bank
     * transfer details when capture is enabled; otherwise the passed value is never set on the
     * job.
     */
    private void printInvoice(String invoiceNo, UserKeys attendant, Customer customer, List<SalesPackBean> invoicePacks, String pathForMastercard) {

        FinalSalesBean salesInfo = new FinalSalesBean(invoicePacks, 0L);
        PostSalesOuput pos = new PostSalesOuput(salesInfo);

        ReceiptPrintingJobInfo receiptJob = new ReceiptPrintingJobInfo(invoiceNo, invoicePacks, pos, new Date(), new Date(), customer, "INVOICE", new ArrayList(), attendant);

        // Staff or sales-proxy customers get a zero book balance; every other customer gets a
        // wallet balance computed from the customer id.
        if (customer.isStaff(attendant) || customer.isStaff(attendant) || customer.getSalesCustProxy()) {

            Long creditBalance = 0L;
            receiptJob.setCustomerBookBalance(creditBalance);
        } else {
            
            Long creditBalance = new CustomerCreditOperation.CalculateCustomerWalletBalanceOperation(customer.getId()).operate();
            receiptJob.setCustomerBookBalance(creditBalance);

        }

        // A non-empty configured bank id selects the account by number; if that number matches no
        // account, no payable account is set and the lodgement list is not consulted.
        String bankLodgementId = HADataBinder.get("def.pos.check.bankid", "");
        System.out.println("Bank ID: " + bankLodgementId);

        if (!bankLodgementId.isEmpty()) {

            com.daldevex.salespoint.entities.BankAccount acc = new ListLodgementBankAccountsOperation.LoadBankByAccountNumberOperation(bankLodgementId).operate();

            if (acc != null) {

                receiptJob.setPayableAccount(acc);

                // Capture defaults to true, so the transfer details are attached unless the
                // setting turns them off.
                Boolean enabledcapture = HADataBinder.getBool("sales.receipt.paybycapture", true);

                if (enabledcapture) {

                    BankTransferInfo binfo = new BankTransferInfo();
                    binfo.setAccountNo(acc.getAccountNo());
                    binfo.setAccountBank(acc.getBankName());
                    binfo.setAccountTitle(acc.getAccountName());
                    binfo.setMerchantId(UIContext.get().getLicense().getShopId());
                    binfo.setInvoiceNo(invoiceNo);

                    // Account number, bank, title, merchant shop id and invoice number are
                    // serialized with Gson into the string the job stores as pathForMastercard.
                    String data = new Gson().toJson(binfo);
                    pathForMastercard = data;

                    receiptJob.setPathForMastercard(pathForMastercard);
                }

            }
        } else {

            // With no configured id, the first lodgement account in the list is used; an empty
            // list leaves the job without a payable account.
            ListLodgementBankAccountsOperation LBPO = new ListLodgementBankAccountsOperation();

            List<BankAccount> acclist = LBPO.operate();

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

                        String data = new Gson().toJson(binfo);
                        pathForMastercard = data;

                        receiptJob.setPathForMastercard(pathForMastercard);
                    }

                }

            }

        }

        // The job is pushed only here, after every optional field has been set.
        receiptJob.pushForServiceOrderPrint();
    }

    /**
     * Resolution order: the customer reference from the request, then the mobile number used as a
     * reference when it holds at least one GSM number, then a newly created web customer, and
     * finally the seller as a staff customer when no mobile number is present.
     */
    private Customer getCustomer(MobileOrderRequest mo, UserKeys sellerUser) {

        String customerId = mo.getCustomerId();
        String customerMobile = mo.getCustomerMobileNo();
        Customer customer = null;

        customer = new LoadCustomerWithReferenceOperation(customerId).operate();
        if (customer != null) {
            return customer;
        }

        // countGSMInDump decides whether the mobile field is usable; zero skips both the mobile
        // lookup and customer creation.
        long totalMobile = CommonDataUtils.countGSMInDump(customerMobile);
        if (totalMobile > 0) {
            customer = new LoadCustomerWithReferenceOperation(customerMobile).operate();
        }

        if (customer == null && totalMobile > 0) {
            // A new customer gets the request's name as full and first name, empty location
            // fields, placeholder birth values, relevance 2, trusted level and a fresh reference
            // from UIContext.
            Customer customerInfo = new Customer();
            customerInfo.setCustomerName(mo.getCustomerName());
            customerInfo.setFirstname(mo.getCustomerName());
            customerInfo.setLastname("");
            customerInfo.setMobilePhone(customerMobile);
            customerInfo.setEmailAddress(mo.getCustomerEmail());
            customerInfo.setContactAddress("");
            customerInfo.setStateOfbase("");
            customerInfo.setLgaArea("");
            customerInfo.setCountry("");
            customerInfo.setOccupation("");
            customerInfo.setLastUpdatedTime(new Date());
            customerInfo.setRegisterDate(new Date());
            customerInfo.setReferrerName("WEB");
            customerInfo.setRelevance(2);
            customerInfo.setAge(-1);
            String cCode = UIContext.get().createCustomerRef();
            customerInfo.setReferenceNo(cCode);
            customerInfo.setBirthDate(-1);
            customerInfo.setBirthMonth(-1);
            customerInfo.setBirthYear(2000);
            customerInfo.setGender("");
            customerInfo.setTrustLevel(Customer.TrustLevel.TRUSTED);

            new CreateNewCustomerOperation(customerInfo, sellerUser).operate();
            // The built object is returned; the result of the create operation is not checked.
            return customerInfo;
        }

        if (customer == null) {
            // Can still be null if that operation yields no customer, which doOrder reports as no
            // customer selected.
            return new StaffAsCustomerOperation(sellerUser).operate();
        }

        return customer;
    }

    /**
     * Builds one sales pack per found item, looking up by barcode first and by unique web id when
     * the barcode finds nothing; lines found by neither are skipped silently. The request's
     * quantity and unit price go onto the pack, and the first matching view is used when several
     * match.
     */
    private Map<Long, SalesPackBean> getOrderedProducts(MobileOrderRequest mo, Customer customer) {

        Map<Long, SalesPackBean> mapsOfItems = new HashMap<>();
        List<OrderItemRequest> liItems = mo.getCartItems();

        for (OrderItemRequest liItem : liItems) {

            String productSku = liItem.getBarcode();
            String productWebId = liItem.getItemId();

            List<ShopItemView> itemsViewList = new LocateShopItemViewByBarCodeOperation(productSku).operate();
            Long priceLng = liItem.getUnitprice();

            if (itemsViewList.isEmpty()) {

                itemsViewList = new LoadItemByUniqueWebIdOperation(productWebId).operate();
                if (itemsViewList == null || itemsViewList.isEmpty()) {
                    continue;
                }

                ShopItemView iView = itemsViewList.get(0);
                SalesPackBean orderItemv = new SalesPackBean(iView);

                orderItemv.setItem(iView, liItem.getQuantity(), priceLng);

                mapsOfItems.put(iView.getItemId(), orderItemv);

                continue;

            }

            ShopItemView iView = itemsViewList.get(0);
            SalesPackBean orderItemv = new SalesPackBean(iView);

            orderItemv.setItem(iView, liItem.getQuantity(), priceLng);

            mapsOfItems.put(iView.getItemId(), orderItemv);
        }

        return mapsOfItems;
    }

}
