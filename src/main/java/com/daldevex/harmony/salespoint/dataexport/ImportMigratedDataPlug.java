/*
 * Imports an XML business-data export into the local store as a background activity. computeUpdate
 * parses the reader handed to the constructor, then replays staff, customers, stock items with
 * their audit flows, and finally sales with their cart items and payment plans, in that order,
 * because each sale looks up its items by internal code and its staff and customer through the
 * records the earlier phases made. Every reader method relies on the parsed root element, the
 * namespace bound to the "dos" prefix and the source push code, so createRootElements must run
 * before any of them. Per-sale failures are logged and counted, and the activity's message and
 * progress indices report the outcome to the executor model's table.
 */
package com.daldevex.harmony.salespoint.dataexport;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.data.operations.data.DefaultPropertyBooleanUpdateOperation;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.CommonRandomNoUtils;
import com.daldevex.harmony.UIContext;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.data.sales.SalesPackBean;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.salespoint.PostSalesListener;
import com.daldevex.harmony.salespoint.actions.SalesTransactionPostingAction;
import com.daldevex.salespoint.audit.AuditTypes;
import com.daldevex.salespoint.entities.Customer;
import com.daldevex.salespoint.entities.KeyType;
import com.daldevex.salespoint.entities.PaymentMethod;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.entities.Sales;
import com.daldevex.salespoint.entities.ShopConnection;
import com.daldevex.salespoint.entities.ShopItem;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.inventory.forms.InternalGroupItems;
import com.daldevex.salespoint.gui.desktop.inventory.forms.SaveItemsIntoStoreAction;
import com.daldevex.salespoint.gui.desktop.inventory.utils.InventoryDataEntryActionListener;
import com.daldevex.salespoint.inventory.IStockDataProvider;
import com.daldevex.salespoint.inventory.IStockDataReducer;
import com.daldevex.salespoint.inventory.StockReductionOperation;
import com.daldevex.salespoint.inventory.UpdateShopItemQuantityOperation;
import com.daldevex.salespoint.inventory.delegation.LoadShopConnectionViaPushOperation;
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
import com.daldevex.salespoint.operations.shopitems.ShopItemView;
import com.daldevex.salespoint.operations.store.LoadAdminUserOperation;
import com.daldevex.salespoint.operations.users.LoadUserByStafIdOperation;
import com.daldevex.salespoint.operations.users.RoleManagement;

import ha.lang.L;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.math.BigDecimal;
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
 * Serves as the inventory data-entry listener during item saves, so a newly saved item's id
 * reaches addInventoryStockItem, and is passed as the listener to sales posting; one instance
 * handles one export, since parsing reads the given reader to its end.
 */
public class ImportMigratedDataPlug  extends AbstractSpikeActivityPlug implements InventoryDataEntryActionListener, PostSalesListener {

    /**
     * Loaded from the source push code in computeUpdate; when no registered connection matches,
     * sales are imported only after the user agrees, unless the export came from this store's own
     * data exchange id.
     */
    private ShopConnection targetStore;

    /**
     * Copies the customer tag's fields onto the given customer and returns the same object. The
     * firstname, lastname, address, mobileNo, birthMonth and birthDate children must be present or
     * the text read throws; the other children are optional, and a missing one leaves that field
     * as it was.
     */
    private Customer updateCustomerRecords(Customer customer, Element customerTag) {
        Element firstname = customerTag.getChild("firstname", namespace);
        String firstnameStr = firstname.getText();
        customer.setFirstname(firstnameStr);
        Element lastname = customerTag.getChild("lastname", namespace);
        String lastnameStr = lastname.getText();
        customer.setLastname(lastnameStr);
        Element customerName = customerTag.getChild("custmerName", namespace);
        // A custmerName tag wins; without it the display name is built as "last first", e.g.
        // firstname "Ada" and lastname "Obi" give "Obi Ada", and when one part is empty the other
        // is used alone.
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

        // Every date in the export uses this pattern, with milliseconds; getExitAuditList,
        // createPaymentPlans and postSalesTransaction parse with the same pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        Element lastPurchaseDate = customerTag.getChild("lastPurchaseDate", namespace);
        if (lastPurchaseDate != null) {
            // An unparsable last purchase date leaves the previous value in place, while an
            // unparsable register date below is replaced with the current time.
            try {
                Date lastPurchase = dateFormat.parse(lastPurchaseDate.getText());
                customer.setLastPurchaseDate(lastPurchase);
            } catch (Exception e) {
            }
        }
        Element registerDate = customerTag.getChild("registerDate", namespace);
        if (registerDate != null) {
            try {
                Date registerDate2 = dateFormat.parse(registerDate.getText());
                customer.setRegisterDate(registerDate2);
            } catch (Exception e) {
                customer.setRegisterDate(new Date());
            }
        }
        Element address = customerTag.getChild("address", namespace);
        customer.setContactAddress(address.getText());
        Element mobile = customerTag.getChild("mobileNo", namespace);
        customer.setMobilePhone(mobile.getText());

        Element birthMonth = customerTag.getChild("birthMonth", namespace);
        Element birthDate = customerTag.getChild("birthDate", namespace);
        String birthMonthIndex = birthMonth.getTextTrim();
        String birthdateIndex = birthDate.getTextTrim();
        int birthMonth3 = 0;
        int birthDate3 = 0;
        // Both numbers are parsed in one try, so a bad month leaves both at zero, while a good
        // month with a bad day keeps the month and sets the day to zero, e.g. "7" and "x" give
        // month 7, day 0.
        try {
            birthMonth3 = Integer.parseInt(birthMonthIndex);
            birthDate3 = Integer.parseInt(birthdateIndex);
        } catch (NumberFormatException e) {
        }
        customer.setBirthDate(birthDate3);
        customer.setBirthMonth(birthMonth3);
        // Wedding indexes are not read from the export, so every imported or updated customer gets
        // these fixed values.
        customer.setWeddingDateIndex(1);
        customer.setWeddingMonthIndex(0);
        
        return customer;
    }

