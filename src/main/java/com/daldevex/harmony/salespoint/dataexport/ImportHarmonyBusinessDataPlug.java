/*
 * Imports an XML export of another store's business data into the local database as a long-running
 * activity plug. computeUpdate parses the reader given to the constructor once, reading the root's
 * source attributes and the "dos" namespace into fields that every other method uses. It then
 * walks four sections in order: staff, customers, inventory items and sales. Each sale passes
 * through createInventoryOfItem, createOrLoadCustomer, createPaymentPlans and
 * postSalesTransaction, which build its cart, customer and payment tracks and then post a new
 * local sale or update an existing one. Progress and messages are reported after each element, and
 * most per-sale failures are logged and counted rather than stopping the run.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.SalesTransactionPostingAction;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SaveItemsIntoStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.UpdateShopItemQuantityOperation;
import com.daldevex.salespoint.inventory.delegation.AbstractRemoteDelegateItemImportProvider;
import com.daldevex.salespoint.operations.customer.CountCustomerWithMobileNumberOperation;
import com.daldevex.salespoint.operations.customer.CreateNewCustomerOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerByMobilePhoneOperation;
import com.daldevex.salespoint.operations.customer.LoadCustomerWithReferenceOperation;
import com.daldevex.salespoint.operations.sales.CountSalesOperation;
import com.daldevex.salespoint.operations.sales.CustomerRefundStrategy;
import com.daldevex.salespoint.operations.sales.ListPaymentTracksForSalesOperation;
import com.daldevex.salespoint.operations.sales.LoadPaymentTrackBySyncIdOperation;
import com.daldevex.salespoint.operations.sales.LoadSalesByCartNumber;
import com.daldevex.salespoint.operations.sales.PostSalesOuput;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByItemIdOperation;
import com.daldevex.salespoint.operations.shopitems.LoadShopItemViewByTagOperation;
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;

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
 * Imports business data exported from another store: staff, customers, inventory items
 * and sales with their sold items (salesPack) and payment plans.
 */
public class ImportHarmonyBusinessDataPlug extends AbstractSpikeActivityPlug implements InventoryDataEntryActionListener, PostSalesListener {

