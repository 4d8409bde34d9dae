/*
 * Turns one sale element from a JDOM XML feed into a sale posted locally, then flags that sale as
 * synchronised online. createSalesTransaction drives the run in order: it resolves the staff
 * member, builds the cart from the salesPack children, and resolves or creates the customer. It
 * then builds payment tracks from the payment plan, picks a refund strategy, and hands everything
 * to postSalesTransaction, which checks for duplicates before selling. Each step reports problems
 * into a shared issues buffer, the fatalIssues flag and the two error lists, which callers read
 * afterwards through the getters. Every lookup uses the namespace given to the constructor.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultPropertyWriteUpdateOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.UIPropagationMode;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.SalesTransactionPostingAction;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.operations.barcode.LocateShopItemViewByBarCodeOperation;
import com.daldevex.salespoint.operations.customer.CountCustomerWithMobileNumberOperation;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerByMobilePhoneOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.sales.CountSalesOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.LoadPaymentTrackBySyncIdOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Holds the state for one sale element, and passes itself as this into sellItems during posting.
 */
public class CloudSalesTransactionBuilder implements PostSalesListener {
    /**
     * The sale's XML element; every value this class imports is read from its children.
     */
    private Element saleElement;
    /**
     * Namespace used for every getChild lookup; a child missing in this namespace comes back null,
     * and the following getTextTrim then throws.
     */
    private Namespace namespace;
    /**
     * Code of the shop the sale came from; it is stamped as store id on cart packs and payment
     * tracks, set as referrer name on new customers and passed to sellItems.
     */
    private String sourceShopPushCode;
    /**
     * Receives progress and failure messages through setMessage.
     */
    private AbstractSpikeActivityPlug plug;
    /**
     * Filled from the transactId child by createSalesTransaction and again by
     * postSalesTransaction; it doubles as the cart number used for duplicate checks.
     */
    private String transactIdStr;

    /**
     * Collects one readable line per problem for getIssues; nothing clears it, so the text builds
     * up if the instance is reused.
     */
    private final StringBuilder issues;

    public CloudSalesTransactionBuilder(AbstractSpikeActivityPlug plug, String sourceShopPushCode, Element saleElement, Namespace namespace) {
        this.saleElement = saleElement;
        this.namespace = namespace;
        this.sourceShopPushCode = sourceShopPushCode;
        this.plug = plug;

        // The buffer and both lists are created here, so the getters never return null.
        this.issues = new StringBuilder();
        this.errorItemsList = new ArrayList<ShopItemView>();
        this.errorBarcodes= new ArrayList<String>();
    }
    /**
     * Null until createSalesTransaction or postSalesTransaction has read the transactId child.
     */
    public String getTransactIdStr() { return transactIdStr;}