    /**
     * Creates a customer that neither the reference id nor the mobile number matched. The defaults
     * are set first so values from the tag override them; the register date starts as now and is
     * replaced only if the tag carries one.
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
        // The reference number comes from the local store's own sequence, not from the export's
        // refId, and the source store's push code is recorded as the referrer name.
        String custCode = UIContext.get().createCustomerRef();
        customer.setReferenceNo(custCode);
        customer.setReferrerName(sourceShopPushCode);
        // The logged-in user is recorded as the staff member who created the customer.
        UserKeys staff = UIContext.get().loadCurrentUser();
        CreateNewCustomerOperation createOperation = new CreateNewCustomerOperation(customer, customer.getRegisterDate(), staff);
        createOperation.operate();
        return customer;
    }

    @Override
    public void updateVariantsItems(String barcode, List<InternalGroupItems> variantItems, IStockDataProvider provider) {
    }

    /**
     * Resolves the customer for a sale or for a customers-list entry: isCustomerTag true means the
     * element is itself the customer tag, false means it is a sale holding a customer child.
     * Lookup goes by refId first, then by mobile number, and only when both find nothing is a new
     * customer created.
     */
    public Customer createOrLoadCustomer(Element saleElement, boolean isCustomerTag) {
        Element customerTag = null;
        if (!isCustomerTag) {
            customerTag = saleElement.getChild("customer", namespace);
        } else {
            customerTag = saleElement;
        }
        Element customerRefId = customerTag.getChild("refId", namespace);
        Element mobileId = customerTag.getChild("mobileNo", namespace);
        // The mobile number and refId are trimmed for lookup, while updateCustomerRecords stores
        // the untrimmed mobile text.
        String mobile = mobileId.getTextTrim();
        String customerRefIdStr = customerRefId.getTextTrim();
        Customer customer = null;
        // This only answers whether the refId exists; the customer itself is loaded further down
        // when it does.
        Boolean customerWithIdExists = new LoadCustomerWithReferenceOperation.AnyCustomerWithReferenceID(customerRefIdStr).operate();
        if (!customerWithIdExists) {
            Integer customerCount = (new CountCustomerWithMobileNumberOperation(mobile).operate()).intValue();
            Global.log(this, "Counted Existing Customers With Mobile: " + customerCount);
            // With one or more customers on that mobile number, the first one listed is taken and
            // overwritten from the tag.
            if (customerCount == 0) {
                customer = new Customer();
                customer = fillNewCustomerRecords(customer, customerTag);
            } else {
                List<Customer> mobileCustomers = new LoadCustomerByMobilePhoneOperation.ListCustomersWithMobileOperation(mobile).operate();
                customer = mobileCustomers.get(0);
                customer = updateCustomerRecords(customer, customerTag);
            }
        } else {
            customer = new LoadCustomerWithReferenceOperation(customerRefIdStr).operate();
            customer = updateCustomerRecords(customer, customerTag);
        }
        return customer;
    }

    /**
     * Wraps the element in an ElementToInventoryDataProvider with the given sold quantity;
     * addInventoryStockItem passes 0 here.
     */
    private IStockDataProvider createItemProvider(Element object, Double soldQuantityVal) {
        ElementToInventoryDataProvider provider = new ElementToInventoryDataProvider(object, soldQuantityVal, namespace);
        return provider.getProvider();
    }

    /**
     * One stock movement read from an item's audit node, carrying the values postStockFlow needs.
     * Identity rests on entryId alone, so two flows with identical values are still unequal.
     */
    public static class AuditFlow implements Serializable {

        private Double quantity;

        private String type;
        private String staffId;
        private String flowType;
        private Date date;
        private String entryId;
        private String itemDescribe;
        /**
         * Creates a new instance of AuditFlow
         */
        public AuditFlow(Double quantity, String type, String staffId, String flowType, Date date, String itemDescribe) {
            this.quantity = quantity;
            this.type = type;
            this.staffId = staffId;
            this.flowType = flowType;
            this.itemDescribe = itemDescribe;
            this.date = date;
            // A fresh 24-character random key per instance, used by equals and hashCode.
            entryId = CommonRandomNoUtils.generateKey(24);
        }

        public String getFlowType() {
            return flowType;
        }

        public void setFlowType(String flowType) {
            this.flowType = flowType;
        }

        public java.util.Date getDate() {
            return date;
        }

        public Double getQuantity() {
            return quantity;
        }

        public String getStaffId() {
            return staffId;
        }

        /**
         * The hash uses entryId alone to stay consistent with equals; with a null id it is 97 * 7
         * = 679.
         */
        public int hashCode() {
            int hash = 7;
            hash = 97 * hash + (this.entryId != null ? this.entryId.hashCode() : 0);
            return hash;
        }

