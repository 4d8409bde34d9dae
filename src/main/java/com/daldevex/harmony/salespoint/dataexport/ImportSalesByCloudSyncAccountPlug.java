/*
 * Imports sales transactions received from a cloud sync account as an XML document and posts each
 * one into the local store. computeUpdate drives the run: it parses the reader into root and
 * namespace, lists the sales elements and asks the user to confirm. For each sale it then resolves
 * the staff member, maps the sales packs to local items, resolves or creates the customer, builds
 * payment tracks and posts them through SalesTransactionPostingAction. The store ID and push code
 * read from the root are shared state stamped onto items, payments and new customers. Results
 * collect in the sold, success and error lists, which callers read after completion.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.devices.printers.ReceiptPrintingJobInfo;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.SalesTransactionPostingAction;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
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
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;
import com.daldevex.salespoint.operations.users.StaffAsCustomerOperation;

import ha.lang.L;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Runs as an activity plug whose progress and messages feed a table cell; this instance is also
 * handed to sellItems while each sale is posted.
 */
public class ImportSalesByCloudSyncAccountPlug extends AbstractSpikeActivityPlug implements InventoryDataEntryActionListener, PostSalesListener {
    /**
     * Holds the XML text, read by initRootElements when computeUpdate starts.
     */
    private StringReader xmlFile;
    /**
     * Sales records confirmed by reloading them by cart number after posting, including ones that
     * already existed locally.
     */
    private List<Sales> itemsSold;
    /**
     * Items of sales whose posting failed or threw, filled by postSalesTransaction.
     */
    private List<ShopItemView> errorItemsList;
    /**
     * Items of sales posted in this run or found already posted.
     */
    private List<ShopItemView> successItemsList;
    /**
     * Transaction references that could not be posted, verified or processed.
     */
    private List<String> errorSalesIds;

    /**
     * Only stores the reader and prepares empty result lists; no parsing happens until
     * computeUpdate.
     */
    public ImportSalesByCloudSyncAccountPlug(StringReader xmlfile) {
        this.xmlFile = xmlfile;
        setMessage("Importing Harmony Business Data From Cloud...");
        itemsSold = new ArrayList<Sales>();
        errorItemsList = new ArrayList<ShopItemView>();
        errorSalesIds = new ArrayList<String>();
        successItemsList = new ArrayList<ShopItemView>();
    }

    /**
     * Parses the reader into document and root, then reads the source store ID and push code from
     * root attributes. Parse and read errors are only logged; root then stays null, so
     * loadSalesDOMList throws and computeUpdate's outer catch shows its generic alert.
     */
    private void initRootElements(final SpikeActivityPlugExecutorModel model, final int row, final int col) {
        try {
            SAXBuilder builder = new SAXBuilder();
            // External general and parameter entities and external DTD loading are switched off,
            // so the document is built from the supplied text.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            document = builder.build(xmlFile);
            root = document.getRootElement();
            namespace = root.getNamespace("dos");

            Attribute sourceStoreIdAtt = root.getAttribute("sourceStoreId");
            // An empty string stands for a missing attribute, so later setters receive a non-null
            // value.
            sourceShopId = (sourceStoreIdAtt == null) ? "" : sourceStoreIdAtt.getValue();

            Attribute sourceStorePushAtt = root.getAttribute("sourcePushPIN");
            sourceShopPushCode = (sourceStorePushAtt == null) ? "" : sourceStorePushAtt.getValue();

            Global.log(this, "Store ID: " + sourceShopId);
            Global.log(this, "Store Code: " + sourceShopPushCode);
            setMessage(L.say("Loading data #1", new String[]{sourceShopId}));
        } catch (JDOMException jDOMException) {
            Global.log(this, jDOMException);

        } catch (IOException iOException) {
            Global.log(this, iOException);

        }
    }


    /**
     * Returns the same list as getItemsSold.
     */
    public List<Sales> getItemsPostedOrUpdated() {
        return itemsSold;
    }