    /**
     * Returns the stored Sales once it is posted and reloaded, otherwise null. fatalIssues is set
     * on most null paths, but not when the sale already exists or when the post reports no
     * success.
     */
    public final Sales createSalesTransaction() {
        
        // Read before the try, so a missing transactId child throws out of this method instead of
        // being recorded in issues.
        transactIdStr = saleElement.getChild("transactId", namespace).getTextTrim();
        try {

            // Never null here in practice, because an unknown staff id falls back to the admin
            // user.
            UserKeys staff = createOrFindStaff(saleElement, false);
            // A null map means some pack's item could not be resolved. An empty map means the
            // element had no salesPack children. Both stop the import.
            Map<Long, SalesPackBean> packMap = createInventoryOfItem(saleElement, staff);
            if (packMap == null || packMap.isEmpty()) {
                plug.setMessage("Element " + saleElement + " Failed to process due to inability to update inventory or locate inventory related item");
                fatalIssues = true;
                 issues.append(L.say("Sales #1 Failed to process due to inability to update inventory or locate inventory related item", transactIdStr ) ).append("\n");
                return null;
            }
            // Called before payments are built, so a new customer record may already be saved even
            // if the payment step then fails.
            Customer customer = createOrLoadCustomer(saleElement, staff);

            // A null list means some plan failed to parse. An empty list passes this check, for
            // example when every plan was already logged.
            List<PaymentTrack> tracks = createPaymentPlans(saleElement);
            // Reads the same plans as createPaymentPlans, including wallet-change plans that
            // createPaymentPlans leaves out of its list.
            Boolean walletCreditOnChange = hasWalletDepositAsChange(saleElement);
            if (tracks == null) {
                plug.setMessage( L.say("Unable to interpret a particular type of payment ",""));
                issues.append(L.say("Unable to interpret a particular type of payment ","")).append("\n");
                fatalIssues = true;
                return null;
          }

            //Now sell this item since everything is ready.
            plug.setMessage(L.say("Attempting to post transaction for #1",transactIdStr));
            // Returns transactIdStr only when the post reports success; a duplicate or an
            // unsuccessful post gives null.
            String finalSales = postSalesTransaction(saleElement, staff, packMap, tracks,
                    customer, walletCreditOnChange);
            System.out.println("Final Sales Ref: " + finalSales);
            if (finalSales != null) {

                //Now mark it as synched online.
                Sales lastSales = new LoadSalesByCartNumber(finalSales).operate();
                if(lastSales==null){
                    System.out.println("Unable to track the sales imported by ID: "+finalSales);
                    plug.setMessage(L.say("Unable to track or verify that this sales was concluded. #1. Please check it in the cloud: ", finalSales ));
                    issues.append(L.say("Unable to track or verify that this sales was concluded. #1. Please check it in the cloud: ", finalSales ) ).append("\n");
                    fatalIssues = true;
                    return null;
                }
                // Sets the synchedOnline property of the reloaded record to TRUE.
                DefaultPropertyWriteUpdateOperation writeUpdate = new DefaultPropertyWriteUpdateOperation(lastSales,
                        lastSales.getId(), "synchedOnline", Boolean.TRUE);
                writeUpdate.operate();
                plug.setMessage(L.say("Sales record:  #1.   has imported successfully", finalSales));

                return lastSales;
            } else {
                System.out.println(L.say("Unable to process sales with reference #1 downloaded from the cloud. ", transactIdStr));

                return null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
           System.out.println(L.say("A fatal processing error has occurred while trying to process the following transaction ref: #1downloaded from the cloud. ", transactIdStr));
            issues.append(L.say("A fatal processing error has occurred while trying to process the following transaction ref: #1downloaded from the cloud. ", transactIdStr ) ).append("\n\r");
            fatalIssues = true;
        }
        return null;
    }

    /**
     * Set true by failure paths. postSalesTransaction sets it back to false when the sale already
     * exists, so a duplicate is not reported as fatal.
     */
    private boolean fatalIssues = false;

    /**
     * Gets each item view that createInventoryOfItem resolves, in pack order.
     */
    private List<ShopItemView> errorItemsList;
    /**
     * Gets the barcode of the pack whose item could not be found; at most one is added per call,
     * because the method stops at the first failure.
     */
    private List<String> errorBarcodes;

    public String getIssues(){
        return issues.toString();
    }

    public boolean isFatalIssues() {
        return fatalIssues;
    }

    /**
     * Posts the prepared cart and payments unless a sale with this cart number already exists.
     * Returns transactIdStr on success and null otherwise; errors are caught and recorded, not
     * thrown.
     */
    public String postSalesTransaction(Element saleElement, UserKeys cashier,
                                       Map<Long, SalesPackBean> packMap, List<PaymentTrack> newAddedPaymentsList, Customer c,
                                       Boolean walletCreditOnChange

    ) {
        // Read again so the method works when called directly, not only through
        // createSalesTransaction.
        transactIdStr = saleElement.getChild("transactId", namespace).getTextTrim();

        try {

            // The pattern needs milliseconds; a salesDateTime without the ".SSS" part fails to
            // parse and ends in the catch below.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String salesDateTimeStr = saleElement.getChild("salesDateTime", namespace).getTextTrim();
            String channel = saleElement.getChild("channel", namespace).getTextTrim();
            String salesDevice = saleElement.getChild("salesDevice", namespace).getTextTrim();
            Date salesTransactionDateTime = dateFormat.parse(salesDateTimeStr);

            System.out.println("Processing for date: "+ salesTransactionDateTime);


            // Overpayment is returned as change unless a WALLET_CHANGE plan exists, in which case
            // it goes to the customer as credit.
            CustomerRefundStrategy refund = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
            // The Boolean is unboxed here, so a null argument would throw.
            if (walletCreditOnChange) {
                refund =CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
            }

            SalesTransactionPostingAction fastSalesAction = new SalesTransactionPostingAction(c,
                    packMap, transactIdStr, null, refund, cashier, new NiceDialogInteractionManager());
            fastSalesAction.setTransactionCode(transactIdStr);
            fastSalesAction.setChannel(channel);
            fastSalesAction.setSalesDevice(salesDevice);
            fastSalesAction.setDoNotPrintReceipt(true);
            PaymentTrack customerCredit = null;

            // Only the first CREDIT track is passed separately to sellItems; it also stays in the
            // full list.
            for (PaymentTrack paymentTrack : newAddedPaymentsList) {
                if (paymentTrack.getPaymentType() == PaymentMethod.CREDIT) {
                    customerCredit = paymentTrack;
                    break;
                }
            }

            saleElement.getChild("salesBalance", namespace).getTextTrim();
            // Duplicate guard: a re-downloaded sale whose cart number already exists is not sold a
            // second time.
            Long salesExistCount = new CountSalesOperation.CountSalesByCartNoOperation(transactIdStr).operate();
            // The current strict-inventory setting is captured before it is switched off for the
            // import. The finally below puts it back on every path, so a cloud sale is not refused
            // for local stock levels.
            Boolean strictModeBefore = HADataBinder.getBool("admin.policy.enable.strict.inventory");
            // Compared after unboxing; any non-zero count goes to the already-exists branch.
            if (salesExistCount == 0) {

                System.out.println("Sales not found....");
                // Resolved again from the staff tag and passed to sellItems as the seller,
                // separately from the cashier given to the constructor.
                UserKeys staff = createOrFindStaff(saleElement, false);

                // Must come after strictModeBefore is read and before the try, so the finally
                // always restores the saved value.
                HADataBinder.set("admin.policy.enable.strict.inventory", Boolean.FALSE);
                try {
                System.out.println("Selling as staff..." + staff);
                // Sells with the XML timestamp, so the local record keeps the cloud sale time
                // rather than the time of import.
                ReceiptPrintingJobInfo receiptInfo = fastSalesAction.sellItems(salesTransactionDateTime, this, newAddedPaymentsList, customerCredit, sourceShopPushCode, staff);
                System.out.println("Sales completed..." + receiptInfo);
                System.out.println("Sales details..." + receiptInfo.getPostOutput());

                // Only a successful post raises the invoice alert, prints and returns the id;
                // otherwise the method goes on to return null without adding an issue line.
                if (receiptInfo.getPostOutput().getSuccess()) {
                    UIContext.get().propagateToUIListeners(transactIdStr, UIPropagationMode.INVOICE_ALERT);

                    receiptInfo.printReceiptOnce();
                    return transactIdStr;
                }
                } finally {
                    HADataBinder.set("admin.policy.enable.strict.inventory", strictModeBefore);
                }
            } else {
                // The already-exists path returns null but clears fatalIssues, so callers can tell
                // a duplicate apart from a failure.
                System.out.println(  L.say("Sales already exists for transaction #1", transactIdStr));
                plug.setMessage(L.say("Sales already exists for transaction #1", transactIdStr));
                fatalIssues = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            issues.append(L.say("Error has occurred while attempting to post: #1", transactIdStr)).append("\n");
            plug.setMessage(L.say( "Error has occurred while attempting to post: #1", transactIdStr ));
            fatalIssues = true;
        }
        return null;

    }

    /**
     * Chooses the customer from the customer tag's known attribute. Boolean.parseBoolean is true
     * only for "true", in any letter case, so a missing or other value takes the staff branch.
     */
    public Customer createOrLoadCustomer(Element saleElement, UserKeys user) {

        Element customerTag = null;

        customerTag = saleElement.getChild("customer", namespace);
        String knownStr = customerTag.getAttributeValue("known");
    if(Boolean.parseBoolean(knownStr)){
        Element customerRefId = customerTag.getChild("refId", namespace);
        Element mobileId = customerTag.getChild("mobileNo", namespace);
        String mobile = mobileId.getTextTrim();
        // A known customer with no mobile number is recorded as the sale's staff member acting as
        // customer.
        if (mobile == null || mobile.isEmpty()) {
            return new StaffAsCustomerOperation(user).operate();
        }

        String customerRefIdStr = customerRefId.getTextTrim();
        Customer customer = null;
        // Order of matching: reference id first, then mobile number, and only when neither matches
        // is a new customer created and saved.
        Boolean customerWithIdExists = new LoadCustomerWithReferenceOperation.AnyCustomerWithReferenceID(customerRefIdStr).operate();
        if (!customerWithIdExists) {
            int mobileCustomerCount = (new CountCustomerWithMobileNumberOperation(mobile).operate()).intValue();
            Global.log(this, "Counted Existing Customers With Mobile: " + mobileCustomerCount);

            if (mobileCustomerCount == 0) {
                //Create a new customer record.
                customer = new Customer();
                fillNewCustomerRecords(user, customer, customerTag);
            } else {
                List<Customer> clist = new LoadCustomerByMobilePhoneOperation.ListCustomersWithMobileOperation(mobile).operate();
                // With several customers on the same mobile number, the first one in the loaded
                // list is used.
                customer = clist.get(0);
                updateCustomerRecords(customer, customerTag);
            }
        } else {
            // An existing customer is overwritten with the XML values by updateCustomerRecords.
            customer = new LoadCustomerWithReferenceOperation(customerRefIdStr).operate();
            updateCustomerRecords(customer, customerTag);
        }
        return customer;
    }
    else {
        // For an unknown customer, refId holds a staff id; if no staff matches it, the sale's own
        // staff member is used.
        Element staffId = customerTag.getChild("refId", namespace);
        String staffIdStr = staffId.getTextTrim();
        UserKeys userKeys= new LoadUserByStafIdOperation(staffIdStr).operate();
        if(userKeys ==null){
            userKeys = user;
        }
        return new StaffAsCustomerOperation(userKeys).operate();
    }


    }

    /**
     * Copies the tag's values onto the customer object. The firstname, lastname, address,
     * mobileNo, birthMonth and birthDate children are required, since their text is read without a
     * null check; the others are optional.
     */
    private Customer updateCustomerRecords(Customer customer, Element customerTag) {

        Element firstname = customerTag.getChild("firstname", namespace);
        String firstnameStr = firstname.getText();
        customer.setFirstname(firstnameStr);

        Element lastname = customerTag.getChild("lastname", namespace);
        String lastnameStr = lastname.getText();
        customer.setLastname(lastnameStr);

        // The tag name is matched exactly as written here. When present, its text is used even if
        // empty.
        Element customerName = customerTag.getChild("custmerName", namespace);
        if (customerName != null) {
            String customerNameStr = customerName.getText();
            customer.setCustomerName(customerNameStr);

        } else {
            //Create it from last name and first name.
            if (!firstnameStr.isEmpty() && !lastnameStr.isEmpty()) {
                customer.setCustomerName(lastnameStr + " " + firstnameStr);
            } else if (firstnameStr.isEmpty()) {
                customer.setCustomerName(lastnameStr);
            } else {
                customer.setCustomerName(firstnameStr);
            }
        }
        Element emailAddress = customerTag.getChild("emailAddress", namespace);
        if (emailAddress != null) {
            customer.setEmailAddress(emailAddress.getText());

        }
        Element marital = customerTag.getChild("marital", namespace);
        if (marital != null) {
            customer.setMaritalStatus(marital.getText());
        }
        Element gender = customerTag.getChild("gender", namespace);
        if (gender != null) {
            customer.setGender(gender.getText());
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        Element lastPurchaseDate = customerTag.getChild("lastPurchaseDate", namespace);
        if (lastPurchaseDate != null) {
            // An unparseable lastPurchaseDate is ignored and the previous value kept, while an
            // unparseable registerDate below is replaced with the current time.
            try {
                Date lastPurchase = dateFormat.parse(lastPurchaseDate.getText());
                customer.setLastPurchaseDate(lastPurchase);
            } catch (Exception e) {
            }
        }

        Element registerDateEle = customerTag.getChild("registerDate", namespace);
        if (registerDateEle != null) {

            try {
                Date registerDate = dateFormat.parse(registerDateEle.getText());
                customer.setRegisterDate(registerDate);
            } catch (Exception e) {
                customer.setRegisterDate(new Date());
            }
        }

        Element address = customerTag.getChild("address", namespace);
        customer.setContactAddress(address.getText());


        //set mobile
        Element mobile = customerTag.getChild("mobileNo", namespace);
        customer.setMobilePhone(mobile.getText());

        Element birthMonthEle = customerTag.getChild("birthMonth", namespace);
        Element birthDateEle = customerTag.getChild("birthDate", namespace);

        String birthMonthIndex = birthMonthEle.getTextTrim();
        String birthdateIndex = birthDateEle.getTextTrim();
        // Zero is kept for any value that does not parse. Parsing stops at the first failure, so
        // month "5" with date "x" gives month 5 and date 0, while a bad month leaves both at 0.
        int birthMonth = 0;
        int birthDate = 0;

        try {
            birthMonth = Integer.parseInt(birthMonthIndex);
            birthDate = Integer.parseInt(birthdateIndex);
        } catch (NumberFormatException e) {

        }

        customer.setBirthDate(birthDate);
        customer.setBirthMonth(birthMonth);

        // These fixed values are written on every update and replace whatever the record held.
        customer.setWeddingDateIndex(1);
        customer.setWeddingMonthIndex(0);
        return customer;

    }

    /**
     * Builds and saves a new customer. Register date, occupation and gender start as the current
     * time, "Unknown" and an empty string; updateCustomerRecords then sets the ones the XML has.
     */
    private Customer fillNewCustomerRecords(UserKeys staff, Customer customer, Element customerTag) {

        customer.setRegisterDate(new Date());
        customer.setOccupation("Unknown");
        customer.setGender("");

        //Fill in the new customer's details and save the record.
        customer = updateCustomerRecords(customer, customerTag);

        String custTemp = customer.getMobilePhone();
        if (custTemp.isEmpty()) {
            custTemp = CommonRandomNoUtils.generateKey(11);
        } else if (custTemp.length() > 11) {
            custTemp = custTemp.substring(0, 11);
        }

        // The reference number comes from UIContext, not from the XML refId, so the cloud
        // reference is not stored on the new record.
        String custCode = UIContext.get().createCustomerRef();

        customer.setReferenceNo(custCode);
        customer.setReferrerName(sourceShopPushCode);
        CreateNewCustomerOperation createCustomerOp = new CreateNewCustomerOperation(customer, customer.getRegisterDate(), staff);
        // Saves the customer with its register date and the staff member who made the sale.
        createCustomerOp.operate();


        return customer;
    }
    
    /**
     * Filled by createInventoryOfItem with each resolved item view.
     */
    public List<ShopItemView> getErrorItemsList() {
        return errorItemsList;
    }
    
    public List<String> getErrorBarcodes(){
        return errorBarcodes;
    }

    /**
     * Builds the cart keyed by local item id. Per pack, unit price is (totalExitPrice +
     * totalVatAmount) / soldQuantity and unit discount is totalDiscount / soldQuantity. For
     * example, exit 900, VAT 100 and quantity 4 give a unit price of 250, and discount 40 gives
     * 10. Returns null at the first item that cannot be resolved, dropping the packs built so far.
     */
    public Map<Long, SalesPackBean> createInventoryOfItem(Element saleElement, UserKeys user) throws Exception {
        Map<Long, SalesPackBean> packMap = new HashMap<Long, SalesPackBean>();

        List<Element> salesPackElementList = saleElement.getChildren("salesPack", namespace);

        for (Element salePackElement : salesPackElementList) {


            Element soldQuantity = salePackElement.getChild("soldQuantity", namespace);
            Element totalDiscount = salePackElement.getChild("totalDiscount", namespace);

            // Money fields are parsed as whole Longs, so decimal text throws NumberFormatException
            // out to the caller; quantity alone accepts decimals.
            Long totalDiscountVal = Long.parseLong(totalDiscount.getTextTrim());
            Double soldQuantityVal = Double.parseDouble(soldQuantity.getTextTrim());
            Element totalExitPriceEle = salePackElement.getChild("totalExitPrice", namespace);
            Long totalExitPrice = Long.parseLong(totalExitPriceEle.getTextTrim());
            Element totalVatAmountEle = salePackElement.getChild("totalVatAmount", namespace);
            Long totalVatAmount = Long.parseLong(totalVatAmountEle.getTextTrim());
            Long totalSale = totalExitPrice + totalVatAmount;
            Long unitExitPrice = CommonMathsUtil.divideAsLong(totalSale, soldQuantityVal);
            Long unitDiscountOnItemAtSale = CommonMathsUtil.divideAsLong(totalDiscountVal, soldQuantityVal);



            salePackElement.getChild("item", namespace);

            Element uniqueStoreIdObj = salePackElement.getChild("uniqueStoreId", namespace);
            String uniqueStoreId = uniqueStoreIdObj.getTextTrim();

            Element barcodeObj = salePackElement.getChild("barcode", namespace);
            String barcode = barcodeObj.getTextTrim();

            // Matching order: web item id first, then the first item carrying the barcode.
            ShopItemView itemView = new LoadShopItemViewByItemIdOperation.LoadShopItemViewByWebItemIdOperation(uniqueStoreId).operate();
            if (itemView == null) {
                itemView = new LocateShopItemViewByBarCodeOperation.LocateFirst(barcode).operate();
            } 
            if (itemView != null) {
                SalesPackBean cartView = new SalesPackBean(itemView);
                cartView.setItem(itemView, soldQuantityVal);
                cartView.setUnitPrice(unitExitPrice);
                cartView.setUnitDiscount(unitDiscountOnItemAtSale);
                cartView.setStoreId(sourceShopPushCode);
                // Two packs for the same item share one key, so the later pack replaces the
                // earlier.
                packMap.put(itemView.getItemId(), cartView);
                this.errorItemsList.add(itemView);
            } else {
                System.out.println("No local items found for reference");
                this.errorBarcodes.add(barcode);
                //Can't find an item for this from the entire application
                issues.append(L.say("Error: No local items found for reference: #1", barcode)).append( "\n");


                //This is a serious issue...don't proceed further down.
                fatalIssues = true;
                // One missing item fails the whole sale, so no partial cart is ever posted.
                return null;

            }
        }

        Global.log(this, "Total of " + packMap.size() + " items");

        return packMap;
    }

    /**
     * True as soon as any plan's method maps to WALLET_CHANGE; a missing paymentplan child throws.
     */
    public Boolean hasWalletDepositAsChange(Element saleElement) {
        Element paymentplan = saleElement.getChild("paymentplan", namespace);
        List<Element> plans = paymentplan.getChildren("plan", namespace);

        for (Element planElement : plans) {
            String paymentMethod = planElement.getChild("paymentMethod", namespace).getTextTrim();
            PaymentMethod pMethod = PaymentMethod.forValue(paymentMethod);

            if (pMethod == PaymentMethod.WALLET_CHANGE) {

                return true;
            }
        }

        return Boolean.FALSE;
    }

    /**
     * Looks up the staffId text and falls back to the admin user when no staff member matches; the
     * boolean argument is not read.
     */
    public UserKeys createOrFindStaff(Element saleElement, boolean isStaffTag) {
        Element staff = saleElement.getChild("staff", namespace);
        Element staffId = staff.getChild("staffId", namespace);
        String staffNo = staffId.getTextTrim();

        UserKeys uk = new LoadUserByStafIdOperation(staffNo).operate();
        if (uk == null) {
            System.out.println("Staff not found..using admin default");
            return new LoadAdminUserOperation().operate();
        }
        System.out.println("Found a local staff: " + uk.getFirstname());
        return uk;
    }

    /**
     * Builds one PaymentTrack per plan not yet logged, stamped with the store code and marked
     * confirmed. Returns null if any plan has a missing child, a bad amount or an unparseable sale
     * time, so one bad plan drops them all.
     */
    public List<PaymentTrack> createPaymentPlans(Element saleElement) {
        Element paymentplan = saleElement.getChild("paymentplan", namespace);
        List<Element> plans = paymentplan.getChildren("plan", namespace);
        String transactId = saleElement.getChild("transactId", namespace).getTextTrim();
        List<PaymentTrack> tracks = new ArrayList<PaymentTrack>();

        for (Element planElement : plans) {
            try {

                String planId = planElement.getChild("planId", namespace).getTextTrim();
                // The sync id is planId followed directly by transactId, for example "3" and "T9"
                // give "3T9"; it is what lets a re-import skip plans already stored.
                String syncId = planId + "" + transactId; 

                //first check if it has been logged
                Boolean exists = new LoadPaymentTrackBySyncIdOperation.AnyTrackWithSynchId( syncId )
                        .operate();
                if(exists){
                    continue;
                }

                PaymentTrack pTrack = new PaymentTrack();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

                String paymentPurpose = planElement.getChild("purpose", namespace).getTextTrim();

                pTrack.setPurposeOfPayment(paymentPurpose);

                try {
                    String salesDateTimeStr = saleElement.getChild("salesDateTime", namespace).getTextTrim();
                    Date salesTransactionDateTime = dateFormat.parse(salesDateTimeStr);

                    String paymentTimeStr = planElement.getChild("paymentTime", namespace).getTextTrim();
                    // Payment time falls back to the sale time when it is empty, equals "Date
                    // Unknown" in any letter case, or fails to parse.
                    if (! paymentTimeStr.isEmpty() && ! paymentTimeStr.equalsIgnoreCase("Date Unknown")  ) {
                        try {

                            Date pTrackTime = dateFormat.parse(paymentTimeStr);


                            pTrack.setLodgementTime(pTrackTime);
                            pTrack.setLodgementDate( pTrackTime );
                        } catch (ParseException parseException) {
                            Global.log(this, parseException);
                            pTrack.setLodgementTime(salesTransactionDateTime);
                            pTrack.setLodgementDate( salesTransactionDateTime);
                        }

                    }
                    else{
                        pTrack.setLodgementTime(salesTransactionDateTime);
                        pTrack.setLodgementDate( salesTransactionDateTime);
                    }
                } catch (Exception parseException) {
                    Global.log(this, parseException);
                    return null;
                }

                pTrack.setSyncId(syncId);
                pTrack.setStoreId(sourceShopPushCode);
                pTrack.setConfirmed(true);


                String paymentTypeInfoStr = planElement.getChild("paymentTypeInfo", namespace).getTextTrim();
                pTrack.setPaymentTypeInfo(paymentTypeInfoStr);

                String paymentTypeIdStr = planElement.getChild("paymentTypeId", namespace).getTextTrim();
                if (paymentTypeIdStr == null || paymentTypeIdStr.isEmpty()) {
                    // An empty type id is replaced with a random 12-character key.
                    paymentTypeIdStr = CommonRandomNoUtils.generateKey(12);
                }
                pTrack.setPaymentTypeId(paymentTypeIdStr);

                String lodgmentBankIdStr = planElement.getChild("lodgmentBankId", namespace).getTextTrim();
                pTrack.setLodgmentBankId(lodgmentBankIdStr);
                String remarks = planElement.getChild("remarks", namespace).getTextTrim();
                pTrack.setRemarks(remarks);

                String trackingCode = planElement.getChild("trackingCode", namespace).getTextTrim();
                pTrack.setTrackingCode(trackingCode);

                String amountPaidStr = planElement.getChild("amountPaid", namespace).getTextTrim();
                Long amountPaidVal = Long.parseLong(amountPaidStr);

                pTrack.setAmountValid(amountPaidVal);
                pTrack.setWaitForValidity(Boolean.FALSE);

                String paymentMethod = planElement.getChild("paymentMethod", namespace).getTextTrim();

                PaymentMethod pMethod = PaymentMethod.forValue(paymentMethod);

                pTrack.setPaymentType(pMethod);

                //Wallet change isn't meant for selling.
                if (pMethod == PaymentMethod.WALLET_CHANGE || pMethod == PaymentMethod.WALLET_REFUND) {

                    continue;
                }

                tracks.add(pTrack);

            } catch (Exception parseException) {
                Global.log(this, parseException);
                return null;
            }
        }


        return tracks;
    }

    /**
     * The listener callback has an empty body; this class reads the outcome from the receipt info
     * that sellItems returns.
     */
    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {
    }

  
}