        public String toString() {
            return "AuditFlow: " + itemDescribe + " : {" + "quantity=" + quantity + ", type=" + type + ", staffId=" + staffId + ", flowType=" + flowType + ", date=" + date + ", entryId=" + entryId + '}';
        }

        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final AuditFlow other = (AuditFlow) obj;
            if ((this.entryId == null) ? (other.entryId != null) : !this.entryId.equals(other.entryId)) {
                return false;
            }
            return true;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Reads the audit/flow children of an item element into AuditFlow objects in document order.
     * Missing children keep defaults of quantity 0.0, empty strings and a null date; a flow whose
     * qty or date fails to parse is logged and dropped while the rest are kept. The view supplies
     * only the description shown in toString.
     */
    public List<AuditFlow> getExitAuditList(ShopItemView iView, Element object) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        Element auditNode = object.getChild("audit", namespace);
        List<AuditFlow> flowsObj = new ArrayList<AuditFlow>();
        if (auditNode == null) {
            return flowsObj;
        }
        List<Element> flows = auditNode.getChildren("flow", namespace);
        if (flows == null) {
            return flowsObj;
        }
        for (Element element : flows) {
            try {
                Double qtyIn = 0.0d;
                String type = "";
                String flow = "";

                Date date = null;
                String staffId = "";
                Element qtyFlow = element.getChild("qty", namespace);
                if (qtyFlow != null) {
                    qtyIn = Double.parseDouble(qtyFlow.getTextTrim());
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
                    String s = dateFlow.getTextTrim();
                    date = dateFormat.parse(s);
                    Global.log(this, "Flow Date: " + s + " " + date);
                }
                AuditFlow aflow = new AuditFlow(qtyIn, type, staffId, flow, date, iView.getItemDescription());
                flowsObj.add(aflow);
            } catch (Exception e) {
                Global.log(this, e);
            }
        }
        return flowsObj;
    }

    /**
     * Creates the item for one inventory element unless an item with the same internal barcode
     * already exists, and returns its view, or null when the save fails. An existing item is
     * returned without replaying its audit flows, so importing the same export twice does not post
     * its stock movements twice.
     */
    public ShopItemView addInventoryStockItem(Element stockElement) {
        Element internalBarcode = stockElement.getChild("internalBarcode", namespace);
        String internalCode = internalBarcode.getTextTrim();
        Element comesInCarton = stockElement.getChild("comesInCartons", namespace);
        Boolean comesInCartonCheck = Boolean.parseBoolean(comesInCarton.getTextTrim());
        List<ShopItemView> iViewList = new LoadShopItemViewByItemIdOperation.LoadShopItemViewByInternalCodeOperation(internalCode).operate();
        ShopItemView existingView = null;
        if (!iViewList.isEmpty()) {
            //Repeated stock unit information importation. Ignore but set as exists
            existingView = iViewList.get(0);
            // The carton flag is only raised: a stored false becomes true when the export says
            // true, but an exported false never clears a stored true.
            if (comesInCartonCheck && !existingView.getComesInCarton()) {
                //Add read comes in carton flag
                ShopItem itemInStore = existingView.loadItemObject();
                itemInStore.setComesInCartons(comesInCartonCheck);
                // The flag is set on the loaded object and written to the store through a single
                // boolean property update by item id.
                DefaultPropertyBooleanUpdateOperation updateOperation = new DefaultPropertyBooleanUpdateOperation(itemInStore, itemInStore.getId(), "comesInCartons", comesInCartonCheck);
                updateOperation.operate();
            }
            return existingView;
        }
        IStockDataProvider itemProvider = createItemProvider(stockElement, 0d);
        UserKeys userKey = null;
        {
            userKey = UIContext.get().loadCurrentUser();
        }
        // Registering this object as the data input listener makes onNewItemAdded store the new
        // item's id in the provider, and the last operation tag read below depends on that
        // callback having run during performAction.
        SaveItemsIntoStoreAction saveAction = new SaveItemsIntoStoreAction(true, itemProvider, true, userKey);
        saveAction.setDataInputListener(this);
        NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
        saveAction.performAction(ops);
        if (!saveAction.isSuccess()) {
            Global.log(this, "Failed To Import Item " + itemProvider);
            return null;
        }
        Long lastOperationTag = itemProvider.getLastOperationTag();
        setMessage("Completed With Temp Item : " + lastOperationTag);
        Global.log(this, "Completed With Temp Item : " + lastOperationTag);
        // Search for corresponding item
        ShopItemView iView = new LoadShopItemViewByItemIdOperation(lastOperationTag).operate();
        // The view is loaded by the saved item's id, then each exported flow is posted against it
        // in order; a flow that fails is simply not logged as posted and the loop goes on.
        List<AuditFlow> auditsList = getExitAuditList(iView, stockElement);
        boolean ok = false;
        for (AuditFlow auditFlow : auditsList) {
            ok = postStockFlow(auditFlow, iView);
            if (ok) {
                Global.log(this, "Posted - " + auditFlow);
            }
        }
        return iView;
    }

    /**
     * Single-item reducer handed to StockReductionOperation for an outgoing audit flow; the index
     * arguments are ignored, so every query returns the same officer, quantity, type and date.
     */
    private static final class DeductStockForAuditMigration implements IStockDataReducer {