    /**
     * Runs the whole import: parse, confirm with the user, then post each sales element in
     * document order, updating progress after each handled one. Declining the question and
     * finishing the loop both end with setComplete(true); an exception outside the per-sale try,
     * including one caused by a null root, is reported by one alert before completion.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel model, int row, int col) throws Exception {
        setStarted(true);
        int index = 0;
        System.out.println("Attempting to create root...");
        initRootElements(model, row, col);
        System.out.println("Attempting to post..." + root);
        List<Element> salesElements = null;

        try {
            salesElements = loadSalesDOMList();
            // The count covers every sales element, including ones already posted, which are later
            // recognised by cart number and not posted again.
            boolean proceed = NiceDialogInteractionManager.askQuestion(L.say("#1 has been received from the cloud on this store account. Do you want to repost or update them locally now?", new Object[]{salesElements.size()}));
            if (!proceed) {
                setComplete(true);
                return;
            }
            index = 0;
            // Progress runs from 0 up to the number of sales elements.
            setProcessTotalIndex(salesElements.size());
            setProcessStartIndex(0);
            setProcessCurrentIndex(0);
            boolean allSucess = true;
            for (Element saleElement : salesElements) {
                // Read outside the per-sale try, so a sales element without transactId throws to
                // the outer catch and ends the loop for all remaining sales.
                String transactIdStr = saleElement.getChild("transactId", namespace).getTextTrim();
                List<PaymentTrack> tracks;
                try {
                    // Staff resolution falls back to the current user when the staff ID is not
                    // found locally.
                    UserKeys staff = createOrFindStaff(saleElement, false);
                    Map<Long, SalesPackBean> packMap = createInventoryOfItem(saleElement, staff);
                    // A null map means at least one pack had no matching local item; the sale is
                    // skipped as a whole rather than posted with fewer lines.
                    if (packMap == null || packMap.isEmpty()) {
                        setMessage("Element " + saleElement + " Failed to process due to inability to update inventory or locate inventory related item");
                        errorSalesIds.add(transactIdStr);
                        continue;
                    }
                    Customer customer = createOrLoadCustomer(saleElement);
                    tracks = createPaymentPlans(saleElement);
                    Boolean walletCreditOnChange = hasWalletDepositAsChange(saleElement);

                    // Null tracks mean some plan raised an exception; an empty list, as when every
                    // plan was already synced or was a wallet entry, still goes on to posting.
                    if (tracks == null) {
                        NiceDialogInteractionManager.alertInfo(L.say("Unable to interpret a particular type of payment ", new String[]{""}));
                        allSucess = false;
                        continue;
                    }

                    String finalSales = null;
                    setMessage(L.say("Attempting to post transaction for #1", new String[]{transactIdStr}));
                    // Returns the final sales reference, or the transaction ID when the sale
                    // already exists locally, or null on failure.
                    finalSales = postSalesTransaction(saleElement, packMap, tracks, customer,walletCreditOnChange);

                    if (finalSales != null) {
                        // Reloading by cart number confirms the sale exists before it is counted
                        // as sold.
                        Sales lastSales = new LoadSalesByCartNumber(finalSales).operate();
                        if (lastSales == null) {
                            NiceDialogInteractionManager.alertInfo(L.say("Unable to track or verify that this sales was concluded. #1. Please check it in the cloud: ", new String[]{finalSales}));
                            errorSalesIds.add(finalSales);
                        } else {
                            System.out.println("Sales record: " + finalSales + " has imported successfully");
                            itemsSold.add(lastSales);
                        }
                        setMessage(L.say("Attempting to post transaction for #1", new String[]{transactIdStr}));

                        // These totals are parsed only for the summary message; a non-numeric
                        // value throws into the per-sale catch after the sale itself has been
                        // posted.
                        String salesAggregateStr = saleElement.getChild("salesAggregate", namespace).getTextTrim();
                        Long salesAggregateVal = Long.parseLong(salesAggregateStr);
                        String salesDiscountStr = saleElement.getChild("salesDiscount", namespace).getTextTrim();
                        Long salesDiscountVal = Long.parseLong(salesDiscountStr);
                        String salesVatStr = saleElement.getChild("salesVat", namespace).getTextTrim();
                        Long salesVatVal = Long.parseLong(salesVatStr);
                        String amountPaidStr = saleElement.getChild("amountPaid", namespace).getTextTrim();
                        Long amountPaidVal = Long.parseLong(amountPaidStr);

                        setMessage("Transaction Data Index " + getProcessCurrentIndex() + " posted successfully");
                        putMessageInfo("@Sales", L.say("Total Sales #1, Discount #2, Amount Paid #3, VAT #4", new String[]{
                            CommonMathsUtil.formatToOrdinaryViewable(salesAggregateVal), CommonMathsUtil.formatToOrdinaryViewable(salesDiscountVal),
                            CommonMathsUtil.formatToOrdinaryViewable(amountPaidVal), CommonMathsUtil.formatToOrdinaryViewable(salesVatVal)
                        }));

                    } else {
                        System.out.println(L.say("Unable to process sales with reference #1 downloaded from the cloud. ", new String[]{transactIdStr}));
                        errorSalesIds.add(transactIdStr);
                        allSucess = false;
                    }
                } catch (Exception exception) {
                    // Any exception inside one sale is contained here, so the loop moves on to the
                    // next element.
                    exception.printStackTrace();
                    errorSalesIds.add(transactIdStr);
                    System.out.println(L.say("A fatal processing error has occurred while trying to process the following transaction ref: #1downloaded from the cloud. ", new String[]{transactIdStr}));
                }
                index++;
                setProcessCurrentIndex(index);
                model.fireTableCellUpdated(row, col);
            }
            // allSucess is cleared only by the null-tracks and null-result branches; exceptions
            // and unmatched items only record the ID in errorSalesIds.
            if (allSucess) {
                setMessage("Business Data Imported Successfully");
            } else {
                setMessage("Some Business Operation Data Were Imported Successfully But Some Could Not Completed");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            NiceDialogInteractionManager.alertInfo(L.say("An unknown error has occurred processing your cloud sales", new String[]{""}));
        }
        pausePlugSignal(10);
        setComplete(true);

    }

    @Override
    public void onSalesSuccessful(TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {

    }

    @Override
    public void updateVariantsItems(String stockCode, List<InternalGroupItems> modelListInfo, IStockDataProvider stockDataProvider) {

    }

    /**
     * Copies customer fields from the XML onto the given Customer and returns the same object.
     * firstname, lastname, address, mobileNo, birthMonth and birthDate must be present, because
     * their getChild results are used directly; the other fields are optional and left unchanged
     * when absent.
     */
    private Customer updateCustomerRecords(Customer customer, Element customerTag){
        Element firstname = customerTag.getChild("firstname", namespace);
        String firstnameStr = firstname.getText();
        customer.setFirstname(firstnameStr);

        Element lastname = customerTag.getChild("lastname", namespace);
        String lastnameStr = lastname.getText();
        customer.setLastname(lastnameStr);

        // When custmerName is absent, the name is built: lastname, a space, then firstname when
        // both are non-empty, so firstname Jo and lastname Lee give Lee Jo; otherwise whichever
        // one is non-empty, or an empty name when both are empty.
        Element customerName = customerTag.getChild("custmerName", namespace);
        if (customerName != null) {
            String customerNameStr = customerName.getText();
            customer.setCustomerName(customerNameStr);
        } else if (!firstnameStr.isEmpty() && !lastnameStr.isEmpty()) {
            customer.setCustomerName(lastnameStr + " " + firstnameStr);
        } else if (firstnameStr.isEmpty()) {
            customer.setCustomerName(lastnameStr);
        } else {
            customer.setCustomerName(firstnameStr);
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

        // Both dates must match year-month-day hours:minutes:seconds.milliseconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Element lastPurchaseDate = customerTag.getChild("lastPurchaseDate", namespace);
        // An unparseable last purchase date is ignored, keeping the previous value.
        if (lastPurchaseDate != null) {
            try {
                Date lastPurchase = dateFormat.parse(lastPurchaseDate.getText());
                customer.setLastPurchaseDate(lastPurchase);
            } catch (Exception Ex) {
            }
        }

        Element registerDateEle = customerTag.getChild("registerDate", namespace);
        // An unparseable register date falls back to the current time; an absent one leaves the
        // field unchanged.
        if (registerDateEle != null) {
            try {
                Date registerDate = dateFormat.parse(registerDateEle.getText());
                customer.setRegisterDate(registerDate);
            } catch (Exception Ex) {
                customer.setRegisterDate(new Date());
            }
        }
        Element address = customerTag.getChild("address", namespace);
        customer.setContactAddress(address.getText());

        Element mobile = customerTag.getChild("mobileNo", namespace);
        customer.setMobilePhone(mobile.getText());

        Element birthMonthEle = customerTag.getChild("birthMonth", namespace);
        Element birthDateEle = customerTag.getChild("birthDate", namespace);

        String birthMonthIndex = birthMonthEle.getTextTrim();
        String birthdateIndex = birthDateEle.getTextTrim();
        int birthMonth = 0, birthDate = 0;
        // Month is parsed first, so if only the day is non-numeric the month is kept and the day
        // stays 0; if the month fails, both stay 0.
        try {
            birthMonth = Integer.parseInt(birthMonthIndex);
            birthDate = Integer.parseInt(birthdateIndex);
        } catch (NumberFormatException exo) {
        }
        customer.setBirthDate(birthDate);
        customer.setBirthMonth(birthMonth);
        // Wedding day and month indexes are set to fixed values for every imported customer.
        customer.setWeddingDateIndex(1);
        customer.setWeddingMonthIndex(0);
        return customer;
    }
    /**
     * Fills a new Customer from the XML, then sets the registration time to now, occupation to
     * Unknown and gender to an empty string, replacing any gender from the XML. It assigns a
     * reference from UIContext, records the source push code as referrer and saves the customer
     * through CreateNewCustomerOperation under the current user.
     */
    private Customer fillNewCustomerRecords(Customer customer, Element customerTag){
        updateCustomerRecords(customer, customerTag);
        customer.setRegisterDate(new Date());
        customer.setOccupation("Unknown");
        customer.setGender("");
        String custTemp = customer.getMobilePhone();
        if (custTemp.isEmpty()){
            custTemp = CommonRandomNoUtils.generateKey(11);
        }else if (custTemp.length()>11){
            custTemp = custTemp.substring(0, 11);
        }

        String custCode = UIContext.get().createCustomerRef();
        customer.setReferenceNo(custCode);
        customer.setReferrerName(sourceShopPushCode);
        UserKeys staff = UIContext.get().loadCurrentUser();
        CreateNewCustomerOperation createOp = new CreateNewCustomerOperation(customer, customer.getRegisterDate(), staff);
        createOp.operate();
        return customer;
    }

    /**
     * Resolves the buyer of a sale. When known is true (case-insensitive; absent counts as false),
     * the customer is found by refId, else by mobile number, else created, and a known customer
     * with an empty mobile becomes the current user as customer. Otherwise refId is read as a
     * staff ID, and that staff member, or the current user if none is found, is turned into a
     * customer. A missing customer element throws and fails the sale.
     */
    public Customer createOrLoadCustomer(Element saleElement){
        Element customerTag = null;
        customerTag = saleElement.getChild("customer", namespace);
        String knownText = customerTag.getAttributeValue("known");
        if (Boolean.parseBoolean(knownText)) {
            Element customerRefId = customerTag.getChild("refId", namespace);
            Element mobileId = customerTag.getChild("mobileNo", namespace);
            String mobile = mobileId.getTextTrim();
            if (mobile == null || mobile.isEmpty()) {
                return new StaffAsCustomerOperation(UIContext.get().loadCurrentUser()).operate();
            }
            String customerRefIdStr = customerRefId.getTextTrim();
            Customer customer = null;

            // Lookup order: reference ID first; the mobile number is tried only when no customer
            // has that ID, and when several share it the first listed is used.
            Boolean customerWithIdExists = new LoadCustomerWithReferenceOperation.AnyCustomerWithReferenceID(customerRefIdStr).operate();
            if (!customerWithIdExists) {
                int mobileCount = (new CountCustomerWithMobileNumberOperation(mobile).operate()).intValue();
                        
                Global.log(this, "Counted Existing Customers With Mobile: "+mobileCount);
                if (mobileCount == 0) {
                    customer = new Customer();
                    // Only this branch saves a new record; the other branches pass the loaded
                    // customer on with fields overwritten from the XML.
                    fillNewCustomerRecords(customer, customerTag);
                } else {
                    List<Customer> clist = new LoadCustomerByMobilePhoneOperation.ListCustomersWithMobileOperation(mobile).operate();
                    customer = clist.get(0);
                    updateCustomerRecords(customer, customerTag);
                }
            } else {
                customer = new LoadCustomerWithReferenceOperation(customerRefIdStr).operate();
                updateCustomerRecords(customer, customerTag);
            }

            return customer;
        } else {
            Element staffId = customerTag.getChild("refId", namespace);
            String staffIdStr = staffId.getTextTrim();
            UserKeys uk = new LoadUserByStafIdOperation(staffIdStr).operate();
            if (uk == null) {
                uk = UIContext.get().loadCurrentUser();
            }
            return new StaffAsCustomerOperation(uk).operate();
        }

    }
    
    /**
     * Turns each salesPack child into a SalesPackBean keyed by local item ID. Unit price is
     * (totalExitPrice + totalVatAmount) / soldQuantity and unit discount is totalDiscount /
     * soldQuantity, both via divideAsLong: exit 900, VAT 100 and quantity 4 give unit price 250,
     * and discount 40 gives unit discount 10. Returns null as soon as one pack matches no local
     * item; with no packs it returns an empty map, which the caller also treats as failure.
     */
    public Map<Long, SalesPackBean> createInventoryOfItem(Element saleElement, UserKeys user) throws Exception {
        Map<Long, SalesPackBean> packMap = new HashMap<Long, SalesPackBean>();
        List<Element> salesPackElementList = saleElement.getChildren("salesPack", namespace);

        for (Element salePackElement : salesPackElementList) {
            Element soldQuantity = salePackElement.getChild("soldQuantity", namespace);
            Element totalDiscount = salePackElement.getChild("totalDiscount", namespace);
            Long totalDiscountVal = Long.parseLong(totalDiscount.getTextTrim());
            Double soldQuantityVal = Double.parseDouble(soldQuantity.getTextTrim());
            Element totalExitPriceEle = salePackElement.getChild("totalExitPrice", namespace);
            Long totalExitPrice = Long.parseLong(totalExitPriceEle.getTextTrim());
            Element totalVatAmountEle = salePackElement.getChild("totalVatAmount", namespace);
            Long totalVatAmount = Long.parseLong(totalVatAmountEle.getTextTrim());
            
            Long totalSale = totalExitPrice + totalVatAmount;
            Long unitExitPrice = CommonMathsUtil.divideAsLong(totalSale, soldQuantityVal);
            Long unitDiscountOnItemAtSale = CommonMathsUtil.divideAsLong(totalDiscountVal,soldQuantityVal);

            Element productObj = salePackElement.getChild("item", namespace);
            Element uniqueStoreIdObj = salePackElement.getChild("uniqueStoreId", namespace);
            String uniqueStoreId = uniqueStoreIdObj.getTextTrim();
            Element barcodeObj = salePackElement.getChild("barcode", namespace);
            String barcode = barcodeObj.getTextTrim();
            
            // Items are matched first by their store-unique web ID, then by the first barcode
            // match.
            ShopItemView iView = new LoadShopItemViewByItemIdOperation.LoadShopItemViewByWebItemIdOperation(uniqueStoreId).operate();
            if (iView==null){
                iView = new LocateShopItemViewByBarCodeOperation.LocateFirst(barcode).operate();
            }
            if (iView != null) {
                SalesPackBean cartView = new SalesPackBean(iView);
                cartView.setItem(iView, soldQuantityVal);
                cartView.setUnitPrice(unitExitPrice);
                cartView.setUnitDiscount(unitDiscountOnItemAtSale);
                // Lines carry the source push code as their store ID.
                cartView.setStoreId(sourceShopPushCode);
                // Keyed by item ID, so two packs for the same local item leave only the later one
                // in the map.
                packMap.put(iView.getItemId(), cartView);
            } else {
                System.out.println("No local items found for reference");
                return null;
            }
        }
        Global.log(this, "Total of "+ packMap.size()+" items");
        return packMap;
    }

    /**
     * Builds PaymentTrack objects from the plan children of paymentplan. Each plan gets a sync ID
     * of planId followed by transactId, so planId 3 and transactId T9 give 3T9; plans whose sync
     * ID is already stored are skipped, so a repeated import adds no second track for them. Any
     * exception, including an unparseable salesDateTime, makes the whole method return null.
     */
    public List<PaymentTrack> createPaymentPlans(Element saleElement) {
        Element paymentplan = saleElement.getChild("paymentplan", namespace);
        List<Element> plans = paymentplan.getChildren("plan", namespace);
        String transactId = saleElement.getChild("transactId", namespace).getTextTrim();
        List<PaymentTrack> tracks = new ArrayList<PaymentTrack>();
        for (Element planElement : plans) {
            try {
                String planId = planElement.getChild("planId", namespace).getTextTrim();
                String syncId = planId + "" + transactId;
                if (new LoadPaymentTrackBySyncIdOperation.AnyTrackWithSynchId(syncId).operate()) {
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
                    // An empty or Date Unknown payment time, or one that fails to parse, takes the
                    // sale's own date and time.
                    if (paymentTimeStr.isEmpty() || paymentTimeStr.equalsIgnoreCase("Date Unknown")) {
                        pTrack.setLodgementTime(salesTransactionDateTime);
                        pTrack.setLodgementDate(salesTransactionDateTime);
                    }else{
                        try{
                            Date pTrackTime = dateFormat.parse(paymentTimeStr);
                            pTrack.setLodgementTime(pTrackTime);
                            pTrack.setLodgementDate(pTrackTime);
                        } catch (ParseException parseException) {
                            Global.log(this, parseException);
                            pTrack.setLodgementTime(salesTransactionDateTime);
                            pTrack.setLodgementDate(salesTransactionDateTime);
                        }
                    }

                } catch (Exception parseException) {
                    Global.log(this, parseException);
                    return null;
                }

                pTrack.setSyncId(syncId);
                pTrack.setStoreId(sourceShopPushCode);
                // Imported payments are stored as confirmed and not waiting for validation, with
                // amountPaid as the valid amount.
                pTrack.setConfirmed(true);

                String paymentTypeInfoStr = planElement.getChild("paymentTypeInfo", namespace).getTextTrim();
                pTrack.setPaymentTypeInfo(paymentTypeInfoStr);

                String paymentTypeIdStr = planElement.getChild("paymentTypeId", namespace).getTextTrim();
                // A blank payment type ID is replaced by a key from generateKey(12).
                if (paymentTypeIdStr == null ||  paymentTypeIdStr.isEmpty()){
                    paymentTypeIdStr= CommonRandomNoUtils.generateKey(12);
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
                // Wallet change and refund entries are not posted as payment tracks
                if (pMethod==PaymentMethod.WALLET_CHANGE || pMethod==PaymentMethod.WALLET_REFUND){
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
      * Reports whether any plan's payment method is WALLET_CHANGE; postSalesTransaction then
      * credits overpayment to the customer instead of giving change. Plans are read again from the
      * XML, so wallet plans count here even though createPaymentPlans leaves them out of the
      * tracks.
      */
     public Boolean hasWalletDepositAsChange(Element saleElement) {
       Element paymentplan = saleElement.getChild("paymentplan", namespace);
        List<Element> plans = paymentplan.getChildren("plan", namespace);
         
        for (Element planElement : plans) {
           String paymentMethod = planElement.getChild("paymentMethod", namespace).getTextTrim();
                PaymentMethod pMethod = PaymentMethod.forValue(paymentMethod);
                if (pMethod==PaymentMethod.WALLET_CHANGE){
                    return true;
                }
        }
        return false;
     }
    /**
     * Looks up the staff member named by staff/staffId and returns the current user when no local
     * staff matches.
     */
    public UserKeys createOrFindStaff(Element saleElement, boolean isStaffTag) {
        Element staff = saleElement.getChild("staff", namespace);
            Element staffId = staff.getChild("staffId", namespace);
            String staffNo = staffId.getTextTrim();
            UserKeys uk = new LoadUserByStafIdOperation(staffNo).operate();
            if (uk==null){
                System.out.println("Staff not found..using admin default");
                return UIContext.get().loadCurrentUser();
            }else{
                System.out.println("Found a local staff: "+uk.getFirstname());
                return uk;
            }
    }

    public List<Sales> getItemsSold() {
        return itemsSold;
    }

    public List<ShopItemView> getErrorItemsList() {
        return errorItemsList;
    }

    public List<ShopItemView> getSuccessItemsList() {
        return successItemsList;
    }

    public List<String> getErrorSalesIds() {
        return errorSalesIds;
    }

    /**
     * Posts one sale unless a sale with the same cart number already exists. For a new sale it
     * builds a SalesTransactionPostingAction with receipt printing turned off, passes the first
     * CREDIT track as the customer credit, posts at the original sale time under the resolved
     * staff member, and returns the action's final sales reference. For an existing sale it
     * returns the transaction ID and counts its items as successful. On any exception it records
     * the failure and returns null.
     */
    public String postSalesTransaction(Element saleElement, Map<Long, SalesPackBean> packMap,
            List<PaymentTrack> newAddedPaymentsList, Customer c, Boolean walletCreditOnChange) {
        String transactIdStr = saleElement.getChild("transactId", namespace).getTextTrim();
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String salesDateTimeStr = saleElement.getChild("salesDateTime", namespace).getTextTrim();
            String channel = saleElement.getChild("channel", namespace).getTextTrim();
            String salesDevice = saleElement.getChild("salesDevice", namespace).getTextTrim();

            Date salesTransactionDateTime = dateFormat.parse(salesDateTimeStr);
            System.out.println("Processing for date: "+salesTransactionDateTime);
            NiceDialogInteractionManager interactionManager = new NiceDialogInteractionManager();
            
            // Overpayment becomes change by default; when a wallet change plan exists it becomes
            // customer credit instead.
            CustomerRefundStrategy refund = CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY;
            if (walletCreditOnChange){
                refund = CustomerRefundStrategy.CREDIT_GIVEN_ON_OVERPAY;
            }
            
            SalesTransactionPostingAction fastSalesAction = new SalesTransactionPostingAction(c, packMap,
                transactIdStr, null, refund, interactionManager);
            fastSalesAction.setTransactionCode(transactIdStr);
            fastSalesAction.setChannel(channel);
            fastSalesAction.setSalesDevice(salesDevice);
            fastSalesAction.setDoNotPrintReceipt(true);
            PaymentTrack customerCredit = null;
            // Only the first CREDIT track is passed separately; all tracks, that one included,
            // still go in the payments list.
            for (PaymentTrack paymentTrack : newAddedPaymentsList) {
                if (paymentTrack.getPaymentType() == PaymentMethod.CREDIT) {
                    customerCredit = paymentTrack;
                    break;
                }
            }

            String salesBalanceStr = saleElement.getChild("salesBalance", namespace).getTextTrim();
            Long salesBalanceVal = Long.parseLong(salesBalanceStr);
            // The transaction ID serves as the cart number, so a repeated import finds sales
            // posted before and skips them.
            Long salesExistCount = new CountSalesOperation.CountSalesByCartNoOperation(transactIdStr).operate();
            List<SalesPackBean> listerr = new ArrayList<SalesPackBean>(packMap.values());

            // The current strict inventory setting is saved first so it can be restored after
            // posting.
            Boolean strictModeBefore = HADataBinder.getBool("admin.policy.enable.strict.inventory");
            if (salesExistCount == 0) {
                UserKeys staff = createOrFindStaff(saleElement, false);
                // Strict inventory is relaxed while posting imported sales, then restored
                HADataBinder.set("admin.policy.enable.strict.inventory", false);
                ReceiptPrintingJobInfo printJob = fastSalesAction.sellItems(salesTransactionDateTime, this, newAddedPaymentsList, customerCredit, sourceShopPushCode, staff);
                // isSalesSuccessful decides which result list receives the sale's items.
                if (fastSalesAction.isSalesSuccessful()) {
                    for (SalesPackBean salesPackBean : listerr) {
                        successItemsList.add(salesPackBean.getItem());
                    }
                    printJob.printReceipt();
                } else {
                    errorSalesIds.add(transactIdStr);
                    for (SalesPackBean salesPackBean : listerr) {
                        errorItemsList.add(salesPackBean.getItem());
                    }
                }
                HADataBinder.set("admin.policy.enable.strict.inventory", strictModeBefore);
                return fastSalesAction.getFinalSalesObjectReference();
            } else {
                for (SalesPackBean salesPackBean : listerr) {
                    successItemsList.add(salesPackBean.getItem());
                }
                System.out.println(L.say("Sales already exists for transaction #1", new String[]{transactIdStr}));
                setMessage(L.say("Sales already exists for transaction #1", new String[]{transactIdStr}));
                // Returning the transaction ID lets computeUpdate reload the existing sale and
                // count it as imported.
                return transactIdStr;
            }
        } catch (Exception e) {
            // Failures here are recorded in both errorSalesIds and errorItemsList before the
            // caller receives null.
            errorSalesIds.add(transactIdStr);
            e.printStackTrace();
            List<SalesPackBean> listerr = new ArrayList<SalesPackBean>(packMap.values());
            for (SalesPackBean salesPackBean : listerr) {
                errorItemsList.add(salesPackBean.getItem());
            }
            NiceDialogInteractionManager.alertInfo("Error has occurred while attempting to post: " + transactIdStr);
        }
        return null;
    }

    public Sales updateSalesTransaction(Element saleElement, List<PaymentTrack> tracks, Customer customer) {
        return null;
    }

    /**
     * Set by initRootElements and read by every XML-reading method; root stays null if parsing
     * fails.
     */
    private Document document = null;
    private Element root = null;
    private Namespace namespace;
    /**
     * Read from a root attribute; empty when the attribute is absent.
     */
    private String sourceShopId;
    /**
     * Source push code, used as store ID on sales lines and payment tracks, as referrer on new
     * customers, and passed to sellItems.
     */
    private String sourceShopPushCode;

    /**
     * Returns the root's direct sales children in the dos namespace; a null root raises an
     * exception that is rethrown to computeUpdate.
     */
    private List<Element> loadSalesDOMList() throws Exception {
        try {
            return root.getChildren("sales", namespace);
        } catch (Exception jDOMException) {
            throw jDOMException;
        }
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("database32.png");
    }

    @Override
    public void onItemTypeRecorded(String itemTypeName) {

    }

    @Override
    public void onNewItemAdded(Long itemId, IStockDataProvider stockView) {

    }

}