    /**
     * Copies a customer element's fields onto the given customer and returns the same object. The
     * firstname, lastname, address, mobileNo, birthMonth and birthDate children are read without a
     * null check, so the element must contain them. The other fields are optional and keep their
     * current values when their child is absent.
     */
    private Customer updateCustomerRecords(Customer customer, Element customerTag) {
        Element firstname = customerTag.getChild("firstname", namespace);
        String firstnameStr = firstname.getText();
        customer.setFirstname(firstnameStr);

        Element lastname = customerTag.getChild("lastname", namespace);
        String lastnameStr = lastname.getText();
        customer.setLastname(lastnameStr);

        // The tag name read here is spelled "custmerName", so the export must use that spelling
        // for a stored name to be taken as is.
        Element customerName = customerTag.getChild("custmerName", namespace);
        if (customerName != null) {
            String customerNameStr = customerName.getText();
            customer.setCustomerName(customerNameStr);
        } else {
            // Without a stored name, one is built last name first: firstname "Ada" and lastname
            // "Obi" give "Obi Ada". With one part empty the other is used alone, and with both
            // empty the name is the empty string.
            if (!firstnameStr.isEmpty() && !lastnameStr.isEmpty()) {
                customer.setCustomerName(lastnameStr + " " + firstnameStr);
            } else {
                if (firstnameStr.isEmpty()) {
                    customer.setCustomerName(lastnameStr);
                } else {
                    customer.setCustomerName(firstnameStr);
                }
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

        // All timestamps in the export use this pattern, for example "2020-01-31 14:05:09.250". A
        // new formatter is created on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Element lastPurchaseDate = customerTag.getChild("lastPurchaseDate", namespace);
        if (lastPurchaseDate != null) {
            // An unparsable last purchase date leaves the previous value in place.
            try {
                Date lastPurchase = dateFormat.parse(lastPurchaseDate.getText());
                customer.setLastPurchaseDate(lastPurchase);
            } catch (Exception e) {
                // unparsable date is ignored
            }
        }
        Element registerDateEle = customerTag.getChild("registerDate", namespace);
        if (registerDateEle != null) {
            // An unparsable register date is replaced by the current time. A missing element keeps
            // the value already set, which for a new customer is the time set in
            // fillNewCustomerRecords.
            try {
                Date registerDate = dateFormat.parse(registerDateEle.getText());
                customer.setRegisterDate(registerDate);
            } catch (Exception e) {
                customer.setRegisterDate(new Date());
            }
        }

        Element address = customerTag.getChild("address", namespace);
        customer.setContactAddress(address.getText());
        Element mobile = customerTag.getChild("mobileNo", namespace);
        customer.setMobilePhone(mobile.getText());

        // We set the birth date here.
        Element birthMonthEle = customerTag.getChild("birthMonth", namespace);
        Element birthDateEle = customerTag.getChild("birthDate", namespace);
        String birthMonthIndex = birthMonthEle.getTextTrim();
        String birthdateIndex = birthDateEle.getTextTrim();
        int birthMonth = 0;
        int birthDate = 0;
        // Both parses share one try block. Month "3" with day "x" stores month 3 and day 0, while
        // a bad month stores 0 for both because the day parse never runs.
        try {
            birthMonth = Integer.parseInt(birthMonthIndex);
            birthDate = Integer.parseInt(birthdateIndex);
        } catch (NumberFormatException e) {
        }
        customer.setBirthDate(birthDate);
        customer.setBirthMonth(birthMonth);

        // Wedding date indexes are not in the export and are reset to these fixed values on every
        // import, overwriting any local values.
        customer.setWeddingDateIndex(1);
        customer.setWeddingMonthIndex(0);
        return customer;
    }

    /**
     * Creates and persists a customer that has no local match. Defaults for register date,
     * occupation and gender are set first so that updateCustomerRecords can overwrite them from
     * the element. The customer then gets a fresh local reference from UIContext rather than the
     * exported refId, and the source push code as referrer. Finally it is saved by
     * CreateNewCustomerOperation under the current user.
     */
    private Customer fillNewCustomerRecords(Customer customer, Element customerTag) {
        customer.setRegisterDate(new Date());
        customer.setOccupation("Unknown");
        customer.setGender("");
        customer = updateCustomerRecords(customer, customerTag);
        String custTemp = customer.getMobilePhone();
        if (custTemp.isEmpty()) {
            custTemp = CommonRandomNoUtils.generateKey(11);
        } else if (custTemp.length() > 11) {
            custTemp = custTemp.substring(0, 11);
        }
        String custCode = UIContext.get().createCustomerRef();

        customer.setReferenceNo(custCode);
        customer.setReferrerName(sourceShopPushCode);
        UserKeys staff = UIContext.get().loadCurrentUser();
        CreateNewCustomerOperation addUp = new CreateNewCustomerOperation(
                customer, customer.getRegisterDate(), staff);

        addUp.operate();
        return customer;
    }

    /**
     * Loads the customer linked to the element, creating it when no customer with its
     * reference or mobile number exists, and updates its records from the element.
     *
     * @param saleElement    the XML tag
     * @param isCustomerTag if the node imported <br />is a (customer) tag in itself. <br />(By default it'll load from the key sales).
     * @return the created or updated customer
     */
    public Customer createOrLoadCustomer(Element saleElement, boolean isCustomerTag) {
        Element customerTag = null;

        // The customer element is either the sale's "customer" child or, in the customers section,
        // the element itself. Its refId and mobileNo children must both be present.
        if (!isCustomerTag) {
            customerTag = saleElement.getChild("customer", namespace);
        } else {
            customerTag = saleElement;
        }
        Element customerRefId = customerTag.getChild("refId", namespace);
        Element mobileId = customerTag.getChild("mobileNo", namespace);

        String mobile = mobileId.getTextTrim();
        String customerRefIdStr = customerRefId.getTextTrim();

        Customer customer = null;
        // Matching tries the exported reference first, then the mobile number. A reference hit
        // updates that customer. Otherwise, zero mobile matches create a new customer, and one or
        // more matches update the first customer in the returned list.
        Boolean customerWithIdExists = new LoadCustomerWithReferenceOperation.AnyCustomerWithReferenceID(customerRefIdStr).operate();
        if (!customerWithIdExists) {
            int v = new CountCustomerWithMobileNumberOperation(mobile).operate().intValue();
            Global.log(this, "Counted Existing Customers With Mobile: " + v);
            if (v == 0) {
                customer = new Customer();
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
    }

    /**
     * Wraps the item element and quantity in an ElementToInventoryDataProvider and returns the
     * provider it exposes. That provider supplies the barcode, staff id, arrival date and the
     * other item fields used by the save action.
     */
    private AbstractRemoteDelegateItemImportProvider createItemProvider(Element itemElement, Double soldQuantityVal) {
        ElementToInventoryDataProvider epro = new ElementToInventoryDataProvider(itemElement,
                soldQuantityVal,
                namespace);
        return epro.getProvider();
    }

    /**
     * Callback from SaveItemsIntoStoreAction, which receives this object through
     * setDataInputListener; it does nothing here.
     */
    @Override
    public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {
    }

    /**
     * One stock movement read from an item's audit list. Every field is fixed at construction
     * except the flow type.
     */
    public static class AuditFlow {
        private int quantity;
        private String type;
        private String staffId;
        private String flowType;
        private Date date;

        public AuditFlow(int quantity, String type, String staffId, String flowType, Date date) {
            this.quantity = quantity;
            this.type = type;
            this.staffId = staffId;
            this.flowType = flowType;
            this.date = date;
        }

        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }

        public Date getDate() {
            return date;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getStaffId() {
            return staffId;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Reads the "flow" children of the element's "audit" child into AuditFlow objects; with no
     * audit child the result is an empty list.
     */
    public List<AuditFlow> getExitAuditList(Element object) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Element auditNode = object.getChild("audit", namespace);
        List<AuditFlow> flowsObj = new ArrayList<>();
        if (auditNode == null) {
            return flowsObj;
        }
        List<Element> flows = auditNode.getChildren("flow", namespace);
        if (flows == null) {
            return flowsObj;
        }
        for (Element element : flows) {
            try {
                // Defaults used when a child is missing: quantity 0, empty strings, and a null
                // date.
                Integer qtyIn = 0;
                String type = "";
                String flow = "";
                Date date = null;
                String staffId = "";

                Element qtyFlow = element.getChild("qty", namespace);
                if (qtyFlow != null) {
                    // A non-integer qty such as "2.5", or an unparsable date, throws here. The
                    // catch below logs it and drops only this flow, so the list can be shorter
                    // than the number of flows in the export.
                    qtyIn = Integer.parseInt(qtyFlow.getTextTrim());
                }
                Element typeFlow = element.getChild("type", namespace);
                if (typeFlow != null) {
                    type = typeFlow.getTextTrim();
                }
                Element flowFlow = element.getChild("flow", namespace);
                if (flowFlow != null) {
                    flow = flowFlow.getTextTrim();
                }
                Element staffEle = element.getChild("staff", namespace);
                if (staffEle != null) {
                    staffId = staffEle.getTextTrim();
                }
                Element dateFlow = element.getChild("date", namespace);
                if (dateFlow != null) {
                    date = dateFormat.parse(dateFlow.getTextTrim());
                }
                AuditFlow aflow = new AuditFlow(qtyIn, type, staffId, flow, date);
                flowsObj.add(aflow);
            } catch (Exception numberFormatException) {
                Global.log(this, numberFormatException);
            }
        }
        return flowsObj;
    }

    /**
     * Creates a local stock item from one inventory element and returns its view, or null when the
     * save fails.
     */
    public ShopItemView addInventoryStockItem(Element stockElement) {
        Element qty = stockElement.getChild("qty", namespace);
        // qty is optional and defaults to 0.0. A qty that is present but not numeric throws
        // NumberFormatException out of this method.
        Double soldQuantityVal = 0.0;
        if (qty != null) {
            soldQuantityVal = Double.parseDouble(qty.getTextTrim());
        }
        AbstractRemoteDelegateItemImportProvider db = createItemProvider(stockElement, soldQuantityVal);

        UserKeys ukey = null;
        // Staff resolution works as follows. A staff id that matches no user falls back to the
        // current user, and no staff id uses the current user. An exception during the lookup
        // leaves ukey null for the save action.
        if (db.getStaffId() != null) {
            try {
                ukey = new LoadUserByStafIdOperation(db.getStaffId()).operate();
                if (ukey == null) {
                    ukey = UIContext.get().loadCurrentUser();
                }
            } catch (Exception e) {

            }

        } else {
            ukey = UIContext.get().loadCurrentUser();
        }
        // After a successful save, the provider's last operation tag is used as the item id from
        // which the new item's view is loaded.
        SaveItemsIntoStoreAction saveIn = new SaveItemsIntoStoreAction(true, db, true, ukey);
        saveIn.setDataInputListener(this);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        saveIn.performAction(ops);
        if (!saveIn.isSuccess()) {
            Global.log(this, "Failed To Import Item " + db);
            return null;
        }
        Long lastOperationTag = db.getLastOperationTag();
        setMessage("Completed With Temp Item : " + lastOperationTag);
        Global.log(this, "Completed With Temp Item : " + lastOperationTag);
        //Lets load these items to fish out their shopItemViews
        ShopItemView iView = new LoadShopItemViewByItemIdOperation(lastOperationTag).operate();

        return iView;
    }

    /**
     * Builds the cart of items sold in the sales transaction, updating or creating
     * the local shop items for them.
     *
     * @param saleElement
     * @return the sold items keyed by item id
     */
    public Map<Long, SalesPackBean> createInventoryOfItem(Element saleElement, UserKeys user) throws Exception {
        //We Create The List Of Items Sold
        Map<Long, SalesPackBean> packMap = new HashMap<>();
        // Each salesPack child is one line of the sale. soldQuantity, totalDiscount,
        // totalExitPrice, totalVatAmount and item must all be present, and numeric where parsed.
        // Otherwise the exception leaves this method and the whole sale fails.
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

            // The unit price includes VAT. A line with totalExitPrice 900, totalVatAmount 100 and
            // soldQuantity 4 gives a total of 1000 and a unit price of 250. A totalDiscount of 40
            // on the same line gives a unit discount of 10.
            Long totalSale = totalExitPrice + totalVatAmount;
            Long unitExitPrice = CommonMathsUtil.divideAsLong(totalSale, soldQuantityVal);

            Long unitDiscountOnItemAtSale = CommonMathsUtil.divideAsLong(totalDiscountVal, soldQuantityVal);

            Element itemElement = salePackElement.getChild("item", namespace);
            AbstractRemoteDelegateItemImportProvider db = createItemProvider(itemElement, soldQuantityVal);

            String barcode = db.getBarcode();
            // Local items are looked up by barcode, restricted to the data-exchange id of the
            // local license.
            String localCode = UIContext.get().getLicense().getDataExId();
            LoadShopItemViewByTagOperation.LoadShopItemViewByTagForLocalOperation loadItems = new LoadShopItemViewByTagOperation.LoadShopItemViewByTagForLocalOperation(barcode, localCode);
            List<ShopItemView> batches = loadItems.operate();
            if (!batches.isEmpty()) {
                // When several local batches share the barcode, only the first one returned is
                // used. The sold quantity is passed to UpdateShopItemQuantityOperation together
                // with the provider's arrival date and the given user.
                ShopItemView iView = batches.get(0);
                Double qtyAdded = soldQuantityVal;
                UpdateShopItemQuantityOperation upd = new UpdateShopItemQuantityOperation(qtyAdded, iView, db.getArrivalDate(), user);
                Boolean ok = upd.operate();
                Global.log(this, "Updated Shop Item: " + ok + " Qty: " + qtyAdded + ", Sold Price: " + unitExitPrice + ", Inventory Price: " + iView.getUnitPrice());
                // The cart line takes its price and discount from the export rather than from the
                // local inventory price, and is tagged with the source store's push code.
                SalesPackBean cartView = new SalesPackBean(iView);
                cartView.setItem(iView, soldQuantityVal);
                cartView.setUnitPrice(unitExitPrice);
                cartView.setUnitDiscount(unitDiscountOnItemAtSale);
                cartView.setStoreId(sourceShopPushCode);
                // The map is keyed by local item id, so two lines for the same item in one sale
                // leave only the later one in the map.
                packMap.put(iView.getItemId(), cartView);
            } else {
                // No local item with this barcode yet: create it.
                int qtyAdded = soldQuantityVal.intValue();
                Global.log(this, "Adding Shop Qty: " + qtyAdded);
                db.setRemark(L.say("Items Created From Branch", new String[]{""}));
                UserKeys ukey = null;
                if (db.getStaffId() != null) {
                    try {
                        ukey = new LoadUserByStafIdOperation(db.getStaffId()).operate();
                        if (ukey == null) {
                            ukey = UIContext.get().loadCurrentUser();
                        }
                    } catch (Exception e) {

                    }

                } else {
                    ukey = UIContext.get().loadCurrentUser();
                }
                // Staff fallback is the same as in addInventoryStockItem. Here, however, a failed
                // save or an unloadable view throws, which aborts the current sale instead of
                // skipping just this line.
                SaveItemsIntoStoreAction saveIn = new SaveItemsIntoStoreAction(true, db, true, ukey);
                saveIn.setDataInputListener(this);
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                saveIn.performAction(ops);
                if (!saveIn.isSuccess()) {
                    throw new Exception("Could Not Create ShopItem With ID: " + db);
                }
                Long lastOperationTag = db.getLastOperationTag();
                setMessage("Completed With Temp Item : " + lastOperationTag);
                Global.log(this, "Completed With Temp Item : " + lastOperationTag);
                //Lets load these items to fish out their shopItemViews
                ShopItemView iView = new LoadShopItemViewByItemIdOperation(lastOperationTag).operate();
                if (iView == null) {
                    throw new Exception("Could Not Find ShopItem With ID: " + db.getItemView());
                }
                SalesPackBean cartView = new SalesPackBean(iView);
                cartView.setItem(iView, soldQuantityVal);
                cartView.setUnitPrice(unitExitPrice);
                cartView.setUnitDiscount(unitDiscountOnItemAtSale);
                cartView.setStoreId(sourceShopPushCode);
                packMap.put(iView.getItemId(), cartView);

            }

        }
        Global.log(this, "Total of " + packMap.size() + " items");
        return packMap;
    }

    /**
     * Returns a list of all tracks who are related to sales
     *
     * @param saleElement
     * @return the new payment tracks, or null if the sales date could not be read
     */
    public List<PaymentTrack> createPaymentPlans(Element saleElement) {
        // paymentplan and transactId must exist; a missing one throws NullPointerException out of
        // this method before the loop starts.
        Element paymentplan = saleElement.getChild("paymentplan", namespace);
        List<Element> plans = paymentplan.getChildren("plan", namespace);
        String transactId = saleElement.getChild("transactId", namespace).getTextTrim();
        List<PaymentTrack> tracks = new ArrayList<>();
        for (Element planElement : plans) {
            try {
                String planId = planElement.getChild("planId", namespace).getTextTrim();
                // The sync id is the plan id followed by the transaction id; for example, "P1" and
                // "T900" give "P1T900". A plan whose sync id is already stored is skipped, so
                // re-importing the same export adds no duplicate payments. A sale whose plans all
                // exist yields an empty list, not null.
                String syncId = planId + "" + transactId;
                if (new LoadPaymentTrackBySyncIdOperation.AnyTrackWithSynchId(syncId).operate()) {
                    continue;//we have created this item before.
                }
                PaymentTrack pTrack = new PaymentTrack();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");


                String paymentPurpose = planElement.getChild("purpose", namespace).getTextTrim();
                pTrack.setPurposeOfPayment(paymentPurpose);
                //LodgmentDate//LodgmentTime
                try {
                    String salesDateTimeStr = saleElement.getChild("salesDateTime", namespace).getTextTrim();
                    Date salesTransactionDateTime = dateFormat.parse(salesDateTimeStr);
                    String paymentTimeStr = planElement.getChild("paymentTime", namespace).getTextTrim();
                    if (paymentTimeStr.isEmpty() || paymentTimeStr.equalsIgnoreCase("Date Unknown")) {
                        pTrack.setLodgementTime(salesTransactionDateTime);
                        pTrack.setLodgementDate(salesTransactionDateTime);
                    } else {
                        try {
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
                //Sync ID
                pTrack.setSyncId(syncId);
                //StoreId
                pTrack.setStoreId(sourceShopPushCode);

                // Imported payments are stored as already confirmed and not awaiting validation.
                pTrack.setConfirmed(true);
                pTrack.setWaitForValidity(false);
                //PaymentTypeInfo
                String paymentTypeInfoStr = planElement.getChild("paymentTypeInfo", namespace).getTextTrim();
                pTrack.setPaymentTypeInfo(paymentTypeInfoStr);
                //PaymentTypeId
                String paymentTypeIdStr = planElement.getChild("paymentTypeId", namespace).getTextTrim();
                // A blank payment type id is replaced by a random 12-character key.
                if (paymentTypeIdStr == null || paymentTypeIdStr.isEmpty()) {
                    paymentTypeIdStr = CommonRandomNoUtils.generateKey(12);
                }
                pTrack.setPaymentTypeId(paymentTypeIdStr);

                //LodgmentBankId
                String lodgmentBankIdStr = planElement.getChild("lodgmentBankId", namespace).getTextTrim();
                pTrack.setLodgmentBankId(lodgmentBankIdStr);
                //Remarks
                String remarks = planElement.getChild("remarks", namespace).getTextTrim();
                pTrack.setRemarks(remarks);
                //Tracking Code
                String trackingCode = planElement.getChild("trackingCode", namespace).getTextTrim();
                pTrack.setTrackingCode(trackingCode);
                //AmountValid
                String amountPaidStr = planElement.getChild("amountPaid", namespace).getTextTrim();
                // amountPaid must be a whole number. A value like "12.50" throws, and, as with any
                // missing child in this block, the catch below logs it and omits only this plan.
                Long amountPaidVal = Long.parseLong(amountPaidStr);
                pTrack.setAmountValid(amountPaidVal);
                //PaymentType
                String paymentMethod = planElement.getChild("paymentMethod", namespace).getTextTrim();
                PaymentMethod pMethod = (PaymentMethod) SalesToHAXMLNode.readPaymentMethod(paymentMethod);
                pTrack.setPaymentType(pMethod);
                tracks.add(pTrack);
            } catch (Exception parseException) {
                Global.log(this, parseException);
            }
        }
        return tracks;
    }

    /**
     * Returns the current user as the staff for the imported element.
     *
     * @return the current user
     */
    public UserKeys createOrFindStaff(Element saleElement, boolean isStaffTag) {
        // Both arguments are ignored, so every caller, including the staff section of
        // computeUpdate, gets the current user.
        return UIContext.get().loadCurrentUser();
    }

    /**
     * Posts the sale, or adds new payments to an existing one, and returns the final sales
     * reference. Any exception is logged and gives null, which computeUpdate counts as a failure.
     */
    public String postSalesTransaction(Element saleElement, Map<Long, SalesPackBean> packMap, List<PaymentTrack> newAddedPaymentsList, Customer c) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String salesDateTimeStr = saleElement.getChild("salesDateTime", namespace).getTextTrim();
            Date salesTransactionDateTime = dateFormat.parse(salesDateTimeStr);

            String transactIdStr = saleElement.getChild("transactId", namespace).getTextTrim();
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager<>();
            // Posting uses the exported transaction id as both cart number and transaction code.
            // No receipt is printed, and overpayment is handled by giving change.
            SalesTransactionPostingAction fastSalesAction = new SalesTransactionPostingAction(c,
                    packMap, transactIdStr,
                    null, CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY, ops);
            fastSalesAction.setTransactionCode(transactIdStr);
            fastSalesAction.setDoNotPrintReceipt(true);
            PaymentTrack customerCredit = null;
            // The first CREDIT track among the new ones, if any, is passed on as the customer's
            // credit.
            for (PaymentTrack paymentTrack : newAddedPaymentsList) {
                if (paymentTrack.getPaymentType() == PaymentMethod.CREDIT) {
                    customerCredit = paymentTrack;
                    break;
                }
            }
            String salesBalanceStr = saleElement.getChild("salesBalance", namespace).getTextTrim();
            Long salesBalanceVal = Long.parseLong(salesBalanceStr);

            // Exactly one stored sale with this cart number is treated as an earlier import of the
            // same sale. A count of zero, or of more than one, posts a new sale.
            Long salesExistCount = new CountSalesOperation.CountSalesByCartNoOperation(transactIdStr).operate();
            if (salesExistCount == 1L) {
                Sales update = new LoadSalesByCartNumber(transactIdStr).operate();
                // A sale found this way whose exported salesBalance is 0 is returned unchanged,
                // even when new tracks were built for it.
                if (salesBalanceVal == 0L) {
                    return update.getCartNumber();
                } else {
                    // The new payment is the sum of the new tracks; for example, 300 and 200 give
                    // 500. The stored tracks are listed and the new ones appended, so updateSales
                    // receives the full payment history alongside the new tracks.
                    Long newPayment = 0L;
                    for (PaymentTrack paymentTrack : newAddedPaymentsList) {
                        newPayment = newPayment + paymentTrack.getAmountValid();
                    }
                    List<PaymentTrack> formerTracks = new ListPaymentTracksForSalesOperation(update).operate();
                    formerTracks.addAll(newAddedPaymentsList);

                    UserKeys staff = createOrFindStaff(saleElement, false);
                    List<SalesPackBean> sBeanList = new ArrayList<>(packMap.values());
                    fastSalesAction.updateSales(salesTransactionDateTime,
                            update, newPayment, this,
                            formerTracks, newAddedPaymentsList, sBeanList, customerCredit, staff);
                    return fastSalesAction.getFinalSalesObjectReference();
                }
            } else {
                UserKeys staff = createOrFindStaff(saleElement, false);
                fastSalesAction.sellItems(salesTransactionDateTime,
                        this, newAddedPaymentsList,
                        customerCredit, sourceShopPushCode, staff);
                return fastSalesAction.getFinalSalesObjectReference();
            }
        } catch (Exception e) {
            Global.log(this, e);
        }
        return null;
    }

    public Sales updateSalesTransaction(Element saleElement, List<PaymentTrack> tracks, Customer customer) {
        return null;
    }

    private Document document = null;
    private Element root = null;
    /**
     * Namespace bound to the "dos" prefix on the root element; every child lookup in this class
     * passes it.
     */
    private Namespace namespace;
    private String sourceShopId2;
    /**
     * Value of the root's sourcePushPIN attribute. It is stored as the referrer of new customers
     * and as the store id of cart lines and payment tracks.
     */
    private String sourceShopPushCode;
    private boolean localStoreOnly;
    /**
     * Source of the export, read once by createRootElements.
     */
    private StringReader xmlFile;

    /**
     * Parses the XML reader into document and root. On a parse or read error root stays null,
     * which computeUpdate checks before importing anything.
     */
    private void createRootElements() {
        SAXBuilder builder;
        try {
            builder = new SAXBuilder();
            // Do not resolve external entities or DTDs from the imported document
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            document = builder.build(xmlFile);
            root = document.getRootElement();
            namespace = root.getNamespace("dos");
            Attribute sourceStoreIdAtt = root.getAttribute("sourceStoreId");
            // A missing source attribute becomes an empty string rather than null.
            sourceShopId2 = sourceStoreIdAtt == null ? "" : sourceStoreIdAtt.getValue();
            Attribute sourceStorePushAtt = root.getAttribute("sourcePushPIN");
            sourceShopPushCode = sourceStorePushAtt == null ? "" : sourceStorePushAtt.getValue();
            Global.log(this, "Store ID: " + sourceShopId2);
            Global.log(this, "Store Code: " + sourceShopPushCode);
        } catch (JDOMException jDOMException) {
            Global.log(this, jDOMException);
        } catch (IOException iOException) {
            Global.log(this, iOException);
        }

    }

    /**
     * Any exception while reading the sales children yields an empty list, so the sales phase runs
     * no iterations.
     */
    private List<Element> loadSalesDOMList() {
        try {
            return root.getChildren("sales", namespace);
        } catch (Exception jDOMException) {
            Global.log(this, jDOMException);
        }
        return new ArrayList<Element>();
    }

    /**
     * Each section accessor returns an empty list when its container element is absent, so a
     * partial export simply skips the missing phases.
     */
    private List<Element> getExportedInventoryItems() {
        Element inventory = root.getChild("inventory", namespace);
        if (inventory != null) {
            List<Element> elList = inventory.getChildren("item", namespace);

            return elList;
        } else {
            return new ArrayList<Element>();
        }
    }

    private List<Element> getExportedCustomerItems() {
        Element customers = root.getChild("customers", namespace);
        if (customers != null) {
            return customers.getChildren("customer", namespace);
        } else {
            return new ArrayList<Element>();
        }
    }

    private List<Element> getExportedStaffItems() {
        Element users = root.getChild("users", namespace);
        if (users != null) {
            return users.getChildren("staff", namespace);
        } else {
            return new ArrayList<Element>();
        }
    }

    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel tableModel, int row, int col) throws Exception {
        // Runs the import in four phases. Each phase resets the progress counters and refreshes
        // the given table cell after every element, so the displayed progress moves.
        setStarted(true);
        setMessage("Reading Business Data...From " + sourceShopPushCode);
        Global.log(this, UIContext.get().getLicense().getDataExId());
        Global.log(this, sourceShopPushCode);
        int index = 0;
        createRootElements();
        if (root == null) {
            setMessage("Business Data Could Not Be Read");
            setComplete(true);
            return;
        }

        // The staff phase only reports a name, since createOrFindStaff returns the current user
        // and creates no users.
        List<Element> staffElements = getExportedStaffItems();
        // Migrating Staff Details
        setProcessTotalIndex(staffElements.size());
        setProcessStartIndex(0L);
        setProcessCurrentIndex(0L);
        for (Element element : staffElements) {
            UserKeys uk = createOrFindStaff(element, true);
            if (uk != null) {
                setMessage("Created or Updated Staff: " + uk.getFirstname());
            }
            index++;
            setProcessCurrentIndex(index);
            tableModel.fireTableCellUpdated(row, col);
        }
        index = 0;
        //Migrating Customer Details
        List<Element> customerElements = getExportedCustomerItems();
        setProcessTotalIndex(customerElements.size());
        setProcessStartIndex(0L);
        setProcessCurrentIndex(0L);
        // Here the element itself is the customer tag. An exception in this loop is not caught in
        // this method, so it ends the whole import before the inventory and sales phases.
        for (Element element : customerElements) {
            Customer c = createOrLoadCustomer(element, true);
            if (c != null) {
                setMessage("Create or Updated Customer : " + c.getCustomerName());
            }
            index++;
            setProcessCurrentIndex(index);
            tableModel.fireTableCellUpdated(row, col);
        }
        index = 0;
        //Migrating Inventory Stock Details
        List<Element> stockitems = getExportedInventoryItems();
        setProcessTotalIndex(stockitems.size());
        setProcessStartIndex(0L);
        setProcessCurrentIndex(0L);
        // A failed save returns null and is skipped silently, but a non-numeric qty throws and, as
        // with customers, ends the import.
        for (Element element : stockitems) {
            ShopItemView iView = addInventoryStockItem(element);
            if (iView != null) {
                setMessage("Create or Updated Stock Item : " + iView.getItemDescription());
            }
            index++;
            setProcessCurrentIndex(index);
            tableModel.fireTableCellUpdated(row, col);
        }
        //Migrating Sales Details
        List<Element> salesElements = loadSalesDOMList();
        index = 0;
        setProcessTotalIndex(salesElements.size());
        setProcessStartIndex(0L);
        setProcessCurrentIndex(0L);
        // allSucess becomes false on any sale with null tracks, a null posting result or an
        // exception, and it selects the final message.
        boolean allSucess = true;
        for (Element saleElement : salesElements) {
            try {
                // Cart lines are built first, and createInventoryOfItem creates any missing local
                // items the sale refers to. Customer and payment tracks follow, and only then is
                // the sale posted.
                UserKeys staff = createOrFindStaff(saleElement, false);
                Map<Long, SalesPackBean> packMap = createInventoryOfItem(saleElement, staff);
                if (packMap == null) {
                    Global.log(this, "Element " + saleElement + " Failed to process due to inability to update inventory");
                    continue;
                } else {
                    Global.log(this, "Created Shop Item Packs: " + packMap);

                    Customer customer = createOrLoadCustomer(saleElement, false);
                    Global.log(this, "Created Customer: " + customer);
                    List<PaymentTrack> tracks = createPaymentPlans(saleElement);
                    Global.log(this, "Created Tracks: " + tracks);
                    // A null track list means the sale date could not be read, so the sale is
                    // skipped without posting.
                    if (tracks == null) {
                        allSucess = false;
                        continue;
                    }
                    String finalSales = postSalesTransaction(saleElement, packMap, tracks, customer);
                    if (finalSales != null) {
                        // These totals are read only for the summary message. A missing or
                        // non-numeric value throws into the catch below even though the sale has
                        // already been posted.
                        String salesAggregateStr = saleElement.getChild("salesAggregate", namespace).getTextTrim();
                        Long salesAggregateVal = Long.parseLong(salesAggregateStr);
                        String salesDiscountStr = saleElement.getChild("salesDiscount", namespace).getTextTrim();
                        Long salesDiscountVal = Long.parseLong(salesDiscountStr);
                        String salesVatStr = saleElement.getChild("salesVat", namespace).getTextTrim();
                        Long salesVatVal = Long.parseLong(salesVatStr);
                        String amountPaidStr = saleElement.getChild("amountPaid", namespace).getTextTrim();
                        Long amountPaidVal = Long.parseLong(amountPaidStr);
                        setMessage("Business Data Index " + getProcessCurrentIndex() + " Completed");
                        putMessageInfo("@Sales", L.say("Total Sales #1, Discount #2, Amount Paid #3, VAT #4", new String[]{
                            CommonMathsUtil.formatToOrdinaryViewable(salesAggregateVal),
                            CommonMathsUtil.formatToOrdinaryViewable(salesDiscountVal),
                            CommonMathsUtil.formatToOrdinaryViewable(amountPaidVal),
                            CommonMathsUtil.formatToOrdinaryViewable(salesVatVal)
                        }));
                    } else {
                        allSucess = false;
                    }

                }
            } catch (Exception exception) {
                Global.log(this, exception);
                allSucess = false;
                // On an exception the user chooses either to skip to the next sale or to stop the
                // loop, leaving the remaining sales unimported. In both cases the final message
                // and setComplete still run.
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                boolean cont = ops.askBeforeContinue(L.say("An Error Had Occurred While Attempting To Synchronize With Operations From #1. Should Harmony Ignore and Continue", new String[]{""}),
                        L.say("Yes, Skip & Continue", new String[]{""}),
                        L.say("No, Cancel", new String[]{""}));
                if (cont) {
                    index++;
                    continue;
                } else {
                    break;
                }
            }
            index++;
            setProcessCurrentIndex(index);
            tableModel.fireTableCellUpdated(row, col);
        }
        if (allSucess) {
            setMessage("Business Data Imported Successfully");
        } else {
            setMessage("Some Business Operation Data Were Imported Successfully But Some Could Not Completed");
        }

        setComplete(true);
    }

    /**
     * @param xmlFile the exported business data
     */
    public ImportHarmonyBusinessDataPlug(StringReader xmlFile) {
        // The reader is only stored here; it is parsed when computeUpdate runs.
        this.xmlFile = xmlFile;
        setMessage("Importing Harmony Business Data...");
    }

    @Override
    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("database32.png");
    }

    @Override
    public void onItemTypeRecorded(String data) {
    }

    @Override
    public void onNewItemAdded(Long itemCode, IStockDataProvider provider) {

    }

    /**
     * Sales posting receives this object as its listener. This callback does nothing, because
     * postSalesTransaction reads the final reference from the action itself.
     */
    @Override
    public void onSalesSuccessful(PostSalesListener.TransactionType salesObject, PostSalesOuput feedback, String transactId, Date transactionTime, Long amountReceived) {

    }
}