        private final ShopItemView iView;
        private final Double qtyFlow;
        private final AuditTypes aType;
        private final Date date;

        public DeductStockForAuditMigration(ShopItemView iView, Double qtyFlow, AuditTypes aType, Date date) {
            this.iView = iView;
            this.qtyFlow = qtyFlow;
            this.aType = aType;
            this.date = date;
        }

        public com.daldevex.salespoint.entities.UserKeys getOfficerInCharge(ShopItemView item) {
            return UIContext.get().loadCurrentUser();
        }

        public AuditTypes getReductionType(int index, ShopItemView item) {
            return aType;
        }

        public Double getQtyReduced(int index, ShopItemView item) {
            return qtyFlow;
        }

        @Override
        public java.util.Date getReductionDate(int index, ShopItemView item) {
            return date;
        }

        /**
         * Adds the flow's quantity to the view's in-memory volume before returning it, and does so
         * on each call, e.g. volume 10 and a flow of 4 give 14 after one call and 18 after two.
         */
        public List<ShopItemView> getItemsReduced() {
            List<ShopItemView> items = new ArrayList<ShopItemView>();
            iView.setVolume(iView.getVolume() + qtyFlow);
            items.add(iView);
            return items;
        }

        @Override
        public String getRemarks(int index, ShopItemView item) {
            return "";
        }
    }

    /**
     * Posts one flow: a flow type of "IN" in any letter case adds stock through
     * UpdateShopItemQuantityOperation, and any other value, including an empty one, goes through a
     * stock reduction. The staff member is looked up by the flow's staff id, and the boolean
     * returned is whatever the chosen operation reports.
     */
    private boolean postStockFlow(AuditFlow flow, ShopItemView iView) {
        Double qtyFlow = flow.getQuantity();
        UserKeys staff = new LoadUserByStafIdOperation(flow.getStaffId()).operate();
        // The exported type text is mapped to an audit type by AuditTypes.valueOfStr and passed
        // unchanged to either branch.
        AuditTypes aType = AuditTypes.valueOfStr(flow.getType());
        Date date = flow.getDate();
        if (flow.getFlowType().equalsIgnoreCase("IN")) {
            UpdateShopItemQuantityOperation updateItem = new UpdateShopItemQuantityOperation(qtyFlow, iView, flow.getDate(), staff, aType);
            return updateItem.operate();
        } else {
            IStockDataReducer reducer = new DeductStockForAuditMigration(iView, qtyFlow, aType, date);
            UserKeys userKey = null;
            {
                userKey = UIContext.get().loadCurrentUser();
            }
            // The reduction is attributed to the source shop id read from the root attribute, with
            // the logged-in user passed alongside the flow's staff member.
            StockReductionOperation reduceOperation = new StockReductionOperation(staff, reducer, sourceShopId, date, userKey);
            return reduceOperation.operate();
        }
    }

    /**
     * Builds the cart for one sale from its salesPack children, keyed by item id. If any pack's
     * internal code matches no local item the method returns null, dropping packs already built,
     * and computeUpdate counts that sale as failed. Numbers that do not parse throw to the caller,
     * and a later pack for an item already in the map replaces the earlier one.
     */
    public Map<Long, SalesPackBean> createOutgoingCartItems(Element saleElement, UserKeys user) throws Exception {
        Map<Long, SalesPackBean> packMap = new HashMap<Long, SalesPackBean>();
        List<Element> salesPackElementList = saleElement.getChildren("salesPack", namespace);
        for (Element salePackElement : salesPackElementList) {
            Element soldQuantity = salePackElement.getChild("soldQuantity", namespace);
            Element totalDiscount = salePackElement.getChild("totalDiscount", namespace);
            Long totalDiscountVal = Long.parseLong(totalDiscount.getTextTrim());
            // The export writes the quantity as a Double ("2.0"); read as a Long it threw for
            // every sale, and a Long here also picked setItem's unit-price overload below.
            Double soldQuantityVal = Double.parseDouble(soldQuantity.getTextTrim());
            Element totalExitPrice = salePackElement.getChild("totalExitPrice", namespace);
            Long totalExitPriceVal = Long.parseLong(totalExitPrice.getTextTrim());
            Element totalStandardPrice = salePackElement.getChild("totalStandardPrice", namespace);
            Long totalStandardValue = Long.parseLong(totalStandardPrice.getTextTrim());

            // Skipping zero quantities also keeps the per-unit divisions below from dividing by
            // zero.
            if (soldQuantityVal.equals(0d)) {
                //Ignore
                continue;
            }

            // Totals become per-unit values: totalDiscount 300 over quantity 2 gives 150.0, and
            // totalStandardPrice 1000 over quantity 3 gives 333.33..., which the long conversion
            // below truncates to 333.
            Double unitDiscountOnItemAtSale = new Double(totalDiscountVal) / new Double(soldQuantityVal);
            Double unitPrice = new Double(totalStandardValue) / new Double(soldQuantityVal);
            Element internalCodeElement = salePackElement.getChild("internalCode", namespace);
            String internalCode = internalCodeElement.getTextTrim();

            List<ShopItemView> iViewList = new LoadShopItemViewByItemIdOperation.LoadShopItemViewByInternalCodeOperation(internalCode).operate();
            ShopItemView iView = null;
            if (iViewList.size() > 0) {
                iView = iViewList.get(0);
            }
            if (iView == null) {
                return null;
            }
            SalesPackBean cartView = new SalesPackBean(iView);
            cartView.setItem(iView, soldQuantityVal);
            cartView.setUnitPrice(new BigDecimal(unitPrice.doubleValue()).longValue());
            cartView.setUnitDiscount(unitDiscountOnItemAtSale.longValue());
            // Each pack is tagged with the source store's push code.
            cartView.setStoreId(sourceShopPushCode);
            packMap.put(iView.getItemId(), cartView);

        }
        Global.log(this, "Total of " + packMap.size() + " items");
        return packMap;
    }

    /**
     * Turns a sale's paymentplan/plan children into new PaymentTrack objects that are not yet
     * stored. A plan already imported is skipped, so re-importing adds only new payments. A plan
     * with a missing child or a bad amount is logged and skipped, but an unparsable sale date
     * returns null for the whole sale.
     */
    public List<PaymentTrack> createPaymentPlans(Element saleElement) {
        Element paymentplan = saleElement.getChild("paymentplan", namespace);
        List<Element> plans = paymentplan.getChildren("plan", namespace);
        String transactId = saleElement.getChild("transactId", namespace).getTextTrim();

        List<PaymentTrack> tracks = new ArrayList<PaymentTrack>();
        for (Element planElement : plans) {
            try {
                String planId = planElement.getChild("planId", namespace).getTextTrim();
                // The sync id is planId followed directly by transactId, e.g. "P1" and "T9" give
                // "P1T9".
                String syncId = planId+""+transactId;
                //Skip payment plans that were already imported
                Boolean anySyncId = new LoadPaymentTrackBySyncIdOperation.AnyTrackWithSynchId(syncId).operate();
                if(anySyncId){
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
                    // An empty payment time or the text "Date Unknown" falls back to the sale's
                    // own time, as does a payment time that fails to parse; lodgement date and
                    // time always get the same value.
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
                            //use the sales time
                            pTrack.setLodgementTime(salesTransactionDateTime);
                            pTrack.setLodgementDate(salesTransactionDateTime);
                        }
                    }
                } catch (Exception parseException) {
                    Global.log(this, parseException);
                    // Returning null here discards tracks already built; computeUpdate then marks
                    // the sale as failed and moves on to the next one.
                    return null;
                }
                pTrack.setSyncId(syncId);
                pTrack.setStoreId(sourceShopPushCode);
                // Imported payments are stored as confirmed and not waiting for validation.
                pTrack.setConfirmed(true);
                pTrack.setWaitForValidity(false);
                String paymentTypeInfoStr = planElement.getChild("paymentTypeInfo", namespace).getTextTrim();
                pTrack.setPaymentTypeInfo(paymentTypeInfoStr);
                String paymentTypeIdStr = planElement.getChild("paymentTypeId", namespace).getTextTrim();
                // A blank payment type id is replaced with a random 12-character key.
                if (paymentTypeIdStr == null || paymentTypeIdStr.isEmpty()) {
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
                String paymentMethod = planElement.getChild("paymentMethod", namespace).getTextTrim();
                PaymentMethod pMethod = null;
                // When the value read is not a PaymentMethod the cast throws and the value is read
                // again as a String: text containing "Check" maps to BANK_CHECK and any other text
                // to CASH.
                try {
                    pMethod = (PaymentMethod) SalesToHAXMLNode.readPaymentMethod(paymentMethod);
                } catch (Exception e) {
                    String pMethodStr = (String) SalesToHAXMLNode.readPaymentMethod(paymentMethod);
                    if (pMethodStr.contains("Check")) {
                        pMethod = PaymentMethod.BANK_CHECK;
                    } else {
                        pMethod = PaymentMethod.CASH;
                    }
                }
                pTrack.setPaymentType(pMethod);
                tracks.add(pTrack);
            } catch (Exception parseException) {
                Global.log(this, parseException);
            }
        }
        return tracks;

    }

    /**
     * Resolves the staff member for a sale when isStaffTag is false, reading its staff child, or
     * for a users-list entry when it is true. The name, mobile and staffId children are required;
     * username, password and role are optional, and with no role the key type stays SALES_KEY.
     */
    public UserKeys createOrFindStaff(Element saleElement, boolean isStaffTag) {
        Element staffTag = null;
        if (!isStaffTag) {
            staffTag = saleElement.getChild("staff", namespace);
        } else {
            staffTag = saleElement;
        }
        Global.log(this, "salesElement: " + saleElement);
        Global.log(this, "staffTag: " + staffTag);
        Element nameElement = staffTag.getChild("name", namespace);
        String name = nameElement.getText();
        Element mobileElement = staffTag.getChild("mobile", namespace);
        String mobile = mobileElement.getText();
        Element staffElement = staffTag.getChild("staffId", namespace);
        String staffId = staffElement.getText();
        Element userNameElement = staffTag.getChild("username", namespace);
        String username = "";
        if (userNameElement != null) {
            username = userNameElement.getText();
        }
        Element passElement = staffTag.getChild("password", namespace);
        String password = "";
        if (passElement != null) {
            password = passElement.getText();
        }
        Element roleElement = staffTag.getChild("role", namespace);
        KeyType keyType = KeyType.SALES_KEY;
        if (roleElement != null) {
            String role = roleElement.getText();
            keyType = KeyType.getFromName(role);
        }
        // Any exported admin maps to the local admin record instead of being created or matched by
        // staff id.
        if (keyType == KeyType.ADMIN_KEY) {
            //Reuse the existing admin record
            return new LoadAdminUserOperation().operate();
        }

        String shopId = UIContext.get().getLicense().getShopId();
        String parentStationId = "";
        parentStationId = staffId;
        // Users are matched by staff id; an unknown id creates a user with an empty extra-role
        // list, added under the local admin key, and the stored record is loaded back when that
        // succeeds.
        UserKeys uk = new LoadUserByStafIdOperation(parentStationId).operate();
        if (uk == null) {
            UserKeys nwUser = new UserKeys();
            nwUser.setUsername(username);
            nwUser.setPassword(password);
            nwUser.setFullname(name);
            nwUser.setStoreId(sourceShopPushCode);
            nwUser.setGsmNumber(mobile);
            nwUser.setFirstname(name);
            nwUser.setRoleName(keyType);
            nwUser.setStaffId(parentStationId);
            UserKeys adminKey = new LoadAdminUserOperation().operate();
            RoleManagement.AddRolesToUserOperation addUser = new RoleManagement.AddRolesToUserOperation(new java.util.ArrayList(), nwUser, UIContext.get().loadShopInfo(), adminKey);
            boolean ok = addUser.operate();
            if (ok) {
                return new LoadUserByStafIdOperation(parentStationId).operate();
            }
        }
        // If the user could not be found or created, the logged-in user stands in, so this method
        // returns the admin, a matched or created user, or the current user.
        if (uk == null) {
            return UIContext.get().loadCurrentUser();
        } else {
            return uk;
        }
    }

    /**
     * Posts one sale and returns the final sales reference, or null on any exception, which
     * computeUpdate counts as a failure. The discount, VAT and totals in the sale element are not
     * passed on here; the posting action works from the cart and the payment tracks.
     */
    public String postSalesTransaction(Element saleElement, Map<Long, SalesPackBean> packMap, List<PaymentTrack> newAddedPaymentsList, Customer c, UserKeys staff) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String salesDateTimeStr = saleElement.getChild("salesDateTime", namespace).getTextTrim();
            Date salesTransactionDateTime = dateFormat.parse(salesDateTimeStr);
            String transactIdStr = saleElement.getChild("transactId", namespace).getTextTrim();
            NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
            SalesTransactionPostingAction fastSalesAction = new SalesTransactionPostingAction(c, packMap, transactIdStr, null, CustomerRefundStrategy.CHANGE_GIVEN_ON_OVERPAY, ops);
            fastSalesAction.setTransactionCode(transactIdStr);

            // Receipts are not printed for imported sales.
            fastSalesAction.setDoNotPrintReceipt(true);

            PaymentTrack customerCredit = null;
            // Only the first CREDIT track, if any, is passed separately as the customer's credit.
            for (PaymentTrack paymentTrack : newAddedPaymentsList) {
                if (paymentTrack.getPaymentType() == PaymentMethod.CREDIT) {
                    customerCredit = paymentTrack;
                    break;
                }
            }
            //Sync Payments Check
            String salesBalanceStr = saleElement.getChild("salesBalance", namespace).getTextTrim();
            // A zero balance on an already stored sale means there is nothing left to add to it.
            Long salesBalanceVal = Long.parseLong(salesBalanceStr);
            
            // A cart number found exactly once is treated as an existing sale: with a zero balance
            // its cart number is returned untouched, otherwise the new payments are added to it;
            // any other count posts a new sale.
            Long salesExistCount = new CountSalesOperation.CountSalesByCartNoOperation(transactIdStr).operate();
            if(salesExistCount == 1L){//Sales Exists
               Sales update = new LoadSalesByCartNumber(transactIdStr).operate();
               if(salesBalanceVal==0L){
                   return update.getCartNumber();
               }else{
                   // The new payment is the sum of the tracks just built, e.g. tracks of 500 and
                   // 300 give 800, while the full list handed over is the stored tracks followed
                   // by the new ones.
                   Long newPayment = 0L;
                   for(PaymentTrack paymentTrack:newAddedPaymentsList){
                       newPayment+=paymentTrack.getAmountValid();
                   }
                   List<PaymentTrack> formerTracks = new ListPaymentTracksForSalesOperation(update).operate();  
                   formerTracks.addAll(newAddedPaymentsList);
                   List<SalesPackBean> sBeanList = new ArrayList<SalesPackBean>( packMap.values() );
                   fastSalesAction.updateSales(salesTransactionDateTime, update,newPayment,
                           this, formerTracks, newAddedPaymentsList, sBeanList, customerCredit, staff);
                   return fastSalesAction.getFinalSalesObjectReference();
               }
            }
            // Continue with Sale Purchasing
            {
                // Only new sales are marked as automated posts, since the update path above has
                // already returned.
                fastSalesAction.setAutomatedPost(true);
            }
            fastSalesAction.sellItems(salesTransactionDateTime, this, newAddedPaymentsList, customerCredit, sourceShopPushCode, staff);
            return fastSalesAction.getFinalSalesObjectReference();
        } catch (Exception e) {
            Global.log(this, e);
        }
        return null;
    }

    public Sales updateSalesTransaction(Element saleElement, List<PaymentTrack> tracks, Customer customer) {
        return null;
    }
    /**
     * Parse state filled by createRootElements from the constructor's reader and read by every
     * element loader.
     */
    private Document document = null;
    private Element root = null;
    private Namespace namespace;
    private String sourceShopId;
    /**
     * The source store's push code, stamped on imported customers, users, payment tracks and cart
     * items, and used to find the matching shop connection.
     */
    private String sourceShopPushCode;
    private boolean localStoreOnly;
    private StringReader xmlFile; 
    
    /**
     * Parses the reader into document and root and reads the source store id and push code from
     * the root attributes, each defaulting to an empty string when absent. Parse and read errors
     * are logged and leave root null, which computeUpdate checks before anything else.
     */
    private void createRootElements() {
        try {
            SAXBuilder builder = new SAXBuilder();
            // These three features stop the parser from fetching external entities and external
            // DTDs named in the export.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            document = builder.build(xmlFile);
            // The namespace bound to the "dos" prefix is taken from the root next, and every child
            // lookup in this class uses it.
            root = document.getRootElement();
            namespace = root.getNamespace("dos");
            Attribute sourceStoreIdAtt = root.getAttribute("sourceStoreId");
            sourceShopId = sourceStoreIdAtt == null ? "" : sourceStoreIdAtt.getValue();
            Attribute sourceStorePushAtt = root.getAttribute("sourcePushPIN");
            sourceShopPushCode = sourceStorePushAtt == null ? "" : sourceStorePushAtt.getValue();
            Global.log(this, "Store ID: " + sourceShopId);
            Global.log(this, "Store Code: " + sourceShopPushCode);
        } catch (JDOMException jdomEx) {
            Global.log(this, jdomEx);
        } catch (IOException ioEx) {
            Global.log(this, ioEx);
        }
    }

    /**
     * Returns the sales children of the root; any failure is logged and yields an empty list.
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
     * Each of these section readers returns the children of one top-level section, and a missing
     * section gives an empty list, so that phase of the import does nothing.
     */
    private List<Element> getExportedInventoryItems() {
        Element inventory = root.getChild("inventory", namespace);
        if (inventory != null) {
            return inventory.getChildren("item", namespace);
        }
        return new ArrayList<Element>();
    }

    private List<Element> getExportedCustomerItems() {
        Element customers = root.getChild("customers", namespace);
        if (customers != null) {
            return customers.getChildren("customer", namespace);
        }
        return new ArrayList<Element>();
    }
    
    private List<Element> getExportedStaffItems() {
        Element users = root.getChild("users", namespace);
        if (users != null) {
            return users.getChildren("staff", namespace);
        }
        return new ArrayList<Element>();
    }

    /**
     * Runs the import: parse, then staff, customers, stock items and sales, each phase resetting
     * the progress indices to its own count and firing a cell update on the executor model after
     * every record. In the first three phases a null result only skips the progress message, while
     * an exception leaves this method. Within the sales phase any failure clears allSucess, and an
     * exception asks the user whether to skip that sale or stop.
     */
    @Override
    public void computeUpdate(SpikeActivityPlugExecutorModel executorModel, int row, int col) throws Exception {
        setStarted(true);
        createRootElements();
        if (root == null) {
            this.setMessage("Business Data Could Not Be Read");
            this.setComplete(true);
            return;
        }
        this.setMessage("Reading Business Data...From " + sourceShopPushCode);
        //Lets find out if we were exporting to this shop
        targetStore = new LoadShopConnectionViaPushOperation(sourceShopPushCode).operate();
        Global.log(this, targetStore);
        Global.log(this, UIContext.get().getLicense().getDataExId());
        Global.log(this, sourceShopPushCode);

        int index = 0;
        List<Element> staffElements = getExportedStaffItems();
        this.setProcessTotalIndex(staffElements.size());
        this.setProcessStartIndex(0);
        this.setProcessCurrentIndex(0);
        for (Element element : staffElements) {
            UserKeys uk = createOrFindStaff(element, true);
            if (uk != null) {
                setMessage("Created or Updated Staff: " + uk.getFirstname());
            }
            index++;
            this.setProcessCurrentIndex(index);
            executorModel.fireTableCellUpdated(row, col);
        }
        index = 0;
        List<Element> customerElements = getExportedCustomerItems();
        this.setProcessTotalIndex(customerElements.size());
        this.setProcessStartIndex(0);
        this.setProcessCurrentIndex(0);
        for (Element element : customerElements) {
            Customer c = createOrLoadCustomer(element, true);
            if (c != null) {
                setMessage("Create or Updated Customer : " + c.getCustomerName());
            }
            index++;
            this.setProcessCurrentIndex(index);
            executorModel.fireTableCellUpdated(row, col);
        }
        index = 0;
        List<Element> stockitems = getExportedInventoryItems();
        this.setProcessTotalIndex(stockitems.size());
        this.setProcessStartIndex(0);
        this.setProcessCurrentIndex(0);
        for (Element element : stockitems) {
            ShopItemView iView = addInventoryStockItem(element);
            if (iView != null) {
                setMessage("Create or Updated Stock Item : " + iView.getItemDescription());
            }
            index++;
            this.setProcessCurrentIndex(index);
            executorModel.fireTableCellUpdated(row, col);
        }

        List<Element> salesElements = loadSalesDOMList();
       
        // Without a registered connection the user is asked whether to import the sales, unless
        // the push code equals this licence's data exchange id ignoring case; staff, customers and
        // items are already imported by this point.
        if (targetStore == null) {
            //Confirm the data was not exported by this same store
            if (!(UIContext.get().getLicense().getDataExId().equalsIgnoreCase(sourceShopPushCode))) {
                Boolean cont = NiceDialogInteractionManager.askQuestion(L.say("The Source of This Business Data Has Not Been Registered With This Store, Continue?", new String[]{""}));
                if (!cont) {
                    this.setMessage("Business Data Received From An UnRegistered Remote Store. Importation Cancelled. If You Are Connected With Shop With Push Code :" + sourceShopPushCode + ", Please Add Them Under Under Remote Stores");
                    this.setComplete(true);
                    return;
                }
            }
            localStoreOnly = true;
        }
        index = 0;
        this.setProcessTotalIndex(salesElements.size());
        this.setProcessStartIndex(0);
        this.setProcessCurrentIndex(0);
        boolean allSucess = true;
        // The index advances before the sale is processed, so the progress count includes a sale
        // even when it later fails.
        for (Element saleElement : salesElements) {
            index++;
            this.setProcessCurrentIndex(index);
            executorModel.fireTableCellUpdated(row, col);
            try {
                UserKeys staff = createOrFindStaff(saleElement, false);
                Map<Long, SalesPackBean> packMap = createOutgoingCartItems(saleElement, staff);
                if (packMap == null) {
                    Global.log(this, "Element " + saleElement + " Failed to process due to inability to update inventory");
                    allSucess = false;
                    continue;
                }
                Global.log(this, "Created Shop Item Packs: " + packMap);
                Customer customer = createOrLoadCustomer(saleElement, false);
                Global.log(this, "Created Customer: " + customer);
                List<PaymentTrack> tracks = createPaymentPlans(saleElement);
                Global.log(this, "Created Tracks: " + tracks);
                if (tracks == null) {
                    allSucess = false;
                    continue;
                }
                String finalSales = postSalesTransaction(saleElement, packMap, tracks, customer, staff);

                if (finalSales != null) {
                    // The summary totals are read only after a successful post; a number that
                    // fails to parse here throws into the catch below and is handled like any
                    // other sale exception.
                    String salesAggregateStr = saleElement.getChild("salesAggregate", namespace).getTextTrim();
                    Long salesAggregateVal = Long.parseLong(salesAggregateStr);
                    String salesDiscountStr = saleElement.getChild("salesDiscount", namespace).getTextTrim();
                    Long salesDiscountVal = Long.parseLong(salesDiscountStr);
                    String salesVatStr = saleElement.getChild("salesVat", namespace).getTextTrim();
                    Long salesVatVal = Long.parseLong(salesVatStr);
                    String amountPaidStr = saleElement.getChild("amountPaid", namespace).getTextTrim();
                    Long amountPaidVal = Long.parseLong(amountPaidStr);

                    this.setMessage("Business Data Index " + this.getProcessCurrentIndex() + " Completed");
                    putMessageInfo("@Sales", L.say("Total Sales #1, Discount #2, Amount Paid #3, VAT #4",
                            new String[]{CommonMathsUtil.formatToOrdinaryViewable(salesAggregateVal),
                            CommonMathsUtil.formatToOrdinaryViewable(salesDiscountVal),
                            CommonMathsUtil.formatToOrdinaryViewable(amountPaidVal),
                            CommonMathsUtil.formatToOrdinaryViewable(salesVatVal)}));
                } else {
                    allSucess = false;
                }

            } catch (Exception exception) {
                Global.log(this, exception);
                allSucess = false;
                NiceDialogInteractionManager ops = new NiceDialogInteractionManager();
                // Answering yes goes on to the next sale; answering no leaves the loop, skipping
                // the remaining sales, and the closing message is still set.
                boolean cont = ops.askBeforeContinue(L.say("An Error Had Occurred While Attempting To Synchronize With Operations From #1. Should Harmony Ignore and Continue", new String[]{""}),
                        L.say("Yes, Skip & Continue", new String[]{""}), L.say("No, Cancel", new String[]{""}));
                if (cont) {
                    continue;
                } else {
                    break;
                }
            }

        }
        // The closing message only tells all-succeeded apart from any failure; it does not count
        // failed sales.
        if (allSucess) {
            this.setMessage("Business Data Imported Successfully");
        } else {
            this.setMessage("Some Business Operation Data Were Imported Successfully But Some Could Not Completed");
        }
        this.setComplete(true);
    }

    /**
     * Only stores the reader; parsing waits until computeUpdate runs.
     */
    public ImportMigratedDataPlug(StringReader xmlFile) {
        this.xmlFile = xmlFile;
        this.setMessage("Importing Harmony Business Data...");
    }

    public ImageIcon getIcon() {
        return ImageResources.get().findImageIcon("database32.png");
    }

    public void onItemTypeRecorded(String data) {
        
    }

    public void onNewItemAdded(Long code, IStockDataProvider mapFeedBack) {
        // The new item's id, which addInventoryStockItem reads back to post the item's stock
        // flows: the save sets it itself only for an opening quantity, and imports open with none.
        mapFeedBack.setLastOperationTag(code);
    }

    public void onSalesSuccessful(TransactionType stype, PostSalesOuput saleOutput, String externalStr, Date date, Long amountReceived) {
        
    }
}
